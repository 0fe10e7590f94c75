/*
 * GridView for D-pad use that draws the selected BaikeItemRelativeLayout above its neighbours and
 * restores or resets the selection when the grid regains focus. On focus loss it saves the
 * selected position in mSelect and clears that item's selected flag. On focus gain it either
 * returns to the normal selection with every item marked selectable or, if setIsSelectFirstVisible
 * was called, jumps to the first visible item. Key events pass a throttle for held D-pad keys,
 * then an optional listener, then the GridView. Every child is cast to BaikeItemRelativeLayout, so
 * the adapter must supply only that type.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.ixraren.common.data.utils.LogUtils;

public class BaikeBaseGridView extends GridView {

    /**
     * Returning true consumes the event before the GridView sees it.
     */
    public interface onDispatchKeyEventListener {
        boolean onDispatchKeyEvent(KeyEvent event);
    }

    /**
     * Adapter position that was selected when focus was last lost.
     */
    private int mSelect = 0;

    private boolean mIsSelectFirstVisible = false;

    protected Context mContext;

    private onDispatchKeyEventListener mOnDispatchKeyEventListener;

    public BaikeBaseGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaikeBaseGridView(Context context) {
        this(context, null);
    }

    public BaikeBaseGridView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Needed for getChildDrawingOrder to take effect. Disabling clipping lets children draw
        // outside their own bounds and the padding.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        boolean needSuper = false;
        if (gainFocus) {
            if (getChildCount() > 0) {
                LogUtils.i("txc", "getChildCount()  ===" + getChildCount());
                needSuper = true;
                // Converts the saved adapter position to a child index; a position scrolled off
                // screen falls outside 0..childCount-1 and is skipped.
                int pos = mSelect - getFirstVisiblePosition();
                BaikeItemRelativeLayout itemView = null;
                if (pos >= 0 && pos < getChildCount()) {
                    itemView = (BaikeItemRelativeLayout) getChildAt(pos);
                    // The saved item stays unselectable while focus is being placed.
                    itemView.setNeedSelect(false);
                }
                // One-shot, since the flag is cleared on use. Child 0 becomes selected, super is
                // skipped, and the saved item is made selectable again.
                if (mIsSelectFirstVisible) {
                    LogUtils.i("txc", "mIsSelectFirstVisible()  ===" + mIsSelectFirstVisible);
                    mIsSelectFirstVisible = false;
                    BaikeItemRelativeLayout firstItemView = (BaikeItemRelativeLayout) getChildAt(0);
                    firstItemView.setNeedSelect(true);
                    firstItemView.setIsSelected(true);
                    setSelection(getFirstVisiblePosition());
                    if (itemView != null) {
                        itemView.setNeedSelect(true);
                    }
                    needSuper = false;
                }
            }
        } else {
            LogUtils.i("txc", " itemView.setIsSelected(false);  ===");
            // Saved before the selected view's flag is cleared, so the next focus gain can find
            // it.
            mSelect = getSelectedItemPosition();
            BaikeItemRelativeLayout itemView = (BaikeItemRelativeLayout) getSelectedView();
            if (itemView != null) {
                itemView.setIsSelected(false);
            }
        }
        // With no children needSuper stays false, so super is never called for that gain.
        if (gainFocus && needSuper) {
            LogUtils.i("txc", "gainFocus && needSuper  ===" + (gainFocus && needSuper ? true : false));
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            // All visible children become selectable again, then the child at the selected
            // position is marked selected; e.g. selected 12 with first visible 10 marks child 2.
            for (int i = 0; i < getChildCount(); i++) {
                BaikeItemRelativeLayout itemView = (BaikeItemRelativeLayout) getChildAt(i);
                itemView.setNeedSelect(true);
            }
            int pos = getSelectedItemPosition() - getFirstVisiblePosition();
            if (pos >= 0 && pos < getChildCount()) {
                BaikeItemRelativeLayout itemView = (BaikeItemRelativeLayout) getChildAt(pos);
                itemView.setIsSelected(true);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandle = true;
        // A null event is reported as handled.
        if (null != event) {
            isHandle = false;
            // Throttle repeated D-pad key events: only every 5th repeat is passed on
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Repeat counts 1 to 4 are swallowed and 5 passes, then 10, 15 and so on.
                    if (event.getRepeatCount() % 5 != 0) {
                        return true;
                    }
                }
            }
            // The listener gets first say; the GridView handles the event only when the listener
            // returns false or none is set.
            if (mOnDispatchKeyEventListener != null) {
                isHandle = mOnDispatchKeyEventListener.onDispatchKeyEvent(event);
            }
            if (!isHandle) {
                isHandle = super.dispatchKeyEvent(event);
            }

        }
        return isHandle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isInTouchMode() {
        // Up to API 23 the grid reports touch mode whenever it lacks focus; later versions defer
        // to the platform.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return !hasFocus() || super.isInTouchMode();
        } else {
            return super.isInTouchMode();
        }
    }

    @Override
    public void bringChildToFront(View child) {
        // Child order is left alone; only a redraw is requested, and getChildDrawingOrder puts the
        // selected child on top.
        final int index = indexOfChild(child);
        if (index != -1) {
            postInvalidate();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Swaps the selected child with the last drawing slot. With 5 children and the selected
        // one at index 1, slot 4 draws child 1 and slot 1 draws child 4. With no selected child in
        // view, the order is unchanged.
        int ret = indexOfChild(getSelectedView());
        if (ret != -1) {
            if (i == childCount - 1) {
                return ret;
            }
            if (i == ret) {
                return childCount - 1;
            }
        }
        return i;
    }

    public void setOnDispatchKeyEventListener(onDispatchKeyEventListener listener) {
        mOnDispatchKeyEventListener = listener;
    }

    public void setmSelect(int select) {
        // Sets the position used on the next focus gain.
        this.mSelect = select;
    }

    public void setIsSelectFirstVisible(boolean flag) {
        this.mIsSelectFirstVisible = flag;
    }


}
