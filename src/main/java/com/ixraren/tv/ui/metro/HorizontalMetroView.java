/*
 * Lays out adapter items as tiles that fill columns from top to bottom, then move right, inside a
 * view that scrolls horizontally and is driven by D-pad keys. calcAndSyncPostionInfo runs
 * generateItemPosition over every item in order to build the cached tile rectangles and the total
 * content width. layoutChildren then creates views only for items whose rectangles fall near the
 * visible range, recycles the ones that scrolled away, and places each child at its rectangle. Key
 * events pass through dispatchKeyEvent to handleKey, which moves the selection by adapter index
 * and smooth-scrolls to an offset computed from the target rectangle. Tile sizes depend on the
 * length unit and gaps that initLengthInfo sets from the view height.
 */
package com.ixraren.tv.ui.metro;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * 由上到下
 * 由左到右
 *
 */
public class HorizontalMetroView extends AbsMetroView {

    /**
     * Extra pixels scrolled past a tile that is not in the first or last column, so part of the
     * neighbouring column stays visible; amountToScroll adds it once when moving left and twice
     * when moving right.
     */
    private int mHoriScrollOverLength = 10;//左右漏块长度
    /**
     * Right edge of the rightmost tile plus right padding, set by calcAndSyncPostionInfo; it
     * drives getMaxScrollAmount and the short-content check in amountToScroll.
     */
    private int mTotalWidth;

    public HorizontalMetroView(Context context) {
        this(context, null);
    }

    public HorizontalMetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalMetroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void layoutChildren(int l, int t, int r, int b) {
        // With no adapter or no items, every child is dropped and nothing else is laid out.
        if (getAdapter() == null || mItemCount == 0) {
            resetList();
            return;
        }

        if (mItemCount != getAdapter().getCount()) {
            throw new IllegalStateException(
                    "The content of the adapter has changed but MetroView did not "
                            + "receive a notification. Make sure the content of your adapter is "
                            + "not modified from a background thread, but only from the UI thread. "
                            + "Make sure your adapter calls notifyDataSetChanged() when its content changes. "
                            + "[in ListView(" + getId() + ", " + HorizontalMetroView.class + ") with Adapter("
                            + getAdapter().getClass() + ")]");
        }

        // Set while children are being added so the layout requests they trigger are held back;
        // each branch below clears it again.
        mBlockLayoutRequests = true;

        // Rebuilds the whole rectangle cache before any view is placed, since the fill methods
        // read positions from it.
        if (mNeedCalcInLayout) {
            mNeedCalcInLayout = false;
            calcAndSyncPostionInfo();
        }
        // After a data change, every child is scrapped and rebuilt around the sync point instead
        // of being patched in place.
        if (mDataChanged) {
            handleDataChanged();
            scrapAllChildren();
            removeAllViewsInLayout();
            switch (mSyncMode) {
                // Mode 0 adds mSyncPosition and the items before it while they are on screen, with
                // mFirstPosition tracking the leftmost one added, then appends the items after it.
                case 0:
                    fillLeft(mSyncPosition, true, true);
                    fillRight(mSyncPosition, false);
                    mBlockLayoutRequests = false;
                    // Focus goes to the child for the pending selection, with its child index
                    // clamped into the range of children present. Example: mFirstPosition 4, eight
                    // children and selection 15 give index 11, which is clamped to 7.
                    if (mNextSelectedPosition >= 0 && mNextSelectedPosition < mItemCount) {

                        int childrenIndex = mNextSelectedPosition - mFirstPosition;
                        if (childrenIndex <= 0) {
                            childrenIndex = 0;
                        } else if (childrenIndex >= getChildCount()) {
                            childrenIndex = getChildCount() - 1;
                        }

                        View sel = getChildAt(childrenIndex);
                        sel.requestFocus();
                    }
                    break;

                // Mode 1 keeps mFirstPosition and refills rightward from it.
                case 1:
                    fillRight(mFirstPosition, true);
                    mBlockLayoutRequests = false;
                    break;

                default:
                    mBlockLayoutRequests = false;
                    break;
            }
            // New data can be narrower than before, so the scroll offset is pulled back to the new
            // maximum.
            if (getScrollX() > getMaxScrollAmount()) {
                scrollTo(getMaxScrollAmount(),0);
            }
        } else {
            // In a normal pass, children that scrolled off are recycled, then the gaps at both
            // ends are filled.
            removeUnvisibleChildren();

            // With mFreshLayout set, filling starts from position 0 and runs rightward instead of
            // extending the current children.
            if (mFreshLayout) {
                fillAll();
            } else {
                fillLeftAndRight();
            }
            mBlockLayoutRequests = false;
        }

        mNeedSync = false;
        // The selection is committed only after the children exist; positionChildren then places
        // each child at its layout params.
        setSelectedPositionInt(mNextSelectedPosition);
        positionChildren();

        if (mItemCount > 0) {
            checkSelectionChanged();
        }
    }

    /**
     * Sum of the height ratios plus the vertical gap ratios stacked so far in the current column;
     * 0 means the next tile starts a column.
     */
    private float mCurHeightSpan;
    private int mItemHorGap;//hor gap
    private int mItemVerGap;//ver gap
    /**
     * Pixel width of the last tile placed, used to decide whether a full column continues beside
     * that tile.
     */
    private int mPreItemWidth;


    /**
     * Y value that the last tile of a column is moved down to, equal to the length unit times
     * mMaxHeightRatio.
     */
    private int mBottomLine;

    @Override
    protected void calcAndSyncPostionInfo() {
        // reset curPoint Info
        mCurrentPoint.set(getPaddingLeft(), getPaddingTop());

        // Column state is reset along with the cursor, so every recalculation starts from a fresh
        // first column.
        mCurHeightSpan = 0;
        mPreItemWidth = 0;

        mItemPositions.clear();
        int count = getAdapter().getCount();
        // Tracks the largest right edge, which is the content width before right padding is added.
        int total = 0;
        for (int i = 0; i < count; i++) {
            MetroItemPosition p = generateItemPosition(i);
            mItemPositions.add(p);
            total = Math.max(p.getRight(), total);
        }

        // mark the items of the last column that reach the right end
        for (int i = count - 1; i >= 0; i--) {
            // Walks backwards from the last item; the check runs before the break, so the tile
            // that opens the last column is still marked.
            MetroItemPosition p = getItemPosition(i);
            if (p.getRight() == total) {
                p.setAtRight(true);
            }

            if (p.isAtTop()) {
                break;
            }
        }

        // Right padding is added so that scrolling to the maximum leaves the last column's right
        // edge at the right padding.
        mTotalWidth = total + getPaddingRight();
    }

    /**
     * Builds one tile rectangle at the cursor mCurrentPoint and then advances the cursor, so calls
     * must run in adapter order from a reset cursor, as calcAndSyncPostionInfo does.
     */
    @Override
    protected MetroItemPosition generateItemPosition(int pos) {
        AbsMetroItemModel item = getAdapter().getItem(pos);

        float heightRatio = item.getHeight();
        float widthRatio = item.getWidth();

        // Ratios are scaled by the length unit and truncated. Example: unit 200 and ratio 1.5 give
        // 300 px.
        int width = (int) (mLengthUnit * widthRatio);
        int height = (int) (mLengthUnit * heightRatio);

        MetroItemPosition p = new MetroItemPosition();
        // A tile is at the top when it starts a column, and at the left when the cursor is still
        // at the left padding.
        p.setPosition(new Rect(mCurrentPoint.x, mCurrentPoint.y,
                        mCurrentPoint.x + width, mCurrentPoint.y + height))
                .setAtTop(mCurHeightSpan == 0).setAtBottom(false)
                .setAtLeft(mCurrentPoint.x == getPaddingLeft());

        // Each tile also reserves one vertical gap ratio, so the column counts as full once the
        // ratios plus gaps reach mMaxHeightRatio.
        mCurHeightSpan += heightRatio + mVerGapRatio;

        // When the column is full, the tile is marked as bottom; if it ends above mBottomLine it
        // is moved down so its bottom sits on that line, with its height unchanged.
        if (mCurHeightSpan >= mMaxHeightRatio) {
            p.setAtBottom(true);

            if (p.getBottom() < mBottomLine) {
                p.setBottom(mBottomLine);
                p.setTop(mBottomLine - height);
            }

            // If the previous tile was wider, the next tile goes to the right of this one at the
            // same Y, and only this tile's height is taken back out of the span. Example: with max
            // ratio 2 and gap ratio 0.1, a 2-wide, 1-high tile leaves a span of 1.1; a 1-wide,
            // 1-high tile below it brings the span to 2.2, and because 2 > 1 the span drops to 1.2
            // and the next tile sits beside it.
            if (mPreItemWidth > width) {
                mCurHeightSpan -= heightRatio;
                mCurrentPoint.x += width + mItemHorGap;
            } else {
                // Otherwise a new column starts at the top padding, one horizontal gap to the
                // right of this tile.
                mCurHeightSpan = 0;
                mCurrentPoint.x += width + mItemHorGap;
                mCurrentPoint.y = getPaddingTop();
            }
        } else {
            // While the column is not full, the next tile goes directly below this one, one
            // vertical gap lower.
            mCurrentPoint.y += height + mItemVerGap;
        }

        mPreItemWidth = width;

        return p;
    }

    /**
     * Derives pixel sizes from the content height. Example: a view 620 px tall with 20 px padding
     * at each end and mMaxHeightRatio 3 gives a unit of 193; a horizontal gap ratio of 0.1 then
     * gives a 19 px gap.
     */
    @Override
    protected void initLengthInfo(int l, int t, int r, int b) {
        float height = b - t - getPaddingTop() - getPaddingBottom();
        mLengthUnit = (int) (height / mMaxHeightRatio);
        mItemHorGap = (int) (mLengthUnit * mHoriGapRatio);
        mItemVerGap = (int) (mLengthUnit * mVerGapRatio);
        mBottomLine = (int) (mLengthUnit * mMaxHeightRatio);
    }

    /**
     * Position-based test used while filling: the tile counts as off the right side when its left
     * edge, less the scroll and one horizontal gap, lies past the right padding.
     */
    private boolean isChildUnvisibleAtRightEdge(MetroItemPosition position, int scrollX) {
        int right = getWidth();
        int paddingRight = getPaddingRight();
        return (position.getLeft() - scrollX - mItemHorGap) > (right - paddingRight);
    }

    /**
     * The tile counts as off the left side when its right edge plus the left padding and one gap
     * is still left of the scroll offset.
     */
    private boolean isChildUnvisibleAtLeftEdge(MetroItemPosition position, int scrollX) {
        int paddingLeft = getPaddingLeft();
        return (position.getRight() + paddingLeft + mItemHorGap - scrollX) < 0;
    }

    /**
     * The view-based versions, used when recycling, read the child's left margin and width from
     * its layout params, without the extra gap.
     */
    private boolean isChildUnvisibleAtRightEdge(View view, int scrollX) {
        AbsMetroView.LayoutParams lp = (AbsMetroView.LayoutParams) view.getLayoutParams();
        int right = getWidth();
        int paddingRight = getPaddingRight();
        return (lp.leftMargin - scrollX) > (right - paddingRight);
    }

    private boolean isChildUnvisibleAtLeftEdge(View view, int scrollX) {
        AbsMetroView.LayoutParams lp = (AbsMetroView.LayoutParams) view.getLayoutParams();
        int paddingLeft = getPaddingLeft();
        return (lp.width + lp.leftMargin + paddingLeft - scrollX) < 0;
    }

    /**
     * The two-argument form decrements mFirstPosition once for each view it adds.
     */
    private void fillLeft(int fillFrom, boolean includeFrom) {
        fillLeft(fillFrom, includeFrom, false);
    }

    /**
     * @param includeFrom whether the item at fillFrom itself is added
     * @param syncFirstPosition whether mFirstPosition is set to the added position instead of being decremented
     */
    private void fillLeft(int fillFrom, boolean includeFrom, boolean syncFirstPosition) {
        // Views are inserted at child index 0 so children stay in position order; filling stops at
        // position 0 or at the first tile off the left side. Example: fillFrom 5 with includeFrom
        // adds 5, then 4, then 3, and so on.
        int stopPosition = includeFrom ? -1 : 0;
        int nextCurrentPosition = fillFrom;

        while (nextCurrentPosition > stopPosition) {
            // With includeFrom, the first pass uses fillFrom itself and only later passes step
            // back.
            if (!includeFrom) {
                nextCurrentPosition--;
            } else {
                includeFrom = false;
            }
            if (nextCurrentPosition < 0
                    || isChildUnvisibleAtLeftEdge(getItemPosition(nextCurrentPosition), getScrollX())) {
                break;
            }

            View c = makeView(nextCurrentPosition, nextCurrentPosition == mNextSelectedPosition);
            addViewInLayout(c, 0, c.getLayoutParams());

            if (syncFirstPosition) {
                mFirstPosition = nextCurrentPosition;
            } else {
                mFirstPosition--;
            }
        }
    }

    /**
     * @param includeFrom whether the item at fillFrom itself is added
     */
    private void fillRight(int fillFrom, boolean includeFrom) {
        // Appends views after the last child, stopping at the end of the adapter or at the first
        // tile off the right side; mFirstPosition is not changed, so it must already match the
        // first child.
        int itemCount = getAdapter().getCount();
        int stopPosition = includeFrom ? itemCount : itemCount - 1;
        int nextCurrentPosition = fillFrom;

        while (nextCurrentPosition < stopPosition) {
            if (!includeFrom) {
                nextCurrentPosition++;
            } else {
                includeFrom = false;
            }
            if (nextCurrentPosition >= itemCount
                    || isChildUnvisibleAtRightEdge(getItemPosition(nextCurrentPosition), getScrollX())) {
                break;
            }

            View c = makeView(nextCurrentPosition, nextCurrentPosition == mNextSelectedPosition);
            addViewInLayout(c, -1, c.getLayoutParams());
        }
    }

    private void fillAll() {
        fillRight(0, true);
    }

    /**
     * fill current layout left item ,and right item
     */
    private void fillLeftAndRight() {
        // Extends outward from the current first and last child positions without adding those two
        // again.
        int left = mFirstPosition;
        int childCount = getChildCount();
        int end = (left + childCount) - 1;
        fillLeft(left, false);
        fillRight(end, false);
    }

    /**
     * @param direction direction, may or may not be absolute
     * @param position position of view
     * @return amount to scroll
     */
    private int amountToScroll(int direction, int position) {
        // Returns an absolute scroll X, or -1 for no scroll. It also returns -1 when the content
        // is narrower than the view, and for up or down, since only the left and right branches
        // set amount.
        int listRight = mTotalWidth;
        int listWidth = getWidth();
        int amount = -1;
        if (listRight < listWidth) {
            return -1;
        }
        Log.i(VIEW_LOG_TAG, "amountToScroll ---current scroll x=" + getScrollX());
        if (FOCUS_LEFT == direction) {
            MetroItemPosition itemPosition = getItemPosition(position);
            if (itemPosition != null && !isItemPositionCompletelyVisible(itemPosition)) {
                // Scrolls so the tile's left edge lands one gap plus mHoriScrollOverLength past
                // the left padding, unless the tile is in the first column. Example: left 850,
                // padding 20, gap 10 and overlength 10 give 810.
                amount = itemPosition.getLeft() - getPaddingLeft()
                        - ((itemPosition.isAtLeft()) ? 0 : mItemHorGap + mHoriScrollOverLength);
            }
        } else if (FOCUS_RIGHT == direction) {
            MetroItemPosition itemPosition = getItemPosition(position);
            if (itemPosition != null && !isItemPositionCompletelyVisible(itemPosition)) {
                // Aligns the tile's right edge with the view width, plus one gap and twice the
                // overlength, unless the tile is in the last column.
                int rowEnd = itemPosition.getRight() - getWidth();
                amount = rowEnd + ((itemPosition.isAtRight()) ? 0 : mItemHorGap + mHoriScrollOverLength * 2);
            }
        }
        // Clamps the result to the maximum scroll; that maximum is never below 0, so a -1 result
        // survives the min.
        return Math.min(amount, getMaxScrollAmount());
    }

    @Override
    public int getMaxScrollAmount() {
        // Example: content 2000 px wide in a 1280 px view allows 720 px of scroll; narrower
        // content gives 0.
        return Math.max(0, mTotalWidth - this.getWidth());
    }

    private boolean isItemPositionCompletelyVisible(int position) {
        return isItemPositionCompletelyVisible(getItemPosition(position));
    }

    /**
     * A tile is fully visible when, after subtracting scroll X, its left edge is at or right of
     * the left padding and its right edge is within the view width.
     */
    private boolean isItemPositionCompletelyVisible(MetroItemPosition position) {
        if (position == null) {
            return false;
        }
        int childLeft = getPaddingLeft();
        int scollX = getScrollX();
        return (position.getLeft() - scollX) >= childLeft
                && (position.getRight() - scollX) <= getWidth();
    }

    /**
     * Geometric neighbour search for left and right: it finds the nearest column edge past the
     * current tile, then picks the tile sharing that edge whose bottom is closest to the current
     * tile's bottom. Up and down return -1, and an input of -1 returns mFirstPosition.
     */
    @Override
    protected int findNextSelectPosition(int curPosition, int direction) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return -1;
        }
        int result = -1;
        if (curPosition == -1) {
            return mFirstPosition;
        }
        int itemClount = getAdapter().getCount();
        final MetroItemPosition curItemPostion = getItemPosition(curPosition);
        mCandidateItemPositionList.clear();
        if (direction == FOCUS_LEFT) {
            int navWidth = 0;
            int findPosition = curPosition;
            // Scans back for the first tile whose right edge lies left of the current tile; that
            // edge defines the target column. If none is found, navWidth stays 0 and the next loop
            // starts at curPosition.
            for (int kk = curPosition; kk >= 0; kk--) {
                MetroItemPosition i = getItemPosition(kk);
                if (i.getRight() < curItemPostion.getLeft()) {
                    navWidth = i.getRight();
                    findPosition = kk;
                    break;
                }
            }
            // Collects consecutive tiles, going backwards, that end at that same right edge.
            for (int kk = findPosition; kk >= 0; kk--) {
                MetroItemPosition i = getItemPosition(kk);
                if (i.getRight() == navWidth) {
                    mCandidateItemPositionList.add(kk);
                } else {
                    break;
                }
            }
            if (mCandidateItemPositionList.isEmpty()) {
                return result;
            }

            int target = mCandidateItemPositionList.get(0);
            // The strict less-than keeps the earlier candidate on ties, which in this direction is
            // the higher index.
            for (Integer candidate : mCandidateItemPositionList) {
                MetroItemPosition c = getItemPosition(candidate);
                MetroItemPosition centerP = getItemPosition(target);
                if (Math
                        .abs(c.getBottom() - curItemPostion.getBottom()) < Math
                        .abs(centerP.getBottom() - curItemPostion.getBottom())) {
                    target = candidate;
                }
            }

            return target;

        } else if (direction == FOCUS_RIGHT) {
            int navWidth = 0;
            int findPosition = curPosition;
            // Mirror of the left case: the first tile whose left edge lies past the current tile's
            // right edge, then the forward run of tiles sharing that left edge.
            for (int k = curPosition; k < itemClount; k++) {
                MetroItemPosition i = getItemPosition(k);
                if (i.getLeft() > curItemPostion.getRight()) {
                    navWidth = i.getLeft();
                    findPosition = k;
                    break;
                }
            }
            for (int kk = findPosition; kk < itemClount; kk++) {
                MetroItemPosition i = getItemPosition(kk);
                if (i.getLeft() == navWidth) {
                    mCandidateItemPositionList.add(kk);
                } else {
                    break;
                }
            }
            if (mCandidateItemPositionList.isEmpty()) {
                return result;
            }

            // Ties keep the lowest index in this direction.
            int target = mCandidateItemPositionList.get(0);
            for (Integer candidate : mCandidateItemPositionList) {
                MetroItemPosition c = getItemPosition(candidate);
                MetroItemPosition centerP = getItemPosition(target);
                if (Math
                        .abs(c.getBottom() - curItemPostion.getBottom()) < Math
                        .abs(centerP.getBottom() - curItemPostion.getBottom())) {
                    target = candidate;
                }
            }

            return target;
        }

        return result;
    }

    /**
     * Steps by adapter index rather than by geometry: left and up go to the previous position,
     * right and down to the next. The result is then passed to lookForSelectablePosition.
     */
    @Override
    protected int nextSelectedPositionForDirection(View selectedView, int selectedPos, int direction) {
        final int NONE_POSITION = -1;
        int nextPos = NONE_POSITION;

        AbsMetroView.LayoutParams lp;

        switch (direction) {
            case FOCUS_UP:
            case FOCUS_LEFT:
                if (selectedView != null) {
                    lp = (AbsMetroView.LayoutParams) selectedView.getLayoutParams();
                    // Falls back to the last visible position when the selection is -1 or lies
                    // beyond it.
                    nextPos = mFirstPosition + getChildCount() - 1;
                    if (selectedPos != NONE_POSITION && selectedPos <= nextPos) {
                        nextPos = selectedPos - 1;
                    }

                }
                break;

            case FOCUS_RIGHT:
            case FOCUS_DOWN:
                if (selectedView != null) {
                    lp = (AbsMetroView.LayoutParams) selectedView.getLayoutParams();
                    // Falls back to the first visible position when the selection is -1 or lies
                    // before it.
                    nextPos = selectedPos != NONE_POSITION && selectedPos >= mFirstPosition ? selectedPos + 1
                            : mFirstPosition;
                }
                break;
        }

        // Stepping off either end of the adapter yields -1.
        if (nextPos < 0 || nextPos >= mAdapter.getCount()) {
            return NONE_POSITION;
        }

        // Only FOCUS_RIGHT passes true; FOCUS_DOWN passes false, like left and up.
        nextPos = lookForSelectablePosition(nextPos, direction == FOCUS_RIGHT);
        return nextPos;
    }

    /**
     * Scrolls by a relative amount so the focused child is fully on screen, then requests focus on
     * it; returns whether any scroll was started.
     */
    @Override
    protected boolean arrowScroll(View focused) {
        int index = indexOfChild(focused);
        boolean handle = false;
        if (index < 0) {
            return false;
        }
        if (!(focused.getLayoutParams() instanceof AbsMetroView.LayoutParams)) {
            return false;
        }
        AbsMetroView.LayoutParams lp = (AbsMetroView.LayoutParams) focused.getLayoutParams();
        int scrollX = getScrollX();
        int width = getWidth();
        int paddingRight = getPaddingRight();
        int paddingLeft = getPaddingLeft();

        // part of the child hidden beyond the right edge
        int overRight = lp.leftMargin + lp.width + paddingLeft + paddingRight - width - scrollX;
        if (overRight > 0) {
            smoothScrollByH(overRight);
            handle = true;
        }

        // part of the child hidden beyond the left edge, never scrolling past 0
        int overLeft = lp.leftMargin - paddingLeft - scrollX;
        if (overLeft < 0) {
            // Example: leftMargin 10, left padding 20 and scroll 5 give overLeft -15, which would
            // pass 0, so only -5 is scrolled.
            smoothScrollByH(overLeft + scrollX < 0 ? -scrollX : overLeft);
            handle = true;
        }

        if (focused != null) {
            focused.requestFocus();
        }
        return handle;
    }

    private boolean arrowScroll(int direction) {
        try {
            // mInLayout stays set for the whole move and is cleared in the finally block even if
            // the move throws.
            mInLayout = true;
            final boolean handle = arrowScrollImpl(direction);
            //from viewroot
            if (handle) {
                // The focus sound plays only when the move was handled.
                playSoundEffect(SoundEffectConstants
                        .getContantForFocusDirection(direction));
            }

            return handle;
        } finally {
            mInLayout = false;
        }
    }

    private boolean arrowScrollImpl(int dir8) {
        if (getChildCount() <= 0) {
            return false;
        }
        View selectedView = getSelectedView();
        int selectedPos = mSelectedPosition;
        int direction = dir8;
        // The next position is chosen by index, and the scroll target comes from that position's
        // cached rectangle, both before the selection changes.
        int nextSelectedPosition = nextSelectedPositionForDirection(selectedView, selectedPos,
                direction);

        int amountToScroll = amountToScroll(direction, nextSelectedPosition);

        // if we are moving focus, we may OVERRIDE the default behavior
        final AbsMetroView.ArrowScrollFocusResult focusResult = mItemsCanFocus ? arrowScrollFocused(direction)
                : null;
        if (focusResult != null) {
            nextSelectedPosition = focusResult.getSelectedPosition();
            amountToScroll = focusResult.getAmountToScroll();
        }

        boolean needToRedraw = focusResult != null;
        // Both the selection and the pending selection are updated, so the next layoutChildren
        // pass keeps the new position.
        if (nextSelectedPosition != -1) {
            setSelectedPositionInt(nextSelectedPosition);
            setNextSelectedPositionInt(nextSelectedPosition);
            selectedView = getSelectedView();

            checkSelectionChanged();
            needToRedraw = true;
        }

        // This amount is an absolute offset taken from the rectangle, so smoothScrollToH is used
        // here, unlike smoothScrollByH in arrowScroll(View).
        if (amountToScroll >= 0) {
            smoothScrollToH(amountToScroll);
            needToRedraw = true;
        }

        if (needToRedraw) {
            // Invalidates only when awakenScrollBars did not already schedule a redraw.
            if (!awakenScrollBars()) {
                invalidate();
            }
            return true;
        }

        return false;
    }

    private AbsMetroView.ArrowScrollFocusResult arrowScrollFocused(int direction) {
        return null;
    }

    private int getFocusDirection(int keyCode) {
        // Unknown key codes log a warning and fall back to FOCUS_RIGHT.
        int direction = FOCUS_RIGHT;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = FOCUS_UP;
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = FOCUS_DOWN;
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = FOCUS_LEFT;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = FOCUS_RIGHT;
                break;

            default:
                Log.w(VIEW_LOG_TAG, "--getFocusDirection--warning---" + keyCode);
                break;
        }

        return direction;
    }

    private boolean handleKey(int keyCode, KeyEvent event) {
        // Key-down scrolls or presses; key-up of Centre or Enter clicks the pressed item and
        // releases it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return arrowScroll(getFocusDirection(keyCode));

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // When the view is disabled or empty, the case falls out of the switch and the
                    // key is not consumed.
                    if (isEnabled() && getChildCount() > 0) {
                        keyPressed();
                        return true;
                    }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && isPressed()
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            // The click targets the selected child by its index among children; if that child is
            // not laid out, no click fires, but the pressed state is still cleared.
            View v = getChildAt(mSelectedPosition - mFirstPosition);
            if (v != null) {
                performItemClick(v, mSelectedPosition, mSelectedRowId);
                v.setPressed(false);
            }
            setPressed(false);
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both key callbacks share handleKey, which tells key-down from key-up by the event
        // action.
        return handleKey(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return handleKey(keyCode, event);
    }

    private void keyPressed() {
        if (!isEnabled() || !isClickable()) {
            return;
        }
        if (getChildCount() <= 0) {
            return;
        }
        // The view itself is pressed even when the selected child is missing; the child is pressed
        // only when it holds nothing focusable.
        setPressed(true);
        int index = mSelectedPosition - mFirstPosition;
        View v = getChildAt(index);
        if (v == null) {
            return;
        }
        if (v.hasFocusable()) {
            return;
        }
        v.setPressed(true);
    }

    public int getHoriScrollOverLength() {
        return mHoriScrollOverLength;
    }

    public HorizontalMetroView setHoriScrollOverLength(int horiScrollOverLength) {
        // Returns this so calls can be chained.
        mHoriScrollOverLength = horiScrollOverLength;
        return this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("HoriMetroView", "---dispatchKeyEvent---" + event);
        boolean handle = super.dispatchKeyEvent(event);
        // Falls back to onKeyDown or onKeyUp only when the event was not consumed and a child
        // holds focus.
        if (!handle) {
            Log.i("HoriMetroView", "---dispatchKeyEvent---   self handle");
            View focusing = getFocusedChild();
            if (focusing != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handle = onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    handle = onKeyUp(event.getKeyCode(), event);
                }
            }
        }

        return handle;
    }

    private void positionChildren() {
        int count = getChildCount();
        AbsMetroView.LayoutParams lp;
        // Each child that is not GONE is placed at its layout params' margins and size; the scroll
        // offset is not subtracted here.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                lp = (AbsMetroView.LayoutParams) child.getLayoutParams();
                if (!(lp instanceof AbsMetroView.LayoutParams)) {
                    throw new RuntimeException("child should have AbsMetroView.LayoutParams");
                }
                int w = lp.width;
                int h = lp.height;
                int l = lp.leftMargin;
                int t = lp.topMargin;
                child.layout(l, t, l + w, t + h);
            }
        }
    }

    /**
     * Recycles children that have scrolled off either side, trimming from the front and then from
     * the back, and always leaves at least one child.
     */
    private void removeUnvisibleChildren() {
        int childCount = getChildCount();
        int itemCount = getAdapter().getCount();
        int scrollX = getScrollX();

        // Front trimming is skipped when there is only one child, or when mFirstPosition plus the
        // child count equals the last adapter index.
        if (mFirstPosition + childCount != (itemCount - 1) && childCount > 1) {
            View v = getChildAt(0);
            while (v != null && isChildUnvisibleAtLeftEdge(v, scrollX)) {
                removeViewInLayout(v);
                childCount--;
                // Each removed view is scrapped under its own position before mFirstPosition moves
                // past it.
                mRecycler.addScrapView(v, mFirstPosition);
                mFirstPosition++;
                if (childCount > 1) {
                    v = getChildAt(0);
                } else {
                    v = null;
                }
            }

        }

        // Back trimming is skipped while the first child is position 0 or only one child remains.
        if (mFirstPosition != 0 && childCount > 1) {
            View v = getChildAt(childCount - 1);
            while (v != null && isChildUnvisibleAtRightEdge(v, scrollX)) {
                removeViewInLayout(v);
                // The trailing child's position is mFirstPosition plus its index, taken before the
                // count drops.
                mRecycler.addScrapView(v, mFirstPosition + childCount - 1);
                childCount--;
                if (childCount > 1) {
                    v = getChildAt(childCount - 1);
                } else {
                    v = null;
                }
            }
        }
    }

    /**
     * Prepends views before position until a tile's right edge falls below bottomEdge, which is
     * compared as an X value, and returns how many views were added.
     */
    private int addViewsAbove(int position, int bottomEdge) {
        View temp;
        int index = position - 1;
        int count = 0;

        while (index >= 0) {
            MetroItemPosition p = getItemPosition(index);
            if (p.getRight() < bottomEdge) {
                break;
            }
            temp = makeView(index, false);
            addViewInLayout(temp, 0, temp.getLayoutParams());
            index--;
            count++;
        }
        return count;
    }

    /**
     * Appends views after position while tile left edges stay at or before bottomEdge, and returns
     * how many were added.
     */
    private int addViewsBelow(int position, int bottomEdge) {
        View temp;
        int index = position + 1;
        int count = 0;
        int itemCount = getAdapter().getCount();

        while (index < itemCount) {
            MetroItemPosition p = getItemPosition(index);
            if (p.getLeft() > bottomEdge) {
                break;
            }
            temp = makeView(index, false);
            addViewInLayout(temp, -1, temp.getLayoutParams());
            index++;
            count++;
        }

        return count;
    }

    /**
     * obtainView receives the shared mIsScrap array, and its first slot is passed to setupChild as
     * the scrap flag.
     */
    protected View makeView(int position, boolean selected) {
        View child;
        boolean isScrap[] = mIsScrap;
        child = obtainView(position, isScrap);
        setupChild(child, position, selected, isScrap[0]);
        return child;
    }


    @Override
    public void setSelection(int position) {
        // Delegates with an offset of 0; setSelectionFromTop does not read y.
        setSelectionFromTop(position, 0);
    }

    public void setSelectionFromTop(int position, int y) {
        if (mAdapter == null) {
            return;
        }
        // The position is first resolved by lookForSelectablePosition; a negative result leaves
        // the pending selection unchanged.
        position = lookForSelectablePosition(position, true);
        if (position >= 0) {
            setNextSelectedPositionInt(position);
        }

        // When a sync is pending, the sync position and row id are recorded so the data-changed
        // pass in layoutChildren refills around this item.
        if (position >= 0 && mNeedSync) {
            mSyncPosition = position;
            mSyncRowId = mAdapter.getItemId(position);
        }


    }

    private void handleNewSelectionChange(View selectedView, int direction,
                                          int newSelectedPosition, boolean newFocusAssigned) {
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Logs the focus change and leaves the handling to the superclass.
        Log.i("HoriMetroView", "---onFocusChanged---gainFocus=" + gainFocus + "---direction=" +
                direction
                + "---preRect=" + previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
