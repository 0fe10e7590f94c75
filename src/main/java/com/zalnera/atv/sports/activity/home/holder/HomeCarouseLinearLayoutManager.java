/*
 * Linear layout manager that decides how far the list scrolls when a child asks to be brought on
 * screen, as happens on focus moves. requestChildRectangleOnScreen gets dx and dy from
 * getChildRectangleOnScreenScrollAmount. That amount depends on the mode and offset set through
 * setScrollModeAndOffset. Mode 0 keeps the child inside the padded area plus a margin, mode 4
 * centers it, and any other mode throws. A failed focus search keeps the current view, and index
 * errors during layout are printed instead of thrown.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.zalnera.atv.sports.activity.home.FixedFocusRecyclerView;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class HomeCarouseLinearLayoutManager extends LinearLayoutManager {
    /**
     * Only 0 and 4 are accepted by the scroll calculation. Any other value throws
     * IllegalArgumentException on the next request to bring a child on screen.
     */
    private int scrollMode = 0;
    /**
     * Extra margin in pixels, applied along the orientation axis only. The cross axis always uses
     * 0.
     */
    private int scrollOffset;
    public HomeCarouseLinearLayoutManager(FixedFocusRecyclerView recyclerView, Context context) {
        super(context);

        SizeUtil.getInstance(context).scaleWidthPx(92);
        SizeUtil.getInstance(context).scaleWidthPx(184);
    }
    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    /**
     * Returns {dx, dy}. The child's edges are placed in parent coordinates by adding rect to the
     * child's position and removing the child's own scroll.
     */
    protected int[] getChildRectangleOnScreenScrollAmount(RecyclerView parent, View child, Rect rect, boolean immediate) {
        int[] out = new int[2];
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();

        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();

        int offsetX;
        int offsetY;

        if (getOrientation() == HORIZONTAL) {
            offsetX = scrollOffset;
            offsetY = 0;
        } else {
            offsetX = 0;
            offsetY = scrollOffset;
        }

        int offScreenLeft;
        int offScreenRight;
        int offScreenTop;
        int offScreenBottom;

        switch (scrollMode) {
            // Example, horizontal, parentLeft 0, offset 92: a child at left 50 gives min(0, 50 - 0
            // - 92) = -42. The list scrolls 42 px back, so the child ends up 92 px from the edge.
            case 0: { // keep the child inside the padded bounds, extended by the offset
                offScreenLeft = Math.min(0, childLeft - parentLeft - offsetX);
                offScreenRight = Math.max(0, childRight - parentRight + offsetX);

                offScreenTop = Math.min(0, childTop - parentTop - offsetY);
                offScreenBottom = Math.max(0, childBottom - parentBottom + offsetY);

            }
            break;

            case 4: { // 将焦点滚到屏幕中间

                int focusWidth = child.getWidth();
                int focusHeight = child.getHeight();

                int itemLeftDecor = Math.abs(rect.left);
                int itemRightDecor = rect.right - focusWidth;
                int itemTopDecor = Math.abs(rect.top);
                int itemBottomDecor = rect.bottom - focusHeight;
                Log.v("HomeCarouseLinearLayoutManager--", "child itemLeftDecor:" + itemLeftDecor + " itemRightDecor:" + itemRightDecor + " childWidth:" + focusWidth);
                // Decor is how far rect extends beyond the child on each side, and half their
                // difference shifts the target so the decorated area is centered. Example:
                // parentRight 1920, a 400-wide child at left 1200, no decor and no offset. That
                // gives 1200 - 760 = 440, which moves the child to left 760, the centered spot.
                int centerOffsetX = childLeft - (parentRight - focusWidth) / 2 - (itemRightDecor - itemLeftDecor) / 2 - offsetX;
                // Of min(0, x) and max(0, x) one is always 0, so the signed center offset lands in
                // exactly one of them.
                offScreenLeft = Math.min(0, centerOffsetX);
                offScreenRight = Math.max(0, centerOffsetX);

                int verticalDecor = (itemBottomDecor - itemTopDecor) / 2;
                // Vertical centering uses the rect height rather than the child height. The two
                // lines compute the same value and split it by sign.
                offScreenTop = Math.min(0, childTop - (parentBottom - rect.height()) / 2 - verticalDecor - offsetY);
                offScreenBottom = Math.max(0, childTop - (parentBottom - rect.height()) / 2 - verticalDecor - offsetY);


            }
            break;

            default:
                throw new IllegalArgumentException("scroll mode must be one of SCROLL_MODE_DEFAULT SCROLL_MODE_CENTER, SCROLL_MODE_SPECIFIED");

        }

        int dx;

        // In right-to-left layouts a rightward offset wins. Otherwise a leftward offset wins, and
        // a rightward scroll is capped at childLeft - parentLeft so the child's left edge is not
        // pushed past the padded edge. In the centering example, min(1200, 440) keeps 440.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            dx = offScreenRight != 0 ? offScreenRight
                    : Math.max(offScreenLeft, childRight - parentRight);
        } else {
            dx = offScreenLeft != 0 ? offScreenLeft
                    : Math.min(childLeft - parentLeft, offScreenRight);
        }

        // Works like left-to-right horizontal: an upward offset wins, else the downward one,
        // capped at childTop - parentTop.
        int dy = offScreenTop != 0 ? offScreenTop
                : Math.min(childTop - parentTop, offScreenBottom);

        out[0] = dx;
        out[1] = dy;

        return out;
    }


    @Nullable
    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the base class finds no next view, the focused view itself is returned instead of
        // null, so focus stays put.
        View view = super.onFocusSearchFailed(focused, focusDirection, recycler, state);

        if (view != null) {
            return view;
        }

        return focused;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        View view = super.onInterceptFocusSearch(focused, direction);

        LogUtils.d("HomeCarouseLinearLayoutManager--", "onInterceptFocusSearch:" + (view == null ? "null" : view.getClass().getSimpleName()));
        return view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the base layout pass is printed and not rethrown to
        // the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        boolean onRequestChildFocus = super.onRequestChildFocus(parent, state, child, focused);

        LogUtils.d("HomeCarouseLinearLayoutManager--", "onRequestChildFocus--" + onRequestChildFocus);

        return onRequestChildFocus;
    }

    /**
     * Scrolls only when focusedChildVisible is false and the computed amount is nonzero, and then
     * returns true. immediate chooses scrollBy over smoothScrollBy. Otherwise nothing moves and
     * false is returned.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int[] scrollAmount = getChildRectangleOnScreenScrollAmount(parent, child, rect, immediate);
        int dx = scrollAmount[0];
        int dy = scrollAmount[1];
        if (!focusedChildVisible && (dx != 0 || dy != 0)) {

            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
            return true;
        }
        return false;
    }

    /**
     * Sets both inputs of the scroll calculation together. x is in pixels along the orientation
     * axis.
     */
    public void setScrollModeAndOffset(int scrollMode, int x) {
        this.setScrollMode(scrollMode);
        this.scrollOffset = x;
    }
}
