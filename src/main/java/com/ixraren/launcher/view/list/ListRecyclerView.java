/*
 * Shows a TV grid list that steers D-pad focus and triggers paging. Each DOWN key press is
 * counted, and every fifteenth press calls loadMore, which forwards to the LoadMore callback. When
 * focus enters the list, or moves down or in any other non-left/right/up direction, it goes to a
 * child chosen by getMFocusView from the list_view_position and list_view_size tags; the other
 * directions use the standard search. On every draw pass the focused child is drawn last, and
 * while the list holds focus its unfocused items are dimmed.
 */
package com.ixraren.launcher.view.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.DisplayUtil;

public class ListRecyclerView extends RecyclerView implements ListRecyclerMvpView
{

    private static final String TAG = "ListRecyclerView";

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The counter is never reset, so loadMore fires on the 15th, 30th, 45th DOWN press over
        // the view's lifetime, whatever has scrolled in between.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
            count++;
            if(count %15 ==0) {
                loadMore();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public static class CustomLayoutManager extends GridLayoutManager
    {

        private int mAdjustTop;
        private int mAdjustBottom;

        public CustomLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout)
        {
            super(context, spanCount, orientation, reverseLayout);
            // Height reserved at the bottom of the list, which requestChildRectangleOnScreen
            // treats as off-screen.
            mAdjustBottom = DisplayUtil.heightOf(252);
        }

        @Override
        public View onFocusSearchFailed(View focused, int focusDirection, Recycler recycler, State state)
        {
            View view = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
            return view;
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View
                child, Rect rect, boolean immediate, boolean focusedChildVisible)
        {
            // Follows the standard RecyclerView visibility check, except that the usable bottom
            // edge is raised by mAdjustBottom.
            final int parentLeft = getPaddingLeft();
            final int parentTop = getPaddingTop();
            final int parentRight = getWidth() - getPaddingRight();
            // keep a margin of mAdjustBottom free at the bottom
            final int parentBottom = getHeight() - getPaddingBottom() - mAdjustBottom;

            final int childLeft = child.getLeft() + rect.left;
            final int childTop = child.getTop() + rect.top;
            final int childRight = childLeft + rect.width();
            final int childBottom = childTop + rect.height();

            final int offScreenLeft = Math.min(0, childLeft - parentLeft);
            final int offScreenTop = Math.min(0, childTop - parentTop);
            final int offScreenRight = Math.max(0, childRight - parentRight);
            // Each offset is zero when the child is inside the bounds, e.g. height 1080, no
            // padding, mAdjustBottom 252 gives parentBottom 828; a child spanning 700..900 gives
            // offScreenBottom 72, so the list scrolls down by 72.
            final int offScreenBottom = Math.max(0, childBottom - parentBottom);

            // Favor the start edge (right in RTL) horizontally and the top edge vertically
            final boolean isRtl = ViewCompat.getLayoutDirection(parent) == 1;
            final int dx;
            if (isRtl)
            {
                dx = offScreenRight != 0 ? offScreenRight : offScreenLeft;
            } else
            {
                dx = offScreenLeft != 0 ? offScreenLeft : offScreenRight;
            }
            // When the child sticks out at both the top and the bottom, the top edge wins.
            final int dy = offScreenTop != 0 ? offScreenTop : offScreenBottom;

            if (dx != 0 || dy != 0)
            {
                // Jumps when immediate is true and animates otherwise; returning true tells the
                // caller a scroll was started.
                if (immediate)
                {
                    parent.scrollBy(dx, dy);
                } else
                {
                    parent.smoothScrollBy(dx, dy);
                }
                return true;
            }
            return false;
        }

    }

    public ListRecyclerView(Context context)
    {
        this(context, null);
    }

    public ListRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ListRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setClipChildren(false);
        setClipToPadding(false);
        // Needed for the getChildDrawingOrder override to be consulted at all.
        setChildrenDrawingOrderEnabled(true);
        getRecycledViewPool().setMaxRecycledViews(0, 18);
        // With no item view cache, rows leaving the screen go straight to the pool, which holds up
        // to 18 views of type 0, and are rebound when reused.
        setItemViewCacheSize(0);
        setPaint();

    }

    /**
     * Walks from the focused child through at most 6 following children, counting steps and
     * summing their list_view_size tags until the sum reaches 6. It returns the step count plus
     * the focused child's list_view_position tag, e.g. position 10 with sizes 2,2,2 gives 3 + 10 =
     * 13. Without focus it returns 0.
     */
    public int getMFocusIndex()
    {

        View child = findFocus();
        int index = 0;
        int count = 0;
        if (child != null)
        {
            int start = indexOfChild(child);
            int end = 6;
            for (int i = start; i < start + end && i < getChildCount(); i++)
            {
                index++;
                // A child without an Integer size tag adds nothing to the sum but still counts as
                // a step.
                if (getChildAt(i) != null && getChildAt(i).getTag(R.id.list_view_size) instanceof Integer)
                    count = count + (Integer) getChildAt(i).getTag(R.id.list_view_size);
                LogUtils.d(TAG, "qiqi<<<<<size:" + count);
                if (count >= 6)
                    break;
            }

            LogUtils.d(TAG, "qiqi<<<<<index:" + index);
        }
        return index + (child != null && child.getTag(R.id.list_view_position)!=null?(int)child.getTag(R.id.list_view_position):0);

    }

    /**
     * Finds the child whose list_view_position tag equals the target index. If none matches, it
     * falls back to the child at that index among the current children. The result is null when
     * nothing is found or the view is not attached to a window.
     */
    public View getMFocusView()
    {

        int index = getMFocusIndex();
        LogUtils.d(TAG, "getMFocusView index=" + index + ",count=" + getChildCount());
        View wantFocus = null;
        for (int i = 0; i < getChildCount(); i++)
        {
            wantFocus = getChildAt(i);
            if (wantFocus != null && wantFocus.getTag(R.id.list_view_position) instanceof Integer && index == (Integer) wantFocus.getTag(R.id.list_view_position))
                break;
            wantFocus = null;
        }
        if (wantFocus == null && getChildCount() > index)
        {
            wantFocus = getChildAt(index);
        }
        LogUtils.d(TAG, "getMFocusView wantFocus=" + wantFocus);
        if (wantFocus != null && ViewCompat.isAttachedToWindow(wantFocus))
        {

        } else
        {
            LogUtils.d(TAG, "getMFocusView wantFocus=null");
            wantFocus = null;
        }
        return wantFocus;
    }

    @Override
    public void scrollToPosition(int position)
    {
        // With a GridLayoutManager, including CustomLayoutManager, the item is placed at the top
        // edge (offset 0) instead of being scrolled just into view.
        if (getLayoutManager() instanceof GridLayoutManager)
        {
            ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else
        {
            super.scrollToPosition(position);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
    {
        // Returning false reports that no descendant took focus, so the framework keeps searching
        // elsewhere.
        View initInner = getMFocusView();
        if (initInner == null)
        {
            return false;
        }

        return initInner.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        // Falls back to the normal RecyclerView behaviour when no target child exists.
        return getMFocusView() != null ? getMFocusView().requestFocus(direction, previouslyFocusedRect) : super
                .requestFocus(direction, previouslyFocusedRect);
    }


    private LoadMore loadMore;

    @Override
    public void loadMore()
    {
        // Does nothing when no LoadMore callback has been set.
        if (loadMore != null)
        {
            loadMore.loadMore();
        }

    }

    public void setLoadMore(LoadMore loadMore)
    {
        this.loadMore = loadMore;
    }

    public interface LoadMore
    {
        void loadMore();
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i)
    {
        // Guards the getChildAt call below, which would return null for an empty list.
        if (childCount == 0)
        {
            return super.getChildDrawingOrder(childCount, i);
        }
        int j = i;
        View child = getChildAt(i);
        // Swaps the focused child with the last drawing slot so it draws on top, e.g. 5 children
        // with index 1 focused: i=1 maps to 4 and i=4 maps to 1.
        if (child.isFocused())
        {
            j = childCount - 1;
        } else if (i == childCount - 1)
        {
            View focused = findFocus();
            int x = indexOfChild(focused);
            // indexOfChild gives -1 when the focused view is not a direct child, and then the
            // order is left unchanged.
            if (x >= 0)
            {
                j = x;
            }
        }
        return super.getChildDrawingOrder(childCount, j);
    }

    private View lastChild;
    private View lastFocus;
    /**
     * Number of DOWN key presses seen by dispatchKeyEvent.
     */
    private int count = 0;


    @Override
    public View focusSearch(View focused, int direction) {
        View wantFocus = focused;
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
            case View.FOCUS_UP:
                wantFocus = super.focusSearch(focused, direction);
                break;
            default:
                // Down and any other direction (such as forward or backward) go to the computed
                // target; a null result means no view is proposed.
                wantFocus = getMFocusView();
                break;
        }

        return wantFocus;
    }

    public void onGlobalChange(View oldFocus, View newFocus) {
        if ( oldFocus != null && oldFocus.getParent() instanceof RecyclerView) {
            // Only a view whose direct parent is a RecyclerView is recorded.
            lastFocus = oldFocus;
        }
    }

    Paint paint;

    private void setPaint() {
        // The paint is created once and its colour is reset on each call.
        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(Color.parseColor("#99111214"));
    }

    long time = 0;

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        LogUtils.d(TAG, "drawChild:" + child.getTag(R.id.list_view_position));
        ImageView imageView = (ImageView) child.findViewById(R.id.iv_launch_bg);
        if (imageView == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        dealColorFilter(child, imageView);
        ViewGroup ll_item_sign = (ViewGroup) child.findViewById(R.id.ll_item_sign);
        drawSignColorFilter(child, ll_item_sign);
        return super.drawChild(canvas, child, drawingTime);


    }

    private void drawSignColorFilter(View child, ViewGroup ll_item_sign) {
        if (ll_item_sign == null) {
            return;
        }
        // ImageViews in the sign container get the colour filter, and every other view gets the
        // alpha change.
        int childCount = ll_item_sign.getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = ll_item_sign.getChildAt(i);
            if (childAt instanceof ImageView) {
                dealColorFilter(child, (ImageView) childAt);
            } else {
                dealColorFilter(child, childAt);
            }
        }
    }


    private void dealColorFilter(View child, View childAt) {

        // Items are dimmed only while focus is inside this list and not on this item; if the list
        // has no focus, every item stays at full alpha.
        if (hasFocus() && !child.isFocused()) {
            childAt.setAlpha(0.5f);
        } else {
            childAt.setAlpha(1f);
        }

    }

    private void dealColorFilter(View child, ImageView imageView) {

        // The same rule applied to images: a def_color_4 tint replaces the alpha change, and it is
        // cleared when the item is focused or the list lacks focus.
        if (hasFocus() && !child.isFocused())
            imageView.setColorFilter(getResources().getColor(R.color.def_color_4));
        else
            imageView.clearColorFilter();

    }

}
