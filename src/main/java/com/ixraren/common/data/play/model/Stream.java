package com.ixraren.common.data.play.model;

import java.io.Serializable;
import java.util.List;

/**
 * The stream element of the play xml (live): its delay, interval and cft attributes and the
 * stream items.
 */
public class Stream implements Serializable {

    private static final long serialVersionUID = 1L;

    public String delay;
    public String interval;
    public int cft;
    private List<FileItem> itemList;

    public List<FileItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<FileItem> itemList) {
        this.itemList = itemList;
    }
}
