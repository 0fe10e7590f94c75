/*
 * Carries an int type with a title refresh notification, stored unchanged.
 */
package com.ixraren.tvsports.common.event;

public class TitleRefreshEvent {

    public int type;

    public TitleRefreshEvent(int type) {
        this.type = type;
    }
}
