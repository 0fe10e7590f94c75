package com.zalnera.atv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for receiving a callback when a child has been selected.
 *
 * @deprecated Use {@link OnChildViewHolderSelectedListener}
 */
@Deprecated
public interface OnChildSelectedListener {
    /**
     * Callback method to be invoked when a child of this view has been selected.
     *
     * @param parent    The RecyclerView where the selection happened
     * @param view      The view within the RecyclerView that was selected
     * @param position  The position of the view in the adapter
     * @param id        The id of the view in the adapter
     */
    public void onChildSelected(ViewGroup parent, View view, int position, long id);
}
