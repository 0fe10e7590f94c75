package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.sports.common.FixedGridLayoutManager;

/**
 * Grid layout manager that, when a child asks to be brought on screen, scrolls past the edge by an
 * extra margin, scrollOffsetStart toward the start or top and scrollOffsetEnd toward the end or
 * bottom.
 */
public class CustomGridLayoutManager extends FixedGridLayoutManager {
    private Rect getVisibleRect = new Rect();
    private int scrollOffsetStart;
    private int scrollOffsetEnd;

    public CustomGridLayoutManager(Context context, int spanCount, int scrollOffsetStart, int scrollOffsetEnd) {
        super(context, spanCount);
        this.scrollOffsetStart = scrollOffsetStart;
        this.scrollOffsetEnd = scrollOffsetEnd;
    }

    /**
     * The rect is filled only while its bottom is 0 or less, such as before the first layout, so
     * once set it keeps the first padded bounds it measured.
     */
    public Rect computeVisibleRect() {
        if (getVisibleRect.bottom <= 0) {
            getVisibleRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        return getVisibleRect;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        final Rect parentRect = computeVisibleRect();

        final int parentLeft = parentRect.left;
        final int parentTop = parentRect.top;
        final int parentRight = parentRect.right;
        final int parentBottom = parentRect.bottom;

        final int childLeft = child.getLeft() + rect.left;
        final int childTop = child.getTop() + rect.top;
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        // Negative values mean the child sticks out past the left or top, positive past the right
        // or bottom, and 0 means that side is inside.
        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view. If we decide to bring in end because start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final int dx;
        if (canScrollHorizontally()) {
            if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                dx = offScreenRight != 0 ? offScreenRight
                        : Math.max(offScreenLeft, childRight - parentRight);
            } else {
                dx = offScreenLeft != 0 ? offScreenLeft
                        : Math.min(childLeft - parentLeft, offScreenRight);
            }
        } else {
            dx = 0;
        }

        // Favor bringing the top into view over the bottom. If top is already visible and
        // we should scroll to make bottom visible, make sure top does not go out of bounds.
        final int dy = offScreenTop != 0 ? offScreenTop
                : Math.min(childTop - parentTop, offScreenBottom);

        // The margin is added in the scroll direction. With scrollOffsetEnd 40, dy 100 scrolls by
        // 140, and with scrollOffsetStart 20, dy -30 scrolls by -50.
        if (dx != 0 || dy != 0) {
            int scrollX = dx;
            int scrollY = dy;
            scrollX = dx > 0 ? scrollX + scrollOffsetEnd : scrollX - scrollOffsetStart;
            scrollY = dy > 0 ? scrollY + scrollOffsetEnd : scrollY - scrollOffsetStart;

            if (immediate) {
                parent.scrollBy(scrollX, scrollY);
            } else {
                parent.smoothScrollBy(scrollX, scrollY);
            }
            // True only when a scroll was issued; false means the child already fits.
            return true;
        }
        return false;
    }
}
