/*
 * A RecyclerView that lets focus move only up and down and draws the focused child last, so it
 * overlaps its neighbours. Its children can draw beyond the list's bounds and padding.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MultiCommentatorsList extends RecyclerView {

    public MultiCommentatorsList(Context context) {
        this(context, null);
    }

    public MultiCommentatorsList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiCommentatorsList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Required so that getChildDrawingOrder below is consulted; with clipping off, an enlarged
        // focused child is not cut off.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            // Returning the current view keeps focus in place on left and right key presses.
            return focused;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }
        // The focused child swaps draw slots with the last child. With four children and child 1
        // focused, i=1 maps to slot 3, i=3 to slot 1, and others are unchanged. If focus sits on a
        // view inside a child, indexOfChild gives -1 and the order stays as is.
        if (getChildAt(i).isFocused()) {
            return super.getChildDrawingOrder(childCount, childCount - 1);
        } else if (i == childCount - 1) {
            int index = indexOfChild(findFocus());
            if (index >= 0) {
                return super.getChildDrawingOrder(childCount, index);
            }
        }
        return super.getChildDrawingOrder(childCount, i);
    }

}
