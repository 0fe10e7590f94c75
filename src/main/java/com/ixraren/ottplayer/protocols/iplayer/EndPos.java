/*
 * Marks an early playback end; setValue changes the constant's single position for every holder of
 * it.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public enum EndPos {
    NULL(0),
    TAIL(0),
    PROBATION(0);

    private int pos = -1;

    EndPos(int pos) {
        this.pos = pos;
    }

    public int getValue() {
        return pos;
    }

    public EndPos setValue(int p) {
        pos = p;
        return EndPos.this;
    }
}
