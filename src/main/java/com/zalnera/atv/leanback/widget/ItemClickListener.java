package com.zalnera.atv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Called on a click; positionInGroup counts within the item's own group, so it can repeat across
 * groups.
 */
public interface ItemClickListener {
    /**
     * Override to handle item click events.
     * @param parent children parent view
     * @param childView item view
     *
     * @param positionInGroup Position of the item that was clicked inside the corresponding group.
     *
     * @param id Row id of the item that was clicked.
     */
    void onItemClick(ViewGroup parent, View childView, int positionInGroup, long id);
}
