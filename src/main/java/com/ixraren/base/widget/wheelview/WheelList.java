/*
 * List view that acts as a wheel. A WheelViewAdapter pads the data with invisible rows before and
 * after it, and the list is sized to show the head padding, one item slot and the tail padding, so
 * a selected item can be scrolled into that fixed slot. onMeasure measures the first row to derive
 * the item height and the slot's offset, then replays a selection made earlier. Methods ending in
 * 2 translate between data positions and padded list positions through the adapter.
 */
package com.ixraren.base.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.view.ViewUtils;

public class WheelList extends ListView implements Dumpable {

    private static final String TAG = WheelList.class.getSimpleName();

    private WheelViewAdapter mAdapter;

    /**
     * Counts of padding rows before and after the data; set them before setAdapter, which passes
     * them to the adapter.
     */
    private int mFixedHead = 10;

    private int mFixedTail = 10;

    /**
     * Pixel offset from the top at which the selected row is placed; it stays -1 until the first
     * measure.
     */
    private int mFixedTop = -1;

    /**
     * Height of one row, taken from the adapter's first view; 0 means not yet measured.
     */
    private int mItemHeigth;

    /**
     * Last data position requested through setSelection2, replayed on the first measure.
     */
    private int mSelection = -1;

    /**
     * Posted selection callback, cancelled when a new one is posted, the adapter changes, or the
     * view detaches.
     */
    private Runnable mPendingOnSelect;

    /**
     * One transparent divider shared by every instance.
     */
    private static Drawable sDividerDrawable;

    public WheelList(Context context) {
        super(context);
        init();
    }

    public WheelList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        // Scroll bars, caching, fading edges, overscroll and dividers are turned off so every row
        // keeps the same pitch.
        setScrollingCacheEnabled(false);
        setCacheColorHint(0);
        setFadingEdgeLength(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
    }

    void setFixedSelectionFromTop(int head, int tail) {
        mFixedHead = head;
        mFixedTail = tail;
    }

    public void setAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.setPaddingSize(mFixedHead, mFixedTail);
        }
        // Reset so the next measure derives the height and offset again for the new adapter.
        mFixedTop = -1;
        mItemHeigth = 0;
        mSelection = -1;

        if (mPendingOnSelect != null) {
            ViewUtils.cancel(mPendingOnSelect);
        }
        mPendingOnSelect = null;
        super.setAdapter(mAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPendingOnSelect != null) {
            ViewUtils.cancel(mPendingOnSelect);
        }
        mPendingOnSelect = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        boolean needUpdate = mItemHeigth == 0;
        int width = 0;
        if (mItemHeigth == 0 || widthMode != MeasureSpec.UNSPECIFIED) {
            // Needs an adapter with a row 0; that row's unconstrained size is taken as every row's
            // size.
            View child = mAdapter.getView(0, null, this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = child.getMeasuredWidth();
            mItemHeigth = child.getMeasuredHeight();
            // With a row height of 40, a divider of 0 and 10 head rows, the slot sits 400 pixels
            // from the top.
            mFixedTop = (mItemHeigth + getDividerHeight()) * mFixedHead;
            if (needUpdate) {
                // On the first measure, the stored selection is applied now that the offset is
                // known.
                setSelection2(mSelection);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // In unspecified width mode the list's own measured width is used; the height for
            // 40-pixel rows with 10 + 10 padding is 40 × 20 + 40 = 840.
            width = getMeasuredWidth();
        }
        // Height spans head and tail padding items plus the centered item.
        setMeasuredDimension(width, (mItemHeigth + getDividerHeight()) * (mFixedHead + mFixedTail)
                + mItemHeigth);

    }

    int getFixedTop() {
        // Center line of the slot: the offset plus half a row, for example 400 + 20 = 420.
        return mFixedTop + mItemHeigth / 2;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // After the list moves its selection with the d-pad, the selected row is scrolled smoothly
        // back into the slot. D-pad up and down presses are reported as handled even when the list
        // did not move.
        boolean rs = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (rs) {
                    smoothScrollToPositionFromTop(super.getSelectedItemPosition(), mFixedTop);
                }
                rs = true;
            }
        }
        return rs;
    }

    @Override
    public WheelViewAdapter getAdapter() {
        return mAdapter;
    }

    /* package */int getSelectedItemPosition2() {
        // Maps the list selection to a data position; padding rows give -1, which is logged.
        int realIndex = super.getSelectedItemPosition();
        int index = mAdapter.getBasePosition(realIndex);
        if (index < 0) {
            Log.e(TAG, "getSelectedItemPosition2 index out of range " + realIndex);
        }
        return index;
    }

    public void setSelection2(int selection) {

        mSelection = selection;
        // Data position 3 with 10 head rows maps to list position 13; a position at or past the
        // data count maps to -1.
        final int realSelection = mAdapter.getRealPosition(selection);
        // In touch mode the row is scrolled into the slot and the listener is called from a posted
        // runnable; otherwise the list selects it directly.
        if (isInTouchMode()) {
            smoothScrollToPositionFromTop(realSelection, mFixedTop);
            if (mPendingOnSelect != null) {
                ViewUtils.cancel(mPendingOnSelect);
            }
            mPendingOnSelect = new Runnable() {

                @Override
                public void run() {
                    // Needs an item-selected listener; the child view passed may be null if that
                    // row is not laid out.
                    getOnItemSelectedListener().onItemSelected(WheelList.this,
                            getChildAt(realSelection - getFirstVisiblePosition()), realSelection, 0);
                }
            };
            ViewUtils.post(mPendingOnSelect);
        } else {
            // Before the first measure mFixedTop is -1, so the row is selected without the slot
            // offset.
            if (mFixedTop >= 0) {
                setSelectionFromTop(realSelection, mFixedTop);
            } else {
                setSelection(realSelection);
            }
        }
    }

    public void setItemChecked2(int position, boolean value) {
        super.setItemChecked(mAdapter.getRealPosition(position), value);
    }

    public int getCheckedItemPosition2() {
        // Gives -1 when nothing is checked or a padding row is checked.
        return mAdapter.getBasePosition(super.getCheckedItemPosition());
    }

    /**
     * Set divider height but modify divider to a transparent one to make sure
     * divider height takes effect.
     * 
     * @param height Divider height.
     */
    public void setTransparentDividerHeight(int height) {
        // Created lazily on first use.
        if (sDividerDrawable == null) {
            sDividerDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        setDivider(sDividerDrawable);
        setDividerHeight(height);
    }

    @Override
    public void dump(Dumpper dumpper) {

        dumpper.dump("mAdpater", mAdapter);
        dumpper.dump("mFixedHead", mFixedHead);
        dumpper.dump("mFixedTail", mFixedTail);
        dumpper.dump("mFixedTop", mFixedTop);
        dumpper.dump("mItemHeigth", mItemHeigth);

    }

}
