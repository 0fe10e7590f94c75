package com.zalnera.androidxl.view.usercenter.history;

/**
 * Told by a history item view when it is clicked; the adapter acts on the list's selected item
 * (opens its detail page, or deletes it in edit mode).
 */
public interface HistoryItemClickListener {

    void onItemClick();
}
