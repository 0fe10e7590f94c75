/*
 * Grid layout manager that decides how the home list scrolls when a child asks to be shown on
 * screen. It works out the vertical shift needed to bring the child inside a cached visible area,
 * then adds top or bottom margins. When focus crosses between page 0 and another page, it snaps
 * instead of scrolling. It asks the fragment which page an adapter position belongs to and keeps
 * the last page seen in lastPage.
 */
package com.ixraren.tvsports.sport;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.FixedGridLayoutManager;
import com.ixraren.tvsports.common.utils.SizeUtil;

import java.lang.ref.WeakReference;

/**
 * 体育首页的GridLayoutManager
 *
 */
public class SportGridLayoutManager extends FixedGridLayoutManager {

    /**
     * A weak reference keeps the manager from holding the fragment alive; once the fragment is
     * collected, isPageChanged returns false and notifyFragment does nothing.
     */
    private final WeakReference<SportTempleBaseFragment> fragmentRef;
    /**
     * The visible area is cached; getBounds fills it on first use.
     */
    private Rect bounds = new Rect();
    /**
     * Page of the child handled in the last scroll request; only moves into or out of page 0 count
     * as page changes.
     */
    private int lastPage;
    private int topOffset;
    private int bottomOffset;
    private int scrollOffset;

    public SportGridLayoutManager(Context context, int spanCount,SportTempleBaseFragment fragment,
                                  int topOffset, int bottomOffset, int scrollOffset) {
        super(context, spanCount);
        lastPage = 0;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.scrollOffset = scrollOffset;
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Worked example with bounds top 0 and bottom 1000 and a child at 950 with height 200.
     * childBottom is 1150, the first dy is min(0, 950) = 0, then max(0, 150) = 150, and the cap
     * min(950, 150) keeps it at 150. A downward scroll of 150 + bottomOffset follows unless the
     * page changed. Returns true whenever dy is non-zero, which tells the caller the scroll was
     * handled.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child,
                                                 Rect rect, boolean immediate, boolean focusedChildVisible) {
        Rect bounds = getBounds();
        final int top = bounds.top;
        final int bottom = bounds.bottom;

        final int childTop = child.getTop() + rect.top;
        final int childBottom = childTop + rect.height();
        // Favor the "start" layout position when scrolling alignment. This
        // isn't ideal in grid layouts but we have no context about other items
        // in the grid, so it's better than nothing.
        int dy = Math.min(0, childTop - top);
        if (dy == 0) {
            dy = Math.max(0, childBottom - bottom);
        }

        // Never scroll the top of the child out of view while revealing its bottom.
        dy = Math.min(childTop - top, dy);

        if (dy != 0) {
            if (dy > 0) {
                // On a move between page 0 and another page, the child's top is placed
                // scrollOffset pixels below the list top instead of being nudged into view.
                if (isPageChanged(parent, child)) {
                    parent.scrollBy(0, childTop - scrollOffset);
                    return true;
                }
                dy += bottomOffset;
            } else {//上滑
                if (isPageChanged(parent, child)) {
                    // Moving up across a page boundary jumps straight back to the first item.
                    scrollToPosition(0);
                    return true;
                }
                dy -= topOffset;
            }
            if (immediate) {
                parent.scrollBy(0, dy);
            } else {
                parent.smoothScrollBy(0, dy);
            }
            return true;
        }
        return false;
    }

    /**
     * Updates lastPage on every call, so calling it twice for the same child returns false the
     * second time. Example sequence: 0→2 is true, 2→3 is false, 3→0 is true.
     */
    public boolean isPageChanged(RecyclerView parent, View child) {
        int pos = parent.getChildAdapterPosition(child);
        if (fragmentRef != null && fragmentRef.get() != null) {
            int curPage = fragmentRef.get().getPage(pos);
            boolean isPageChanged = false;
            if (lastPage != curPage && (lastPage == 0 || curPage == 0)) {
                isPageChanged = true;
                lastPage = curPage;
            } else {
                lastPage = curPage;
            }
            return isPageChanged;
        }
        return false;
    }

    public void notifyFragment() {
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onPageShown();
        }
    }

    /**
     * Layout exceptions are printed and dropped, so a failed pass leaves the previous layout in
     * place instead of crashing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The area is recomputed only while bottom ≤ 0, for example before the list has a height.
     * After that, later size changes are not reflected. The bottom edge sits 40 scaled units above
     * the bottom padding.
     */
    public Rect getBounds() {
        if (bounds.bottom <= 0) {
            bounds.set(
                    getPaddingLeft(),
                    getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom() - SizeUtil.getInstance(CommonApplication.mContext).scaleSize(40));
        }
        return bounds;
    }

}
