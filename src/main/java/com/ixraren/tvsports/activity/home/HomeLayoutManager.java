package com.ixraren.tvsports.activity.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.tvsports.common.FixedLinearLayoutManager;

/**
 * in case focused item is out of the screen with padding.
 */

public class HomeLayoutManager extends FixedLinearLayoutManager {


    /**
     * The same margin is added past whichever edge the child is scrolled toward.
     */
    private int leftOffset, rightOffset, topOffset, bottomOffset;


    public HomeLayoutManager(Context context, int offset) {
        super(context);
        leftOffset = rightOffset = bottomOffset = topOffset = offset;
    }

    /**
     * This constructor leaves all offsets at 0, so a child is scrolled just into view.
     */
    public HomeLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean requestChildRectangleOnScreen(
          RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();

        final int childLeft = child.getLeft() + rect.left;
        final int childTop = child.getTop() + rect.top;
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view. If we decide to bring in end because start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final int dx;
        // In RTL the end (right) side is favoured instead.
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

        if (dx != 0 || dy != 0) {
            int scrollX;
            int scrollY;
            // Margin is added in the scroll direction. dy 30 with bottomOffset 20 scrolls 50.
            if (dx > 0) {
                scrollX = dx + rightOffset;
            } else {
                scrollX = dx == 0 ? 0 : dx - leftOffset;
            }

            if (dy > 0) {
                scrollY = dy + bottomOffset;
            } else {
                scrollY = dy == 0 ? 0 : dy - topOffset;
            }

            if (immediate) {
                parent.scrollBy(scrollX, scrollY);
            } else {
                parent.smoothScrollBy(scrollX, scrollY);
            }
            return true;
        }
        // Redraw is requested even when no scroll is needed.
        parent.postInvalidate();
        return false;
    }


}
