/*
 * Grid layout manager that scrolls a focused child into view by scrollOffset pixels more than the
 * minimum, so the child ends up clear of the visible edge instead of flush with it. The visible
 * area is the padded inner rectangle, computed once and then reused.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixraren.tvsports.common.FixedGridLayoutManager;

public class DetailLayoutManager extends FixedGridLayoutManager {
    private Rect visibleRect = new Rect();
    private int scrollOffset;

    public DetailLayoutManager(Context context, int spanCount, int offset) {
        super(context, spanCount);
        this.scrollOffset = offset;
    }

    public Rect getVisibleRect() {
        // Computed only while bottom is still zero or less, so a call made before layout has sized
        // the view is retried later. After that the cached rectangle is not updated if the view is
        // resized.
        if (visibleRect.bottom <= 0) {
            visibleRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
        }
        return visibleRect;
    }

    // Scrolls the requested rectangle into view, keeping an extra margin of scrollOffset
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        Rect visibleRect = getVisibleRect();
        int parentLeft = visibleRect.left;
        int parentTop = visibleRect.top;
        int parentRight = visibleRect.right;
        int parentBottom = visibleRect.bottom;
        int childLeft = child.getLeft() + rect.left;
        int childTop = child.getTop() + rect.top;
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();
        int offScreenLeft = Math.min(0, childLeft - parentLeft);
        int offScreenTop = Math.min(0, childTop - parentTop);
        int offScreenRight = Math.max(0, childRight - parentRight);
        int offScreenBottom = Math.max(0, childBottom - parentBottom);
        int dx;
        if (canScrollHorizontally()) {
            if (ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);
            }
        } else {
            dx = 0;
        }
        int dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        if (dx != 0 || dy != 0) {
            dx = dx > 0 ? dx + scrollOffset : dx - scrollOffset;
            // Vertical scroll is recomputed: for dy > 0 the child's top ends scrollOffset below
            // the visible top, otherwise its bottom ends scrollOffset above the visible bottom.
            // Example: visible 0 to 1000, child 900 to 1100, offset 50 gives dy 100 first, then
            // 900 − 0 − 50 = 850, which leaves the child at 50 to 250.
            dy = dy > 0 ? childTop - parentTop - scrollOffset : -(parentBottom - childBottom) + scrollOffset;
            if (immediate) {
                recyclerView.scrollBy(dx, dy);
            } else {
                recyclerView.smoothScrollBy(dx, dy);
            }
            return true;
        }
        return false;
    }
}
