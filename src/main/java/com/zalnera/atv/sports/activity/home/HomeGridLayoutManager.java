/*
 * Replaces the scroll-to-focused-child logic of a grid. The vertical offset is measured against a
 * visible rect shortened at the bottom. When focus moves into or out of page index 0, the fragment
 * gets onPageChange and the list jumps instead of scrolling by the usual amount. lastPageType
 * holds the page index of the last child brought on screen. resetPageType and resetAndNotify
 * return it to 0. The fragment is held through a WeakReference, so this manager does not keep it
 * alive.
 */
package com.zalnera.atv.sports.activity.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.atv.sports.common.FixedGridLayoutManager;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.SizeUtil;

import java.lang.ref.WeakReference;

/**
 * 首页的layoutManager
 * 跨页滑动时通知fragment并调整滚动位置
 */

public class HomeGridLayoutManager extends FixedGridLayoutManager {

    /**
     * bottomOffset is added to downward scrolls and topOffset to upward ones. centerOffset is
     * where a child's top lands after a downward page change.
     */
    private int topOffset, bottomOffset, centerOffset;

    private final WeakReference<HomeTempleBaseFragment> fragmentRef;


    public HomeGridLayoutManager(Context context, int spanCount, HomeTempleBaseFragment fragment, int topOffset, int bottomOffset, int centerOffset) {
        super(context, spanCount);

        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.centerOffset = centerOffset;

        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Does nothing once the fragment has been collected.
     */
    public void notifyFragmentScroll(boolean up) {
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onPageChange(up);
        }
    }

    public void resetPageType() {
        lastPageType = 0;
    }

    // 0 表示初始状态
    private int lastPageType = 0;

    public void resetAndNotify() {
        // Already in the initial state, so there is no reset and no notification. Otherwise it
        // resets and reports an upward change.
        if (lastPageType == 0) return;
        resetPageType();
        notifyFragmentScroll(true);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from the base layout pass is printed and not rethrown.
        try {
            super.onLayoutChildren(recycler, state);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Rect visibleRect = new Rect();

    @Override
    public boolean requestChildRectangleOnScreen(
              RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Only the top and bottom of this rect are used, so this handles vertical scrolling only.
        Rect out = getVisibleRect();

        final int parentTop = out.top;
        final int parentBottom = out.bottom;

        final int childLeft = child.getTop() + rect.top;
        final int childBottom = childLeft + rect.height();
        final int offScreenLeft = Math.min(0, childLeft - parentTop);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);

        // Example: with parent top 0 and bottom 1000, a child at 950 with height 100 gives 0 and
        // 50, so dy = min(950, 50) = 50 and the list scrolls down. A child at -30 gives dy = -30.
        final int dy = offScreenLeft != 0 ? offScreenLeft
                             : Math.min(childLeft - parentTop, offScreenBottom);

        if (dy != 0) {
            int offset = dy;

            if (dy > 0) {

                // Checked only when a scroll is needed, so lastPageType changes only in that case.
                if (isPageChanged(parent, child)) {

                    notifyFragmentScroll(false);

                    int toSrollby = childLeft - centerOffset;

                    // Example: a child at 950 with centerOffset 300 scrolls by 650. This step
                    // always scrolls immediately, whatever the immediate flag says.
                    parent.scrollBy(0, toSrollby);

                    return true;
                }

                // Adds extra margin, so in the example above the scroll is 50 + bottomOffset.
                offset += bottomOffset;
            } else {
                if (isPageChanged(parent, child)) {
                    notifyFragmentScroll(true);
                    // Moving up across a boundary jumps back to the first item instead of
                    // scrolling by dy.
                    scrollToPosition(0);
                    return true;
                }
                offset -= topOffset;
            }

            if (immediate) {
                parent.scrollBy(0, offset);
            } else {
                parent.smoothScrollBy(0, offset);
            }
            return true;
        }
        // Returning false leaves the child where it is, because it is already fully inside the
        // visible rect.
        return false;
    }


    public boolean isPageChanged(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (fragmentRef != null && fragmentRef.get() != null) {
            int pageType = fragmentRef.get().getPageIndexAt(position);
            // Only moves into or out of index 0 count as a change. For example, 0 to 2 is true, 2
            // to 3 is false but recorded, and 3 to 0 is true. Without a fragment, nothing changes.
            if (lastPageType != pageType && (lastPageType == 0 || pageType == 0)) {
                lastPageType = pageType;
                return true;
            }
            lastPageType = pageType;
        }
        return false;
    }


    public Rect getVisibleRect() {
        // Computed once, after layout gives a positive bottom, and cached from then on. The bottom
        // is pulled up by 40 scaled pixels.
        if (visibleRect.bottom <= 0) {
            visibleRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(40));
        }
        return visibleRect;
    }


}
