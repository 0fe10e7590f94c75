package com.zalnera.atv.search.full.multitype.bean;

/**
 * A blank spacer row of the search lists; its height is already scaled.
 */
public class EmptyItemBean extends Visitable {
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
