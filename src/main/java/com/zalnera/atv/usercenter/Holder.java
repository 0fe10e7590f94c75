/*
 * Mutable holder pairing a text value, which starts as an empty string, with an int count that
 * starts at zero.
 */
package com.zalnera.atv.usercenter;

public class Holder {
    private String text = "";
    private int count;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
