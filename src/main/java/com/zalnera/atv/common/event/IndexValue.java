package com.zalnera.atv.common.event;

/**
 * EventBus event carrying an int (a key code or a focus direction).
 */
public class IndexValue {
    private final int index;

    public IndexValue(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
