/*
 * Holds three offsets set by its owner and applies them when the RecyclerView asks to bring a
 * focused child on screen. In horizontal orientation the standard behaviour is used instead.
 * Layout passes run as usual, except that an IndexOutOfBoundsException is printed and not
 * rethrown.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical layout manager of the home rows: a focused row is scrolled so that its top sits
 * scrollOffset below the list's top (the first row uses firstItemOffset instead), with
 * itemSpacing added for every row after the first.
 */
public class HomeLinearLayoutManager extends LinearLayoutManager {
    private final RecyclerView recyclerView;
    /**
     * All three offsets default to 0 until set, which places every focused row's top right at the
     * top padding.
     */
    private int scrollOffset;
    private int firstItemOffset;
    private int itemSpacing;

    public HomeLinearLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setFirstItemOffset(int firstItemOffset) {
        this.firstItemOffset = firstItemOffset;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        if (getOrientation() != VERTICAL) {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
        int position = getPosition(child);
        // Example: with scrollOffset 40, itemSpacing 10, top padding 20 and the row at position 3
        // with top 200, dy = 200 - 20 - 50 = 130, so the list scrolls up by 130. Position 0 uses
        // firstItemOffset alone.
        int offset = position == 0 ? firstItemOffset : scrollOffset + itemSpacing;
        int dy = child.getTop() - getPaddingTop() - offset;
        if (dy != 0) {
            if (immediate) {
                parent.scrollBy(0, dy);
            } else {
                parent.smoothScrollBy(0, dy);
            }
            // True tells the parent the request was handled. When the row already sits at its
            // offset, false is returned and no scroll happens, because super is not called on the
            // vertical path.
            return true;
        }
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught. When it is thrown, this layout pass ends after
        // printing the stack trace.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
