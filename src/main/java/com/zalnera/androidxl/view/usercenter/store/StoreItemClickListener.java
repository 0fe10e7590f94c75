package com.zalnera.androidxl.view.usercenter.store;

/**
 * Told by a store item view when it is clicked; the adapter acts on the list's selected item
 * (opens its detail page, or deletes it in edit mode).
 */
public interface StoreItemClickListener {

    void onItemClick();
}
