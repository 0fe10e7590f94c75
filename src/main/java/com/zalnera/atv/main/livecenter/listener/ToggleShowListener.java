/*
 * Callback telling the implementer to show or hide, according to the flag.
 */
package com.zalnera.atv.main.livecenter.listener;

public interface ToggleShowListener {
    void toggleShow(boolean toShow);
}
