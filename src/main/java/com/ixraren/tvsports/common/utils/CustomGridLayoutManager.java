/*
 * Provides a grid layout manager for a RecyclerView that brings a focused child into view by
 * scrolling it just enough, then adds fixed extra margins in the direction of travel.
 * requestChildRectangleOnScreen finds how far the requested rect lies outside the padded content
 * area, picks a scroll amount per axis, adds forwardOffset or subtracts backwardOffset, and
 * scrolls the parent either at once or smoothly. getContentRect supplies the padded bounds and
 * caches them.
 */
package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixraren.tvsports.common.FixedGridLayoutManager;

public class CustomGridLayoutManager extends FixedGridLayoutManager {
    /**
     * Cached padded content bounds of this layout manager, filled lazily by getContentRect.
     */
    private Rect contentRect = new Rect();
    /**
     * Extra pixels added to a scroll toward the start or top, so the item lands this far inside
     * the edge instead of flush against it.
     */
    private int backwardOffset;
    /**
     * Extra pixels added to a scroll toward the end or bottom, for the same reason.
     */
    private int forwardOffset;

    public CustomGridLayoutManager(Context context, int columns, int backwardOffset, int forwardOffset) {
        super(context, columns);
        this.backwardOffset = backwardOffset;
        this.forwardOffset = forwardOffset;
    }

    @Override
    public boolean requestChildRectangleOnScreen(final RecyclerView parent, View child,
                                                 Rect rect, boolean immediate, boolean focusedChildVisible) {
        Rect parentRect = getContentRect();
        final int parentLeft = parentRect.left;
        final int parentTop = parentRect.top;
        final int parentRight = parentRect.right;
        final int parentBottom = parentRect.bottom;
        // Converts the rect from the child's coordinates into parent coordinates by adding the
        // child's position.
        int left = child.getLeft() + rect.left;
        int top = child.getTop() + rect.top;
        int right = left + rect.width();
        int bottom = top + rect.height();
        // Each offscreen value is zero when that edge is inside the content area. Otherwise it is
        // the signed distance past the edge: negative for left and top, positive for right and
        // bottom.
        int offscreenLeft = Math.min(0, left - parentLeft);
        int offscreenTop = Math.min(0, top - parentTop);
        int offscreenRight = Math.max(0, right - parentRight);
        int offscreenBottom = Math.max(0, bottom - parentBottom);
        int dx, dy;
        if (canScrollHorizontally()) {
            // directionX is 1 for right-to-left layouts and -1 otherwise. It only picks which
            // branch runs below.
            int directionX = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL ? 1 : -1;
            // Favor the "start" layout direction over the end when bringing one side or the other
            // of a large rect into view. If we decide to bring in end because start is already
            // visible, limit the scroll such that start won't go out of bounds.
            if (directionX == 1) {
                dx = offscreenRight != 0 ? offscreenRight
                        : Math.max(offscreenLeft, right - parentRight);
            } else {
                // Left-to-right example: content left 40, right 1880; child left 100, right 2000.
                // offscreenLeft is 0 and offscreenRight is 120, so dx = min(60, 120) = 60. The
                // scroll stops with the start edge on the content edge instead of pushing it out.
                dx = offscreenLeft != 0 ? offscreenLeft
                        : Math.min(left - parentLeft, offscreenRight);
            }
        } else {
            dx = 0;
        }

        if (offscreenTop != 0) {
            dy = offscreenTop;
        } else {
            // Vertical uses the same start-first rule. Example: top 900, bottom 1200 in content
            // 40..1040 gives offscreenBottom 160, so dy = min(860, 160) = 160.
            dy = Math.min(top - parentTop, offscreenBottom);
        }
        boolean consumed = dx != 0 || dy != 0;
        // Offsets apply only when some scroll is needed. An axis whose value is zero takes the
        // else branch, so it becomes -backwardOffset. For example, a purely vertical move of 160
        // with offsets 20/30 scrolls dx -20 and dy 190.
        if (consumed) {
            if (dx > 0) {
                dx += forwardOffset;
            } else {
                dx -= backwardOffset;
            }

            if (dy > 0) {
                dy += forwardOffset;
            } else {
                dy -= backwardOffset;
            }
            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
        }

        // True tells RecyclerView that this method handled the request by scrolling.
        return consumed;
    }

    public Rect getContentRect(){
        // Recomputed only while bottom is not positive, which covers the first call and calls made
        // before the layout has a height. After that the first valid bounds are kept. Example:
        // 1920x1080 with 40 px padding on every side gives (40, 40, 1880, 1040).
        if(contentRect.bottom <= 0){
            contentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        return contentRect;
    }
}
