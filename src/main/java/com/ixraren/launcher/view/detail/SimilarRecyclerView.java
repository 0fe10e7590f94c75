/*
 * Scrolls a sectioned grid so the section holding the focused item is brought to the top. Callers
 * supply two mappings: each section's starting row, and each row's pixel height. The per-row item
 * count mEachRowViewCount and the current section come from the base class, and each child's tag
 * holds its adapter position. On a focus change, dispatchFocusEvent calls adjustLayout, which maps
 * the focused position to a row, the row to a section, and scrolls by the gap between that
 * section's start and the current offset.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.FocusFinder;
import android.view.View;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.view.coverflow.VelocityViewPager;

public class SimilarRecyclerView extends BaseRecyclerView {
    public static final String TAG = "SimilarRecyclerView";

    /**
     * Keys are section indexes from 0 upward; getSectionAccordingRow expects the start rows in
     * ascending order.
     */
    protected SparseArray<Integer> mNavRowMapping; //navPosition & start row
    /**
     * Pixel height of each row by row index. It must be set before focus events arrive, since only
     * the other two mappings are checked.
     */
    protected SparseArray<Integer> mEachRowHeightCount;

    public SimilarRecyclerView(Context context) {
        super(context);
    }

    public SimilarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimilarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEachRowHeightCount(SparseArray<Integer> mEachRowHeightCount) {
        this.mEachRowHeightCount = mEachRowHeightCount;
    }

    public void setNavRowMapping(SparseArray<Integer> mNavRowMapping) {
        this.mNavRowMapping = mNavRowMapping;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        FocusFinder ff = FocusFinder.getInstance();
        // This result is only logged; the returned view comes from the normal search below.
        View result = ff.findNextFocus(this, focused, direction);
        if (result == null && getAdapter() != null) {
            LogUtils.e("GridRecyclerView", "focus find failed:" + direction);
        }
        View view = super.focusSearch(focused, direction);
        Log.d(TAG, "focusSearch: view = [" + view + "]");
        if (direction == View.FOCUS_DOWN) {
            if (view != null) {
                // Moving down only reaches direct children. Any other candidate becomes null, so
                // focus stays where it is.
                if (view.getParent() != this) {
                    view = null;
                }
            }
        }
        return view;
    }

    public void resetFocus() {
        mCurrentFocusedSection = -1;
    }

    public void dispatchFocusEvent(View oldFocus, View newFocus) {
        if (!this.hasFocus()) {
            mCurrentFocusedSection = -1;
        }
        // Reacts when the new focus is a direct child, a child of one, or inside a
        // VelocityViewPager.
        if (newFocus != null && (this.indexOfChild(newFocus) != -1 || this.indexOfChild((View) newFocus.getParent()) != -1) ||
                newFocus != null && newFocus.getParent() instanceof VelocityViewPager) {
            if (mNavRowMapping != null && mEachRowViewCount != null) {
                adjustLayout();
            } else {
                LogUtils.d(TAG, "dispatchFocusEvent data is null");
            }
        }
    }

    private void adjustLayout() {
        LogUtils.d(TAG, "adjustLayout");
        View focusView = this.findFocus();
        int focusPosition = getSpecifiedViewPosition(focusView);
        // A focused view with no position tag gives -1, and no scroll happens.
        if (focusPosition != -1) {
            int row = getRowAccordingPosition(focusPosition);
            int section = getSectionAccordingRow(row);
            if (mCurrentFocusedSection != section) {
                Log.d(TAG, "section changed section:" + section);
                mCurrentFocusedSection = section;
            }
            LogUtils.d(TAG, "adjustLayout focusPosition:" + focusPosition + "--focus row:" + row + "--section:" + section);

            int yCurrPosition = getCurrentPosition();
            int yTargetPosition = getyTargetPosition(section);
            // Example: rows of 300 and 400 px, a section starting at row 2, zero top padding and a
            // current offset of 300 give a target of 700 and a scroll of 400.
            int offset = yTargetPosition - this.getPaddingTop() - yCurrPosition;
            LogUtils.d(TAG, "adjustLayout offset:" + offset + "--current position:" + yCurrPosition + "--targetPosition:"
                    + yTargetPosition);
            if (Math.abs(offset) > 0) {
                this.smoothScrollBy(0, offset);
            }
        }
    }

    /**
     * 根据指定position判断这个position位于哪一行
     *
     * @param viewPosition
     * @return
     */
    protected int getRowAccordingPosition(int viewPosition) {
        LogUtils.d(TAG, "getRowAccordingPosition viewPosition:" + viewPosition);
        int currentRow = 0;
        int viewCount = 0;
        // Example: rows of 4, 4 and 6 items put position 5 in row 1, which covers positions 4 to
        // 7. A position past the last row returns 0.
        for (int i = 0; i < mEachRowViewCount.size(); i++) {
            int viewCountStart = viewCount;
            int viewCountEnd = viewCount + mEachRowViewCount.get(i);

            if (viewCountStart <= viewPosition && viewPosition < viewCountEnd) {
                currentRow = i;
                break;
            }

            viewCount = viewCountEnd;
        }
        return currentRow;
    }

    /**
     * 获取当前recyclerView所在位置
     *
     * @return
     */
    protected int getCurrentPosition() {
        int yPosition = 0;
        int firstVisibleRow = getFirstVisibleRow();
        if (firstVisibleRow >= 0) {
            // sum of the precomputed heights of the rows above the first visible one
            View firstView = this.getChildAt(0);
            // A negative top means the first child is partly scrolled off, and subtracting it adds
            // that hidden part. Example: rows of 300 and 400 px above and a top of -50 give 750.
            int topOffset = firstView.getTop();
            int height = 0;
            for (int i = 0; i < firstVisibleRow; i++) {
                height += mEachRowHeightCount.get(i);
            }
            yPosition += (height - topOffset);
        }
        return yPosition;
    }

    /**
     * Row of the first visible child, or -1 if it is missing or has no position tag.
     *
     * @return
     */
    protected int getFirstVisibleRow() {
        int row = -1;
        if (getChildAt(0) != null && getChildAt(0).getTag() != null) {
            // The tag must be an Integer, or the cast fails.
            int firsVisibleItemPosition = (int) getChildAt(0).getTag();
            LogUtils.d(TAG, "getFirstVisibleRow firstVisibleItemPosition:" + firsVisibleItemPosition);
            row = getRowAccordingPosition(firsVisibleItemPosition);
        }
        return row;
    }

    /**
     * Total height of the rows before the start row of the given section.
     *
     * @param section
     * @return
     */
    private int getyTargetPosition(int section) {
        int yTargetPosition = 0;
        // Unboxing fails if the section has no entry in the mapping.
        int navRow = mNavRowMapping.get(section);
        for (int i = 0; i < navRow; i++) {
            int itemHeight = mEachRowHeightCount.get(i);
            yTargetPosition += itemHeight;
        }
        return yTargetPosition;
    }

    /**
     * Section containing the given row; the last section if none matches.
     *
     * @param rowPosition
     * @return
     */
    protected int getSectionAccordingRow(int rowPosition) {
        int currentSection = 0;
        for (int i = 0; i < mNavRowMapping.size(); i++) {
            currentSection = i;
            // Example: start rows {0, 3, 7} put row 5 in section 1, because 3 <= 5 < 7.
            if (mNavRowMapping.get(i) <= rowPosition) {
                if (i == mNavRowMapping.size() - 1 || rowPosition < mNavRowMapping.get(i + 1)) {
                    break;
                }
            }
        }
        return currentSection;
    }

    private int getChildViewIndex(@Nullable View view) {
        int childIndex = -1;
        if (view != null && view.getTag() != null) {
            // Any tag that is not an Integer fails this cast; a view with no tag gives -1.
            childIndex = (int) view.getTag();
        }
        return childIndex;
    }

    private int getSpecifiedViewPosition(View focusdView) {
        return getChildViewIndex(focusdView);
    }
}
