/*
 * Keeps the focused item of a RecyclerView in a fixed slot by replacing how a child is scrolled
 * into view, and slows programmatic smooth scrolls so the target lands at the list's leading edge.
 * requestChildRectangleOnScreen adds the spacing fields to the child's edges, compares them with a
 * slot window derived from centerOffset, and smooth-scrolls by the difference.
 * smoothScrollToPosition uses a custom LinearSmoothScroller. A highlight flag can be pushed to
 * attached CarouselIteamBaseView children.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.zalnera.atv.common.utils.SizeUtil;

/**
 * 可实现居中LinearLayoutManager
 */
public class CenterLinearLayoutManager extends LinearLayoutManager {
    /**
     * Kept so setHorizontalSpacing can scale its value through SizeUtil.
     */
    private Context context;
    /**
     * Halved with integer division to get the slot index the focused item is held at, so 4 and 5
     * both give slot 2.
     */
    private int centerOffset=0;
    /**
     * Stored already scaled, while verticalSpacing below is a raw 25 px that is never scaled.
     */
    private int horizontalSpacing;
    private int verticalSpacing=25;

    public CenterLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = SizeUtil.getInstance(context).scaleSize(spacing);
    }

    public void setCenterOffset(int centerOffset) {
        this.centerOffset = centerOffset;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        //获取需要移动的距离
        int childLeft = child.getLeft() + rect.left ;
        int childTop = child.getTop() + rect.top ;
        // The spacing is added so the gap after the item counts as part of it when edges are
        // compared.
        int childRight = childLeft + rect.width() + horizontalSpacing ;
        int childBottom = childTop + rect.height()+ verticalSpacing ;
        //计算当前控件是第几个(position)
        int itemCount = getItemCount();
        int position =getPosition(child);
        // Despite its name this holds the first visible adapter position; adding centerOffset/2
        // gives the position meant to sit in the held slot, e.g. first visible 3 and centerOffset
        // 4 give 5.
        int spanCount = findFirstVisibleItemPosition();  // position在屏幕上的第一个偏移值
        spanCount += centerOffset / 2;

        switch (getOrientation()) {
            case LinearLayoutManager.HORIZONTAL: {
                // Example: width 200, spacing 20, centerOffset 4 give offScreenLeft 440 and
                // offScreenRight 660; a later child whose left is 700 scrolls by 260 so its left
                // meets 440.
                int offScreenLeft = (child.getWidth() + horizontalSpacing) * (centerOffset / 2);
                int offScreenRight = (child.getWidth() + horizontalSpacing) * (centerOffset / 2 + 1);
                boolean canScroll = position > spanCount
                        && findLastVisibleItemPosition() <= itemCount-1
                        && childLeft > offScreenLeft;

                if (canScroll) {
                    //移动
                    parent.smoothScrollBy(childLeft - offScreenLeft, 0);
                    // Returning true tells RecyclerView the request was handled, so it does no
                    // scrolling of its own.
                    return true;
                }
                // Backward case: a child before the slot whose right edge plus spacing falls short
                // of offScreenRight gets a negative scroll.
                canScroll = position < spanCount
                        && findFirstVisibleItemPosition() >= 0
                        && childRight < offScreenRight;
                if (canScroll) {
                    //移动
                    parent.smoothScrollBy(childRight - offScreenRight, 0);
                    return true;
                }
            }
            // When neither case applies the method returns false without calling the superclass,
            // so nothing scrolls.
            break;

            case LinearLayoutManager.VERTICAL: {
                // Vertical mode measures slots by height plus verticalSpacing and, unlike
                // horizontal mode, compares bottoms going forward and tops going back.
                int offScreenTop = (child.getHeight() + verticalSpacing) * (centerOffset / 2);
                int offScreenBottom = (child.getHeight() + verticalSpacing) * (centerOffset / 2 + 1);
                boolean canScroll = position > spanCount
                        && findLastVisibleItemPosition() <= itemCount-1
                        && childBottom>offScreenBottom;

                if (canScroll) {
                    //移动
                    parent.smoothScrollBy(0, childBottom - offScreenBottom);
                    return true;
                }
                canScroll = position < spanCount
                        && findFirstVisibleItemPosition() >= 0
                        && childTop <offScreenTop;

                if (canScroll) {
                    //移动
                    parent.smoothScrollBy(0, childTop - offScreenTop);
                    return true;
                }
            }
            break;
        }

        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel: at 320 dpi this is about 0.47, so a 1000 px
                        // scroll takes roughly 470 ms.
                        return 150f / displayMetrics.densityDpi;
                    }

                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {

                        // Ignores viewEnd, boxEnd and snapPreference and always lines the target's
                        // start up with the list's start.
                        return (boxStart) - viewStart;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private boolean highLight;
    public void setHighLight2(boolean highLight) {
        // A repeated value returns early without touching children.
        if (this.highLight == highLight) return;
        this.highLight = highLight;
        // Only children currently attached are updated.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view instanceof CarouselIteamBaseView)
                ((CarouselIteamBaseView) view).setHighLight(highLight);
        }
    }
    /**
     * 只修改高亮值，不刷新子项
     */
    public void setHighLightSilently(boolean highLight) {
        // After this, setHighLight2 with the same value returns early, so children keep whatever
        // highlight they last got.
        this.highLight = highLight;
    }
}
