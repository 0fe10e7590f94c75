/*
 * Adds spacing between items of a RecyclerView driven by a LinearLayoutManager. In horizontal
 * lists every item after the first gets a left gap. In vertical lists every item gets a top gap.
 */
package com.zalnera.atv.player.definition;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpace;
    private int topSpace;

    public SpaceItemDecoration(int leftSpace,int topSpace) {
        this.leftSpace = leftSpace;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the list's layout manager to be a LinearLayoutManager or a subclass of
        // it; any other manager throws ClassCastException here.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Adapter position 0 gets no left gap, so the row starts flush with the list edge.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = leftSpace;
            }
        } else {
            // Every vertical item gets the top gap, including the first. The other sides of
            // outRect are left unchanged.
            outRect.top = topSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }


}
