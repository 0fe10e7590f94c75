/*
 * Carries an int direction with a page refresh notification, stored unchanged.
 */
package com.ixraren.tvsports.common.event;

public class PageRefreshEvent {

    public int direction;

    public PageRefreshEvent(int direction) {
        this.direction = direction;
    }
}
