package com.ixraren.common.data.play.model;

import java.util.List;

import java.io.Serializable;

/**
 * The point element of the play xml: the time points (head, tail, ...) of the program.
 */
public class Point implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PointItem> itemList;

    public List<PointItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<PointItem> itemList) {
        this.itemList = itemList;
    }
}
