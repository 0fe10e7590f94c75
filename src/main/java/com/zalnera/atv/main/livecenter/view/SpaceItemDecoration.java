/*
 * Adds a fixed gap after each laid-out item of a RecyclerView: below each item in a vertical list
 * and to the right of each in a horizontal one.
 */
package com.zalnera.atv.main.livecenter.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpaceItemDecoration(int spacing){
        this(spacing, false, false);
    };

    public SpaceItemDecoration(int spacing, boolean groupOnly, boolean insetsOnly) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);

        // Only items with a valid layout position get spacing
        if (position >= 0) {

            // Every item gets the gap, the last one included.
            if (getLayoutOrientation(parent) == LinearLayoutManager.VERTICAL) {
                outRect.bottom = spacing;
            } else {
                outRect.right = spacing;
            }
        }
    }

    private int getLayoutOrientation(RecyclerView parent) {

        // GridLayoutManager extends LinearLayoutManager and so passes this check; other managers
        // make getItemOffsets throw.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("SpaceItemDecoration can only be used with a LinearLayoutManager.");
        }

        return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

    }
}
