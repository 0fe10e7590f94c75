/*
 * Describes one group of a series' episode selector: its title, whether it is selected, and the
 * position where it starts.
 */
package com.zalnera.atv.common.bean.detail;


/**
 * Response bean (filled by Gson).
 */
public class SeriesGroupBean {
    private String title;
    private boolean selected;
    private int startPosition;

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
