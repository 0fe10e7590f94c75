/*
 * Gives every grid item 24 units of space on each side, scaled by SizeUtil. The item at layout
 * position 0 gets no top space when removeFirstTop is true, which is the default.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.sports.common.utils.SizeUtil;

// item offset
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private SizeUtil sizeUtil;
    private Context context;

    private boolean removeFirstTop = true;

    public GridItemDecoration(Context context) {
        this(context, true);
    }

    public GridItemDecoration(Context context, boolean removeFirstTop) {
        this.context = context;
        this.removeFirstTop = removeFirstTop;
        this.sizeUtil = SizeUtil.getInstance(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int viewPosition = params.getViewLayoutPosition();
        // Only position 0 is checked, so with several columns the rest of the first row still gets
        // top space.
        if (viewPosition == 0 && removeFirstTop) {
            outRect.top = sizeUtil.scaleWidthPx(0);
        } else {
            outRect.top = sizeUtil.scaleWidthPx(24);
        }
        outRect.bottom = sizeUtil.scaleWidthPx(24);
        outRect.right = sizeUtil.scaleWidthPx(24);
        outRect.left = sizeUtil.scaleWidthPx(24);
    }
}
