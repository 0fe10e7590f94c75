/*
 * Holds a title text and its color; both have setters, so titles can also be built or changed in
 * code.
 */
package com.zalnera.atv.common.bean;


/**
 * Response bean (filled by Gson).
 */
public class TitleBean {
    private String title;
    /**
     * A plain int, which stays 0 when the response omits it.
     */
    private int color;

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
