package com.ixraren.tvsports.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the focused child of the RecyclerView last.
 */
public class MyChildDrawingOrderCallback implements RecyclerView.ChildDrawingOrderCallback {

    private RecyclerView mRecyclerView;

    public MyChildDrawingOrderCallback(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }


    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        // Guards getChildAt; with no children there is nothing to reorder.
        if (childCount == 0) {
            return 0;
        }
        View childAt = mRecyclerView.getChildAt(i);
        // the focused child takes the last drawing slot,
        // and the child in the last slot takes the focused child's slot
        if (childAt.isFocused()) {
            return childCount - 1;
        } else if (i == childCount - 1) {
            View focus = mRecyclerView.findFocus();
            int position = mRecyclerView.indexOfChild(focus);
            // Focus that is not a direct child gives -1, and the last child then keeps its own
            // slot, so the mapping stays a permutation.
            if (position >= 0) {
                return position;
            }
        }
        return i;
    }
}
