/*
 * Start-position kinds, each holding an int that the constant LIVE_SHIFT_SEEK starts at -1 and the
 * others at 0.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public enum StartPos {
    NULL(0),
    USER_SPECIFY(0),
    HEAD_START(0),
    WATCH_RECORD_START(0),
    /** 起播的某个位置, 用来做循环起播 **/
    LOOP_START(0),
    LIVE_SHIFT_SEEK(-1);

    private int pos = -1;

    StartPos(int value) {
        pos = value;
    }

    public int getValue() {
        return pos;
    }

    /**
     * Changes the shared enum constant for every user and returns it for chaining.
     */
    public StartPos setValue(int value) {
        pos = value;
        return this;
    }
}
