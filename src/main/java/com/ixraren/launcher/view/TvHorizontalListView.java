/*
 * Lays out every adapter item as one left-to-right row of child views and tracks a single selected
 * index, without recycling views. setAdapter and any adapter change rebuild all children through
 * resetList. Key presses and focus gain call setSelection, which marks the child selected and
 * reports it through onItemSelected, and onItemSelected relays it to the added listeners. The row
 * can be wider than the view: smoothScrollBy animates scrollX, and pointToPosition allows for that
 * scroll.
 */
package com.ixraren.launcher.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.ixraren.launcher.view.horizontallistview.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list for the remote: the adapter's items side by side in one row, the selection
 * moved with DPAD left/right (ENTER clicks the selected item), every selection change passed to
 * onItemSelected and from there to the listeners added with addItemSelectedListener. Subclasses
 * scroll the row with smoothScrollBy.
 */
public class TvHorizontalListView extends AdapterView<ListAdapter> implements AdapterView.OnItemSelectedListener {

    private ListAdapter mAdapter;
    /**
     * This holds either INVALID_POSITION or an index below the adapter count; resetList clamps it
     * after the data shrinks.
     */
    private int mSelectedPosition = INVALID_POSITION;
    private final List<OnItemSelectedListener> mItemSelectedListeners = new ArrayList<>();
    private ObjectAnimator mScrollAnimator;

    /**
     * Both a change and an invalidation rebuild the whole row, and the selection index is kept
     * where it still fits.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetList();
        }

        @Override
        public void onInvalidated() {
            resetList();
        }
    };

    public TvHorizontalListView(Context context) {
        this(context, null);
    }

    public TvHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setClipChildren(false);
    }

    /**
     * Null and an already added listener are ignored, so each listener hears each change once.
     */
    public void addItemSelectedListener(OnItemSelectedListener listener) {
        if (listener != null && !mItemSelectedListeners.contains(listener)) {
            mItemSelectedListeners.add(listener);
        }
    }

    /**
     * This view is its own OnItemSelectedListener and relays each selection to the added listeners
     * in the order they were added.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        for (OnItemSelectedListener listener : mItemSelectedListeners) {
            listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        for (OnItemSelectedListener listener : mItemSelectedListeners) {
            listener.onNothingSelected(parent);
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer has to be removed from the old adapter, or that adapter's changes would
        // keep rebuilding this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // A new adapter always starts with nothing selected, even when the old index would fit it.
        mSelectedPosition = INVALID_POSITION;
        resetList();
    }

    private void resetList() {
        // Every child is dropped and recreated with a null convertView, so the adapter's views are
        // never reused between rebuilds.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout does not request a layout by itself, which is why requestLayout
                // follows the loop.
                addViewInLayout(child, -1, params, true);
            }
            // A selection past the new end is clamped to the last item; for example, index 7 with
            // 5 items becomes 4. With 0 items it becomes -1, which the check below and
            // getSelectedView treat as nothing selected.
            if (mSelectedPosition >= mAdapter.getCount()) {
                mSelectedPosition = mAdapter.getCount() - 1;
            }
            if (mSelectedPosition >= 0) {
                getChildAt(mSelectedPosition).setSelected(true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return mSelectedPosition >= 0 ? getChildAt(mSelectedPosition) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    @Override
    public void setSelection(int position) {
        // An out-of-range position or a missing adapter is ignored, and the current selection
        // stays as it is.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        View old = getSelectedView();
        if (old != null) {
            old.setSelected(false);
        }
        mSelectedPosition = position;
        final View view = getChildAt(position);
        if (view == null) {
            return;
        }
        view.setSelected(true);
        final long id = mAdapter.getItemId(position);
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            // not laid out yet: tell the listeners once its place on screen is known
            post(new Runnable() {
                @Override
                public void run() {
                    // This drops a stale callback: if another position was selected before the
                    // runnable runs, only the newer selection is reported. For example, selecting
                    // 2 and then 3 before layout reports 3 alone.
                    if (mSelectedPosition == position) {
                        onItemSelected(TvHorizontalListView.this, view, position, id);
                    }
                }
            });
        } else {
            onItemSelected(this, view, position, id);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are capped at this view's height unless the parent gives no limit; a positive
        // fixed child height overrides the cap.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A positive width in the child's params is used exactly; a match or wrap width is
            // measured without a bound, so a wide child is not squeezed to fit the row.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec;
            child.measure(childWidthSpec, heightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Only an exact height is kept; otherwise the row is as tall as its tallest child. For
        // example, children of 200 and 250 under AT_MOST 300 give 250. The width is always taken
        // from the spec.
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : maxHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit edge to edge from the left padding with no spacing, each at its
            // measured size, and may run past the right edge, where scrolling reaches them.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** Scrolls the row by distance pixels (positive: content moves left) over duration ms. */
    public void smoothScrollBy(int distance, int duration) {
        // A running scroll is cancelled so that two animators never drive scrollX at once. The new
        // one starts from wherever the last one stopped; for example, scrollX 100 with distance
        // 300 animates from 100 to 400.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ObjectAnimator.ofInt(this, "scrollX", getScrollX(), getScrollX() + distance);
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.start();
    }

    /** The adapter position of the item under the point (this view's coordinates), or INVALID_POSITION. */
    public int pointToPosition(int x, int y) {
        Rect frame = new Rect();
        // The loop walks from the last child, so the topmost of any overlapping children wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                // Hit rects are in content coordinates, so subtracting the scroll puts them in the
                // same coordinates as the point.
                frame.offset(-getScrollX(), -getScrollY());
                if (frame.contains(x, y)) {
                    return getFirstVisiblePosition() + i;
                }
            }
        }
        return INVALID_POSITION;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Gaining focus with nothing selected selects the first item, so the arrow keys have a
        // starting point.
        if (gainFocus && mSelectedPosition == INVALID_POSITION && mAdapter != null && mAdapter.getCount() > 0) {
            setSelection(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAdapter != null && isEnabled()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // At the first item, LEFT is not consumed here; it goes to the default
                    // handling, which leaves focus search free to move focus out of the row.
                    if (mSelectedPosition > 0) {
                        setSelection(mSelectedPosition - 1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // In the same way, RIGHT at the last item falls through to super.
                    if (mSelectedPosition < mAdapter.getCount() - 1) {
                        setSelection(mSelectedPosition + 1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    View view = getSelectedView();
                    if (view != null) {
                        // ENTER and DPAD_CENTER report a click on the selected child through
                        // performItemClick; with nothing selected, they fall through to super.
                        performItemClick(view, mSelectedPosition, mAdapter.getItemId(mSelectedPosition));
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
