/*
 * Gives each item of a RecyclerView the same spacing: every item gets horizontalSpacing on its
 * left and right and verticalSpacing below, plus verticalSpacing above only when includeTopSpacing
 * is set. With horizontalSpacing 10, two neighbouring items end up 20 px apart.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Hour24GameListView$AllScheduleListItemHolder$AllScheduleItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeTopSpacing;
    /**
     * The one-argument form sets both spacings to 0, so every offset comes out 0 even though top
     * spacing is switched on.
     */
    public Hour24GameListView$AllScheduleListItemHolder$AllScheduleItemDecoration(Context context) {
        this(context, 0, 0, true, true);
    }
    public Hour24GameListView$AllScheduleListItemHolder$AllScheduleItemDecoration(Context context, int horizontalSpacing, int verticalSpacing, boolean includeTopSpacing,
                                                                                  boolean isRTL) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeTopSpacing = includeTopSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        // Offsets depend only on the fields and not on the item's position, so the first and last
        // items get the same padding as the rest.
        if (!this.includeTopSpacing) {
            outRect.top = 0;
        } else {
            outRect.top = this.verticalSpacing;
        }
        outRect.bottom = this.verticalSpacing;

        outRect.left = this.horizontalSpacing;
        outRect.right = this.horizontalSpacing;

    }
}
