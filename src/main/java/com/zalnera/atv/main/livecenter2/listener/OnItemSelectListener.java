package com.zalnera.atv.main.livecenter2.listener;

/**
 * A competition picked in the list, by name and position.
 */
public interface OnItemSelectListener {
    void onItemSelected(String key, int position);
}
