package com.zalnera.androidxl.view.usercenter.chase;

/**
 * Told by a chase item view when it is clicked; the adapter acts on the list's selected item
 * (opens its detail page, or deletes it in edit mode).
 */
public interface ChaseItemClickListener {

    void onItemClick();
}
