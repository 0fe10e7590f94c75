package com.zalnera.atv.common.event;

/**
 * EventBus event; optionally carries a position (-1 when not given).
 */
public class Priority2 {
    public int priority = -1;

    public Priority2() {
    }

    public Priority2(int priority) {
        this.priority = priority;
    }
}
