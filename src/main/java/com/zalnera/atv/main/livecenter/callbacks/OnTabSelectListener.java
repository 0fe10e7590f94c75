/*
 * Callback that reports a selected tab by its categoryId and its position.
 */
package com.zalnera.atv.main.livecenter.callbacks;

public interface OnTabSelectListener {
    void onTabSelected(String categoryId, int position);
}
