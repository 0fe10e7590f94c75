package com.ixraren.wallpaper.play;

import java.util.List;

import java.io.Serializable;

/**
 * The file element of the play xml: the current definition and its items.
 */
public class File implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cur;
    private List<FileItem> itemList;

    public int getCur() {
        return cur;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public List<FileItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<FileItem> itemList) {
        this.itemList = itemList;
    }
}
