/*
 * Wraps a single int, set at construction and read through getValue.
 */
package com.zalnera.atv.sports.detail;

public class IntValueHolder {

    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
