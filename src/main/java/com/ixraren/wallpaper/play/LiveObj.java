/*
 * Holds a live item's start and end as raw strings, stored without parsing or checks.
 */
package com.ixraren.wallpaper.play;

public class LiveObj {
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String st) {
        this.start = st;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
