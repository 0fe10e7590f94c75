/*
 * A mutable int box that lets callers share or return an int by reference.
 */
package com.zalnera.atv.sports.common.n;

/**
 * 可做引用(设置/传)递的int
 */
public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
