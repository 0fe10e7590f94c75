/*
 * Declares one method that reports the position of a newly selected item.
 */
package com.zalnera.atv.main.callback;

public interface PositionCallback {
    /**
     * 选中
     */
    void onItemSelected(int position);
}
