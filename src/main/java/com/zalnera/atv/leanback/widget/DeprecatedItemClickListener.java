package com.zalnera.atv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * This has the same method as ItemClickListener but is a separate type, so an implementation of
 * one cannot be passed where the other is expected.
 */
@Deprecated
public interface DeprecatedItemClickListener {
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
