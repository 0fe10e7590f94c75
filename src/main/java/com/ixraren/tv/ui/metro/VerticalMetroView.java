/*
 * Lays out adapter items as tiles in a vertically scrolling grid. calcAndSyncPostionInfo passes
 * every item through generateItemPosition, which measures tiles in mLengthUnit (taken from the
 * view width by initLengthInfo), and records the total content height. layoutChildren then creates
 * views only for items whose rectangles reach the visible scrolled area, recycles children that
 * have scrolled off, and lets positionChildren place each child from its layout params. D-pad up
 * and down move focus with focusSearch and smoothly scroll the newly focused child into view.
 * Center and enter press the selected child, and their release fires the item click.
 */
package com.ixraren.tv.ui.metro;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * 提供纵向滚动摆放metro板块的容器
 */
public class VerticalMetroView extends AbsMetroView {

    /**
     * Content height including top and bottom padding; getMaxScrollAmount subtracts the view
     * height from it.
     */
    private int mTotalHeight;
    
    private int mItemHorGap;
    private int mItemVerGap;
    /**
     * Pixel x where a full row ends (mLengthUnit * mMaxWidthRatio); the last tile of a row is
     * right-aligned to it.
     */
    private int mRightLine;

    /**
     * Sum of the width ratios plus one gap ratio per tile in the current row; reaching
     * mMaxWidthRatio ends the row.
     */
    private float mCurWidthSpan;
    /**
     * Height of the previously generated tile, compared at a row break to decide whether x is
     * reset.
     */
    private int mPreItemHeight;

    public VerticalMetroView(Context context) {
        this(context, null);
    }

    public VerticalMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcAndSyncPostionInfo() {
        // 初始化
        mCurrentPoint.set(0, 0);
        // generateItemPosition advances mCurrentPoint and mCurWidthSpan on each call, so they are
        // reset here and items are generated strictly in index order.
        mCurWidthSpan = 0;
        mPreItemHeight = 0;
        mItemPositions.clear();
        
        int totalHeight = 0;
        int adapterCount = getAdapter().getCount();        
        for (int i = 0; i < adapterCount; i++) {
            MetroItemPosition itemPosition = generateItemPosition(i);
            mItemPositions.add(itemPosition);
            // The largest bottom is kept rather than the last one, because an earlier tall tile
            // can reach below later tiles.
            totalHeight = Math.max(itemPosition.getBottom(), totalHeight);
        }
        mTotalHeight = getPaddingTop() + getPaddingBottom() + totalHeight;
    }

    /**
     * Center or enter on key-down is consumed only when the view is enabled and has children. Up
     * and down move focus but return false, so the event still reaches the default dispatch. On
     * release a click fires only if the view was left pressed and the selected position lies
     * inside the adapter; the child index is the selected position minus mFirstPosition because
     * children cover only the visible window.
     */
    private boolean handleKey(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        if (isEnabled() && getChildCount() > 0) {
                            keyPressed();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        arrowScroll(KeyEvent.KEYCODE_DPAD_UP);                        
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        arrowScroll(KeyEvent.KEYCODE_DPAD_DOWN);                        
                        break;
                }
                break;
            case KeyEvent.ACTION_UP:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // A disabled view swallows the release so nothing else acts on it.
                        if (!isEnabled()) {
                            return true;
                        }
                        if (isClickable() && isPressed() && mSelectedPosition >= 0
                                && getAdapter() != null && mSelectedPosition < getAdapter().getCount()) {
                            View child = getChildAt(mSelectedPosition - mFirstPosition);
                            if (child != null) {
                                performItemClick(child, mSelectedPosition, mSelectedRowId);
                                child.setPressed(false);
                            }
                            setPressed(false);
                            return true;
                        }
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys go to handleKey first, and only unconsumed events reach the default ViewGroup
        // dispatch.
        boolean result = handleKey(event.getKeyCode(), event);

        if (!result) {
            return super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * 根据数据项索引计算其位置信息：以当前原点为左上角生成矩形，并按间隔值(mItemHorGap/mItemVerGap)推进原点；
     * 累计宽度比例达到最大宽度比例时换行(默认view的左上角为原点，且水平向右为x轴正方向，垂直向下为y轴正方向)；
     * @param index 数据项索引
     * @return 数据项的位置信息
     */
    @Override
    protected MetroItemPosition generateItemPosition(int index) {
        AbsMetroItemModel itemModel = getAdapter().getItem(index);
        float heightRatio = itemModel.getHeight();
        float widthRatio = itemModel.getWidth();
        // Ratios are in length units: with mLengthUnit 200, a tile 1.5 wide is 300 px. The cast
        // drops fractional pixels.
        int itemWidth = (int) (mLengthUnit * widthRatio);
        int itemHeight = (int) (mLengthUnit * heightRatio);
        MetroItemPosition itemPosition = new MetroItemPosition();
        itemPosition.setPosition(new Rect(mCurrentPoint.x, mCurrentPoint.y, mCurrentPoint.x + itemWidth, mCurrentPoint.y
                + itemHeight)).setAtBottom(false);
        // With max ratio 4 and gap ratio 0.1, two tiles of width 2 give 2.1 after the first (below
        // 4, so x advances) and 4.2 after the second, which ends the row at that tile.
        mCurWidthSpan += widthRatio + mHoriGapRatio;
        if (mCurWidthSpan >= mMaxWidthRatio) {
            itemPosition.setAtBottom(true);
            if(itemPosition.getRight() < mRightLine){
                // item位于最右边时，且item的右侧偏左于mRightLine时,右对齐
                itemPosition.setRight(mRightLine);
                itemPosition.setLeft(mRightLine - itemWidth);
            }
            // Right-aligning does not move mCurrentPoint. When this tile is shorter than the
            // previous one, x stays put and the span drops only by this tile's width, so the next
            // tile goes directly below this one in the same column. For example, a previous height
            // of 400 and this height of 200 put the next tile at y + 200 + gap.
            if(mPreItemHeight > itemHeight){
                // 新的view比之前的要矮时
                mCurWidthSpan -= widthRatio;
                mCurrentPoint.y += itemHeight + mItemVerGap;
            }else{
                // 新的view不比之前的矮时
                mCurWidthSpan = 0;
                mCurrentPoint.y += itemHeight + mItemVerGap;
                mCurrentPoint.x = 0;
            }            
        }else{
            // Still in the row: x moves right by the width plus the horizontal gap, and y is
            // unchanged.
            mCurrentPoint.x += itemWidth + mItemHorGap;
        }
        mPreItemHeight = itemHeight;
        return itemPosition;
    }

    @Override
    public int getMaxScrollAmount() {
        // Clamped at 0 so content shorter than the view never scrolls.
        return Math.max(0, mTotalHeight - getHeight());
    }

    @Override
    protected void initLengthInfo(int l, int t, int r, int b) {
        // A content width of 1000 with a max ratio of 4 gives a unit of 250, and the gaps scale
        // from it. Truncation can leave mRightLine short of the width: a width of 1001 still gives
        // a unit of 250 and a right line of 1000.
        float width = r - l - getPaddingLeft() - getPaddingRight();
        mLengthUnit = (int)(width / mMaxWidthRatio);
        mItemHorGap = (int)(mLengthUnit * mHoriGapRatio);
        mItemVerGap = (int)(mLengthUnit * mVerGapRatio);
        mRightLine = (int) (mLengthUnit * mMaxWidthRatio);
    }

    private void fillAll() {
        fillBottom(0, true);
    }

    /**
     * When forced, the item at position itself is added first; otherwise position counts as
     * already present and filling starts at position + 1. Each view is appended after the existing
     * children, and filling stops at the first item whose top lies below the visible bottom edge.
     */
    private void fillBottom(int position, boolean forceToSyncFirstPosition) {
        int count = getAdapter().getCount();
        // When forced there is no pre-increment, so the end is count so that index count - 1 can
        // still be added. Otherwise the increment comes first, so the end is count - 1.
        int endIndex = forceToSyncFirstPosition ? count : count - 1;
        while (position < endIndex) {
            if (!forceToSyncFirstPosition) {
                position++;
            } else {
                forceToSyncFirstPosition = false;
            }

            if (position < count && !isChildUnvisibleAtBottomEdge(getItemPosition(position), getScrollY())) {
                boolean selected = position == mNextSelectedPosition;
                View child = makeView(position, selected);
                addViewInLayout(child, -1, child.getLayoutParams());
            } else {
                break;
            }
        }
    }

    /**
     * Mirror of fillBottom, inserting each view at child index 0. With syncFirstPosition,
     * mFirstPosition is set to the added position, as needed after all children were removed;
     * otherwise it is decremented per view, assuming it already matched the first child.
     */
    private void fillTop(int position, boolean forceToSyncFirstPosition, boolean syncFirstPosition) {
        // The end is -1 when forced so that index 0 itself can be added without a pre-decrement.
        int endIndex = forceToSyncFirstPosition ? -1 : 0;
        while (position > endIndex) {
            if (!forceToSyncFirstPosition) {
                position--;
            } else {
                forceToSyncFirstPosition = false;
            }

            if (position >= 0 && !isChildUnvisibleAtTopEdge(getItemPosition(position), getScrollY())) {
                boolean selected = position == mNextSelectedPosition;
                View child = makeView(position, selected);
                addViewInLayout(child, 0, child.getLayoutParams());
                if (!syncFirstPosition) {
                    mFirstPosition--;
                } else {
                    mFirstPosition = position;
                }
            } else {
                break;
            }
        }
    }

    private void fillTopAndBottom() {
        // Grows the current window in both directions: items before the first child and after the
        // last child.
        int startIndex = mFirstPosition;
        int endIndex = mFirstPosition + getChildCount() - 1;
        fillTop(startIndex, false, false);
        fillBottom(endIndex, false);
    }

    protected View makeView(int position, boolean selected) {
        boolean isNew;
        View child = obtainView(position, mIsScrap);
        isNew = mIsScrap[0];
        setupChild(child, position, selected, isNew);
        return child;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Log.i("HoriMetroView", "---onFocusChanged---gainFocus=" + gainFocus + "---direction=" + direction
                + "---preRect=" + previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Each non-gone child is laid out at padding plus its margins with its params' width and
     * height. These are content coordinates, and the view's scrollY shifts them on screen.
     */
    private void positionChildren() {
        int childCount = getChildCount();

        int startLeft = getPaddingLeft();
        int startTop = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (!(lp instanceof LayoutParams)) {
                    throw new RuntimeException("child should have AbsMetroView.LayoutParams");
                }
                int childWidth = lp.width;
                int childHeight = lp.height;
                int left = startLeft + lp.leftMargin;
                int top = startTop + lp.topMargin;
                child.layout(left, top, left + childWidth, top + childHeight);
            }
        }
    }

    /**
     * The view found by focusSearch is passed to arrowScroll(View), which scrolls only when that
     * view is a direct child of this container.
     */
    private void arrowScroll(final int key) {
        View currentlyFocusedChild = findFocus();
        if (currentlyFocusedChild == null) {
            return;
        }
        View newFocusView = currentlyFocusedChild.focusSearch(key == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : View.FOCUS_DOWN);
        arrowScroll(newFocusView);
    }

    @Override
    protected boolean arrowScroll(View child) {
        if (indexOfChild(child) < 0) {
            // can't find the view
            return false;
        }

        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // 通过滚动来获得区域可见
        int yscroll = getScrollY();
        boolean result = false;
        // outBottom is the room between the child's bottom and the visible bottom in content
        // terms. With a height of 720, no padding, a child at top 600 with height 200, and scroll
        // 0, it is -80, so the view scrolls down 80.
        int outBottom = getHeight() - getPaddingBottom() - lp.topMargin - lp.height - getPaddingTop() + yscroll;
        if (outBottom < 0) {
            // down
            smoothScrollByV(-outBottom);
            result = true;
        }

        // With scroll 300, top padding 20 and child top 250, outTop is -70; since -70 + 300 is not
        // negative, the view scrolls up 70. A scroll that would pass above 0 is cut to exactly
        // -yscroll.
        int outTop = lp.topMargin - getPaddingTop() - yscroll;
        if (outTop < 0) {
            // up
            if (outTop + yscroll < 0) {
                smoothScrollByV(-yscroll);
            } else {
                smoothScrollByV(outTop);
            }
            result = true;
        }

        return result;
    }

    /**
     * Sets this view pressed so the release in handleKey can fire a click. A selected child with
     * focusable descendants is left unpressed so it can handle the key itself.
     */
    private void keyPressed() {
        if (!isEnabled() || !isClickable()) {
            return;
        }

        if (getChildCount() <= 0) {
            return;
        }

        setPressed(true);
        int position = mSelectedPosition;
        if (position >= 0) {
            View child = getChildAt(position - mFirstPosition);
            if (child != null) {
                if (child.hasFocusable()) {
                    // 子view需要响应处理按键事件
                    return;
                } else {
                    child.setPressed(true);
                }
            }
        }
    }

    @Override
    protected int findNextSelectPosition(int delta, int direction) {
        return 0;
    }

    @Override
    protected int nextSelectedPositionForDirection(View child, int direction, int delta) {
        return 0;
    }

    /**
     * True when the item's bottom, shifted by top padding and the scroll, lies above 0, meaning
     * the whole tile is above the viewport.
     */
    private boolean isChildUnvisibleAtTopEdge(MetroItemPosition itemPosition, int scrollDistance) {
    	int paddingTop = getPaddingTop();
        return (paddingTop + itemPosition.getBottom() - scrollDistance) < 0;
    }
    
    private boolean isChildUnvisibleAtTopEdge(View child, int scrollDistance) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int paddingTop = getPaddingTop();
        return (paddingTop + lp.topMargin + lp.height - scrollDistance) < 0;
    }

    /**
     * True when the item's top, minus the scroll, lies below the height less the bottom padding.
     */
    private boolean isChildUnvisibleAtBottomEdge(MetroItemPosition itemPosition, int scrollDistance) {
    	int height = getHeight();
        int paddingBottom = getPaddingBottom();
        int realHeight = height - paddingBottom;
        return (itemPosition.getTop() - scrollDistance) > realHeight;
    }
    
    private boolean isChildUnvisibleAtBottomEdge(View child, int scrollDistance) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int height = getHeight();
        int paddingBottom = getPaddingBottom();
        int realHeight = height - paddingBottom;
        return (lp.topMargin - scrollDistance) > realHeight;
    }

    /**
     * Off-screen children are removed from both ends and handed to the recycler under their
     * adapter positions. Each loop stops while one child remains, so the window never empties
     * here.
     */
    private void removeUnvisibleChildren() {
        int childCount = getChildCount();
        int count = getAdapter().getCount();
        int scrollDistance = getScrollY();

        if (mFirstPosition + childCount != count - 1 && childCount > 1) {
            // 回收顶部不可见的子view
            View child = getChildAt(0);
            while (child != null && isChildUnvisibleAtTopEdge(child, scrollDistance)) {
                removeViewInLayout(child);
                childCount--;
                // The scrap is keyed with mFirstPosition before it advances, since that is the
                // removed child's adapter position.
                mRecycler.addScrapView(child, mFirstPosition);
                mFirstPosition++;
                child = childCount > 1 ? getChildAt(0) : null;
            }
        }

        if (mFirstPosition != 0 && childCount > 1) {
            // 回收底部不可见的子view
            View child = getChildAt(childCount - 1);
            while (child != null && isChildUnvisibleAtBottomEdge(child, scrollDistance)) {
                removeViewInLayout(child);
                // The position is computed before childCount drops, so it names the child just
                // removed.
                mRecycler.addScrapView(child, mFirstPosition + childCount - 1);
                childCount--;
                child = childCount > 1 ? getChildAt(childCount - 1) : null;
            }
        }
    }

    @Override
    protected void layoutChildren(int l, int t, int r, int b) {
        // With no adapter or no items, the list is reset and nothing is filled.
        if (getAdapter() == null || mItemCount == 0) {
            resetList();
            return;
        }
        if (mItemCount != getAdapter().getCount()) {
            throw new IllegalStateException(
                    "The content of the adapter has changed but MetroView did not "
                            + "receive a notification. Make sure the content of your adapter is "
                            + "not modified from a background thread, but only from the UI thread. "
                            + "Make sure your adapter calls notifyDataSetChanged() when its content changes. ["
                            + "in ListView(" + getId() + ", " + VerticalMetroView.class + ") " + "with Adapter("
                            + getAdapter().getClass() + ")]");
        }
        // Set for the rebuild and cleared in every branch before focus is requested or children
        // are positioned.
        mBlockLayoutRequests = true;
        // Positions must be recomputed before any fill, because the fill methods read
        // getItemPosition.
        if (mNeedCalcInLayout) {
            mNeedCalcInLayout = false;
            calcAndSyncPostionInfo();
        }
        // After a data change every child is scrapped and removed, then the window is rebuilt from
        // scratch.
        if (mDataChanged) {
            handleDataChanged();
            scrapAllChildren();
            removeAllViewsInLayout();
            int syncMode = mSyncMode;
            if (syncMode == 0) {
                // The forced fillTop adds mSyncPosition and the items above it and sets
                // mFirstPosition; the unforced fillBottom then continues after mSyncPosition.
                fillTop(mSyncPosition, true, true);
                fillBottom(mSyncPosition, false);
                mBlockLayoutRequests = false;
                int next = mNextSelectedPosition;
                if (next >= 0 && next < mItemCount) {
                    // The focus target is clamped into the window: next 12, first 5 and 4 children
                    // give index 7, clamped to 3.
                    int childIndex = next - mFirstPosition;
                    if (childIndex <= 0) {
                        childIndex = 0;
                    } else if (childIndex >= getChildCount()) {
                        childIndex = getChildCount() - 1;
                    }
                    View child = getChildAt(childIndex);
                    child.requestFocus();
                }
            } else if (syncMode == 1) {
                // Mode 1 refills downward starting at the current mFirstPosition itself.
                fillBottom(mFirstPosition, true);
                mBlockLayoutRequests = false;
            } else {
                mBlockLayoutRequests = false;
            }
            // The content may have shrunk, so the scroll is pulled back to the new maximum.
            if (getScrollY() > getMaxScrollAmount()) {
                scrollTo(0, getMaxScrollAmount());
            }
        } else {
            // Without a data change, children that left the viewport are recycled first, then
            // newly exposed items are added: from index 0 on a fresh layout, or else around the
            // remaining window.
            removeUnvisibleChildren();
            if (mFreshLayout) {
                fillAll();
            } else {
                fillTopAndBottom();
            }
            mBlockLayoutRequests = false;
        }
        mNeedSync = false;
        setSelectedPositionInt(mNextSelectedPosition);
        positionChildren();
        if (mItemCount > 0) {
            checkSelectionChanged();
        }
    }

    public boolean isScrollYValid(int scrollY) {
        return (scrollY >= 0) && (scrollY <= getMaxScrollAmount());
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromTop(position, 0);
    }

    /**
     * The row is not moved here. The selection is recorded, and when mNeedSync is set the position
     * also becomes the sync target that layoutChildren fills around in sync mode 0.
     */
    public void setSelectionFromTop(int position, int y) {
        if (mAdapter == null) {
            return;
        }

        position = lookForSelectablePosition(position, true);
        if (position >= 0) {
            setNextSelectedPositionInt(position);
        }

        if (position >= 0 && mNeedSync) {
            mSyncPosition = position;
            mSyncRowId = mAdapter.getItemId(position);
        }
    }
}
