/*
 * Gives every RecyclerView item the same spacing on all four sides. The one exception is position
 * 0, whose top spacing is dropped when includeFirstItemTop is false. Neighbours' offsets add up: a
 * vertical spacing of 10 leaves 20 pixels between two rows.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LayoutItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing, verticalSpacing;
    private boolean includeFirstItemTop;

    public LayoutItemDecoration(Context context) {
        // Zero spacing on every side.
        this(context, 0, 0, true, true);
    }

    public LayoutItemDecoration(Context context, int horizontalSpacing, int verticalSpacing, boolean includeFirstItemTop, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeFirstItemTop = includeFirstItemTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Uses the layout position, so the first-item rule follows the item currently laid out
        // first.
        int position = params.getViewLayoutPosition();
        if (position == 0 && !includeFirstItemTop) {
            outRect.top = 0;
        } else {
            outRect.top = verticalSpacing;
        }
        outRect.bottom = verticalSpacing;
        outRect.left = outRect.right = horizontalSpacing;
    }

}
