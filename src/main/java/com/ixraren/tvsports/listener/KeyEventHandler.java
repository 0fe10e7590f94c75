package com.ixraren.tvsports.listener;

/**
 * A list page fragment that reacts to the remote's key presses, which BaseListActivity forwards to
 * its current fragment.
 */
public interface KeyEventHandler {
    boolean onKeyDown(int keyCode);
}
