/*
 * Answers where a RecyclerView is scrolled to: bottom, right edge, left start or top. The bottom
 * and right checks compare the visible extent plus the scroll offset against the total scroll
 * range. The left and top checks ask the layout manager for the first completely visible item, or
 * whether the view can still scroll backward.
 */
package com.ixraren.tvsports.common.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Counts as the bottom once extent plus offset reaches the range. For example, extent 800
        // + offset 1200 >= range 2000 gives true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    public static boolean isSlideToRight(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Same test on the horizontal axis.
        if (recyclerView.computeHorizontalScrollExtent() + recyclerView.computeHorizontalScrollOffset() >= recyclerView.computeHorizontalScrollRange()) {
            return true;
        }
        return false;
    }

    public static boolean isSlideToLeft(RecyclerView recyclerView) {
        // Casts the layout manager to LinearLayoutManager (GridLayoutManager is a subclass) and
        // reports true only when item 0 is fully visible.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager mlayoutManager = (LinearLayoutManager) layoutManager;
        int firstItemPosition = mlayoutManager.findFirstCompletelyVisibleItemPosition();
        return firstItemPosition == 0;
    }

    public static boolean isSlideToUp(RecyclerView recyclerView, int firstVisiblePos) {
        // A negative firstVisiblePos always returns false; the value is used only as this gate.
        if (firstVisiblePos >= 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                if (((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    return true;

                }
                // Orientation 1 is vertical, so a grid not showing item 0 fully is at the top when
                // it cannot scroll up. Horizontal grids check leftward scrolling instead.
                if (((GridLayoutManager) layoutManager).getOrientation() == 1) {
                    return !recyclerView.canScrollVertically(-1);
                } else {
                    return !recyclerView.canScrollHorizontally(-1);
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                // A horizontal linear list always counts as at the top, and a vertical one only
                // when item 0 is fully visible. Other layout managers give false.
                if (((LinearLayoutManager) layoutManager).getOrientation() != 1) {
                    return true;
                } else if (((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
