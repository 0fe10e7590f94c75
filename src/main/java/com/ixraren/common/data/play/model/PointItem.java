package com.ixraren.common.data.play.model;

import java.io.Serializable;

/**
 * One time point of the play xml: its type (1 head end, 2 tail start), time (s) and title.
 */
public class PointItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private int time;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
