package com.zalnera.atv.common.event;

/**
 * EventBus event carrying a count.
 */
public class Counter {
    public int count;
}
