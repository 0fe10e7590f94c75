/*
 * Boolean helpers telling whether a RecyclerView is scrolled to its end or its start, using either
 * the view's scroll extent, offset and range or the layout manager's first completely visible
 * position.
 */
package com.zalnera.atv.sports.common.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {
    public static boolean isVerticallyAtEnd(RecyclerView view) {
        if(view == null) {
            return false;
        }

        int verticalExtend = view.computeVerticalScrollExtent();
        int verticalOffset = view.computeVerticalScrollOffset();
        int verticalRange = view.computeVerticalScrollRange();
        // Example: extent 500 plus offset 1,500 reaches range 2,000, so the view is at its end; an
        // empty list, where all three are 0, also counts as at the end.
        if((verticalExtend + verticalOffset) >= verticalRange) {
            return true;
        }else {
            return false;
        }

    }

    /**
     * @return 当前第一个项目是否完全可见，是返回true，否返回false
     */
    public static boolean isFirstItemVisible(RecyclerView view){
        // The cast accepts LinearLayoutManager and its subclasses; any other manager throws
        // ClassCastException, and an empty list gives NO_POSITION, so the result is false.
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
        return pos == 0;
    }

    public static boolean isHorizontallyAtEnd(RecyclerView view) {
        if(view == null) {
            return false;
        }

        int horizontallyExtend = view.computeHorizontalScrollExtent();
        int horizontallyOffset = view.computeHorizontalScrollOffset();
        int horizontallyRange = view.computeHorizontalScrollRange();
        // The same rule as the vertical check, applied along the horizontal axis.
        if((horizontallyExtend + horizontallyOffset) >= horizontallyRange) {
            return true;
        }else {
            return false;
        }

    }

    /**
     * A negative position returns false without consulting the view; any layout manager other than
     * the two linear kinds also gives false.
     */
    public static boolean canScrollBackward(RecyclerView view, int position){
        boolean b = false;
        if (position >= 0) {
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so it must be tested first or the
            // linear branch would catch it.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                int pos = manager.findFirstCompletelyVisibleItemPosition();
                if (pos == 0) {
                    return true;
                }
                if(manager.getOrientation() == GridLayoutManager.VERTICAL
                        && !view.canScrollVertically(-1)){
                    b = true;
                }else if(manager.getOrientation() == GridLayoutManager.HORIZONTAL
                        && !view.canScrollHorizontally(-1)){
                    b = true;
                }
            } else if (layoutManager instanceof LinearLayoutManager){
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if(linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    b = pos == 0;
                } else {
                    // A horizontal linear list reports true whatever its scroll state.
                    b = true;
                }
            }
        }
        return b;
    }
}
