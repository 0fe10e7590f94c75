/*
 * Adds a fixed gap before every item except the one at adapter position 0: above it in a vertical
 * list, or to its left in a horizontal list, so there is no space before the first item.
 */
package com.zalnera.atv.main.livecenter2.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * The value is compared with LinearLayoutManager.VERTICAL and HORIZONTAL; any other value
     * gives every item zero offsets.
     */
    private int orientation = 1;

    public SpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //竖直
        if (orientation == LinearLayoutManager.VERTICAL) {
            //第一个item不设置同样的padding
            if (parent.getChildAdapterPosition(view) >= 1) {
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view with no
                // adapter position, so such a view gets no gap, like position 0.
                outRect.top = spacing;
            }
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            //第一个item不设置同样的padding
            if (parent.getChildAdapterPosition(view) >= 1) {
                outRect.left = spacing;
            }
        }
    }

}
