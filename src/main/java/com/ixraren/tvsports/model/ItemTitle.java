/*
 * Mutable holder of a title, an int parentType and a selected flag, set through the three-argument
 * constructor or the setters. The getters return the stored values unchanged.
 */
package com.ixraren.tvsports.model;

public class ItemTitle {
    private String title;
    private int parentType;//所有节点显示的父节点枚举类型
    private boolean selected;//节点是否被选中

    public ItemTitle(String title, int parentType,boolean selected) {
        this.title = title;
        this.parentType = parentType;
        this.selected = selected;
    }

    /**
     * Leaves title null, parentType 0 and selected false until the setters are called.
     */
    public ItemTitle() {
    }

    public int getParentType() {
        return parentType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
