/*
 * A grid layout manager that takes over focus-driven scrolling for the home fragment. It keeps the
 * page index of the last focused child in mFocusState; when focus crosses between page 0 and
 * another page, it jumps instead of scrolling and tells the fragment through onFirstPageChanged.
 * Otherwise it scrolls by the smallest amount that brings the child into the visible rect, plus a
 * margin.
 */
package com.ixraren.tvsports.activity.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.FixedGridLayoutManager;
import com.ixraren.tvsports.common.utils.SizeUtil;

import java.lang.ref.WeakReference;

public class HomeGridLayoutManager extends FixedGridLayoutManager {

    private Rect mVisibleRect;
    /**
     * A weak reference, so the layout manager does not keep a detached fragment alive.
     */
    private final WeakReference<HomeTempleBaseFragment> mFragmentRef;

    /**
     * Starts at 0, so the first focus on any other page counts as leaving page 0.
     */
    private int mFocusState = 0; // pageIndex

    private int mTopMargin;
    private int mBottomMargin;
    private int mHeaderOffset;

    public HomeGridLayoutManager(Context context, int spanCount, HomeTempleBaseFragment fragment, int topMargin,  int bottomMargin, int headerOffset) {
        super(context, spanCount);
        mVisibleRect = new Rect();
        this.mTopMargin = topMargin;
        mBottomMargin = bottomMargin;
        mHeaderOffset = headerOffset;
        mFragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int top;
        int bottom;

        boolean scrolled = false;
        Rect visibleRect = getVisibleRect();
        top = visibleRect.top;
        bottom = visibleRect.bottom;
        int childTop = child.getTop() + rect.top;
        int childBottom = childTop + rect.height();
        int noOffset = 0;
        // A negative dy means the child sticks out above the top. For example, with a visible span
        // of 0..1000, a child at 1100..1300 gives dy 0 and then overBottom 300, so the view
        // scrolls down by 300 plus mBottomMargin.
        int dy = Math.min(noOffset, childTop - top);
        int overBottom = Math.max(noOffset, childBottom - bottom);
        if (dy == 0) {
            dy = Math.min(childTop - top, overBottom);
        }
        if (dy != 0) {
            scrolled = true;
            if (dy > 0) {
                // 离开第0页时直接滚到该子view处
                if (updateFocusedChild(parent, child)) {
                    setFragmentFlag(false);
                    // Puts the child's top at mHeaderOffset from the top instead of scrolling only
                    // far enough.
                    parent.scrollBy(0, childTop - mHeaderOffset);
                    return scrolled;
                }

                // Extra distance so the child does not sit flush against the bottom edge.
                dy += mBottomMargin;
            } else {
                // 回到第0页时直接回到顶部
                if (updateFocusedChild(parent, child)) {
                    setFragmentFlag(true);
                    this.scrollToPosition(0);
                    return scrolled;
                }

                // Extra distance so the child does not sit flush against the top edge.
                dy -= mTopMargin;
            }

            if (immediate) {
                parent.scrollBy(0, dy);
            } else {
                parent.smoothScrollBy(0, dy);
            }
        }

        // True whenever dy was non-zero, jumps included.
        return scrolled;
    }

    /**
     * true means focus is back on page 0, and false means it has left page 0.
     */
    public void setFragmentFlag(boolean tabsViewInactiveFlag) {
        if (mFragmentRef != null && mFragmentRef.get() != null) {
            mFragmentRef.get().onFirstPageChanged(tabsViewInactiveFlag);
        }
    }

    public void resetFocusState() {
        // The fragment is notified only when focus was away from page 0.
        if (mFocusState != 0) {
            clearFocusState();
            setFragmentFlag(true);
        }
    }

    public void clearFocusState() {
        mFocusState = 0;
    }

    public boolean updateFocusedChild(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (mFragmentRef != null && mFragmentRef.get() != null) {
            // 跟上一个子view的页序号不同，且其中之一为0时返回true
            int pageIndex = mFragmentRef.get().getPageIndexAt(position);
            // With state 0, index 2 returns true; from 2 to 3 returns false. Either way the state
            // becomes the new index.
            boolean focusStateChanged = mFocusState != pageIndex && (mFocusState == 0 || pageIndex == 0);
            if (focusStateChanged) {
                mFocusState = pageIndex;
                return true;
            } else {
                mFocusState = pageIndex;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Exceptions thrown during layout are printed and swallowed, so that layout pass is simply
        // dropped.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Rect getVisibleRect() {
        // Computed once the layout has a size and never updated after that. The bottom is pulled
        // up by a scaled 40, so children inside that strip count as off-screen.
        if (mVisibleRect.bottom <= 0) {
            mVisibleRect.set(this.getPaddingLeft(), this.getPaddingTop(), (this.getWidth() - this.getPaddingRight()),
                    (this.getHeight() - this.getPaddingBottom() - SizeUtil.getInstance(CommonApplication.mContext).scaleSize(40)));
        }
        return mVisibleRect;
    }
}
