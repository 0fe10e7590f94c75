package com.zalnera.atv.leanback.widget;

/**
 * Base of the rows shown by the row presenters: a row type (which presenter and order the row
 * gets; -1 when unset) and an id.
 */
public class EventData {

    private int type = -1;
    private long id = -1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
