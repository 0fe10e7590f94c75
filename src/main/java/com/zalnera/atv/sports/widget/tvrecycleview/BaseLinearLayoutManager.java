/*
 * A LinearLayoutManager that can take over how a focused child is scrolled into view. With
 * focusMode 1, requestChildRectangleOnScreen works out its own scroll distance along the list's
 * orientation from scrollMode and scrollOffset, then scrolls the RecyclerView itself. Any other
 * focusMode leaves the scrolling to RecyclerView.
 */
package com.zalnera.atv.sports.widget.tvrecycleview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A LinearLayoutManager that survives the RecyclerView "inconsistency detected" crash: when the adapter
 * changed under a running layout, the layout pass is dropped instead of taking the app down.
 */
public class BaseLinearLayoutManager extends LinearLayoutManager {
    // 0: RecyclerView's own focus scrolling; 1: the focused child is placed by scrollMode/scrollOffset.
    private int focusMode = 0;
    // As in HomeCarouseLinearLayoutManager: 0 keeps the child inside the padded bounds plus the offset, 4 centers it.
    private int scrollMode = 0;
    /**
     * Extra pixels kept between the child and the edge it is scrolled toward; in mode 4, a shift
     * away from the centered position.
     */
    private int scrollOffset;

    public BaseLinearLayoutManager(Context context) {
        super(context);
    }

    public BaseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public BaseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; it is printed and the pass ends without
            // rethrowing.
            e.printStackTrace();
        }
    }

    public void setFocusOffset(int scrollMode, int offset) {
        this.scrollMode = scrollMode;
        this.scrollOffset = offset;
    }

    public void setScrollParams(int scrollMode, int offset) {
        setFocusOffset(scrollMode, offset);
    }

    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    /**
     * Sets focusMode, the same as setFocusMode.
     */
    public void setScrollMode(int focusMode) {
        setFocusMode(focusMode);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        if (focusMode != 1) {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        int parentStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int parentEnd = horizontal ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
        // Start of the requested rectangle in the parent's coordinates: the child's position, plus
        // the rect's offset inside the child, minus the child's own scroll.
        int childStart = horizontal ? child.getLeft() + rect.left - child.getScrollX() : child.getTop() + rect.top - child.getScrollY();
        int childSize = horizontal ? rect.width() : rect.height();
        int delta;
        if (scrollMode == 4) {
            // Centers the rectangle, then shifts it by scrollOffset; e.g. vertical, no padding,
            // height 1000, child at 700 with size 200: 700 - 400 = 300, so the list scrolls 300
            // and the child then starts at 400.
            delta = childStart - (parentStart + parentEnd - childSize) / 2 - scrollOffset;
        } else {
            // Negative when the start is nearer than scrollOffset to the start edge; only when it
            // is not is the end checked. E.g. parentEnd 1000, offset 50, child at 900 with size
            // 200: the start check gives 0 and the end check gives 150, which leaves the child 50
            // px inside the edge.
            delta = Math.min(0, childStart - parentStart - scrollOffset);
            if (delta == 0) {
                delta = Math.max(0, childStart + childSize - parentEnd + scrollOffset);
            }
        }
        // No scroll happens when the caller reports the focused child as already visible or the
        // delta is 0; returning false tells RecyclerView that nothing moved.
        if (focusedChildVisible || delta == 0) {
            return false;
        }
        if (immediate) {
            parent.scrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
        } else {
            parent.smoothScrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
        }
        return true;
    }
}
