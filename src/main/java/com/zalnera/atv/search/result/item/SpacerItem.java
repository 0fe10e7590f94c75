/*
 * Blank row item whose height SpacerViewHolder uses as the row height in pixels.
 */
package com.zalnera.atv.search.result.item;

public class SpacerItem extends BaseSearchItem{
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
