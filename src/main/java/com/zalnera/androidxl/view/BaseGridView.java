/*
 * A GridView for key navigation that draws the selected child on top and lets children paint past
 * their cells. It restores or resets item highlights when focus changes, and drops most repeats of
 * a held arrow key. onFocusChanged assumes every child is an ItemRelativeLayout and drives its
 * setIsSelected and setNeedSelect flags. mSelect carries the position saved on focus loss into the
 * next gain, and setIsRecordSelect and setIsSelectFirstVisible decide how it is used. An optional
 * listener sees each key event that passes the repeat filter, before the grid does.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

public class BaseGridView extends GridView {
    private Context mContext;
    public BaseGridView(Context context) {
        this(context, null);
    }

    public BaseGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Custom drawing order lets getChildDrawingOrder put the selected child last. With
        // clipping off, a scaled child can draw outside its cell and the padding.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Adapter position saved on focus loss and reused on the next gain; setmSelect can preset it.
     */
    private int mSelect = 0;
    private boolean mIsRecordSelect = false;
    //获得焦点时选中第一个可见项
    private boolean mIsSelectFirstVisible = false;

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // isSuper decides whether GridView's own focus handling runs. It can only be true on gain;
        // the loss branch never calls super.
        boolean isSuper = false;
        if (gainFocus) {
            if (getChildCount() > 0) {
                if (mIsRecordSelect) {
                    isSuper = false;
                    // mSelect is an adapter position, and subtracting the first visible position
                    // gives the child index: position 12 with first visible 8 is child 4.
                    int visibleIndex = mSelect - getFirstVisiblePosition();
                    if (visibleIndex >= 0 && visibleIndex < getChildCount()) {
                        ItemRelativeLayout selectedItemView = (ItemRelativeLayout) getChildAt(visibleIndex);
                        selectedItemView.setIsSelected(true);
                    } else {
                        // If the saved item is out of view, mSelect is reset to position 0 and
                        // child 0 is highlighted.
                        mSelect = 0;
                        ItemRelativeLayout selectedItemView = (ItemRelativeLayout) getChildAt(0);
                        selectedItemView.setIsSelected(true);
                    }
                    setSelection(mSelect);
                } else {
                    isSuper = true;
                    // The saved child gets setNeedSelect(false) before the first-visible choice
                    // below, and that branch sets it back to true afterwards.
                    int visibleIndex = mSelect - getFirstVisiblePosition();
                    ItemRelativeLayout selectedItemView = null;
                    if (visibleIndex >= 0 && visibleIndex < getChildCount()) {
                        selectedItemView = (ItemRelativeLayout) getChildAt(visibleIndex);
                        selectedItemView.setNeedSelect(false);
                    }
                    if (mIsSelectFirstVisible) {
                        // The flag is one-shot, so only the next gain selects the first visible
                        // item.
                        mIsSelectFirstVisible = false;
                        ItemRelativeLayout itemView = (ItemRelativeLayout) getChildAt(0);
                        itemView.setNeedSelect(true);
                        itemView.setIsSelected(true);
                        setSelection(getFirstVisiblePosition());
                        if (selectedItemView != null) {
                            selectedItemView.setNeedSelect(true);
                        }
                        isSuper = false;
                    }
                }
            }
        } else {
            // With no selection this stores -1, which the record branch later treats as out of
            // view and resets to 0.
            mSelect = getSelectedItemPosition();
            ItemRelativeLayout selectedItemView = (ItemRelativeLayout) getSelectedView();
            if (selectedItemView != null) {
                selectedItemView.setIsSelected(false);
            }
        }
        if (gainFocus && isSuper) {
            // After GridView makes its own choice, every child's need-select flag is set, then the
            // child at the new selected position is highlighted.
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            int i = 0;
            while (i < getChildCount()) {
                ItemRelativeLayout itemView = (ItemRelativeLayout) getChildAt(i);
                itemView.setNeedSelect(true);

                i++;
            }
            int visibleIndex = getSelectedItemPosition() - getFirstVisiblePosition();
            if (visibleIndex >= 0 && visibleIndex < getChildCount()) {
                ItemRelativeLayout selectedItemView = (ItemRelativeLayout) getChildAt(visibleIndex);
                selectedItemView.setIsSelected(true);
            }
        }
    }

    private onDispatchKeyEventListener mOnDispatchKeyEventListener;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Starts true, so null events and dropped repeats report as handled without reaching
        // GridView.
        boolean result = true;
        if (event != null) {
            boolean isDeal = true;
            // 方向键长按时只处理每第5次重复事件
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() > 0) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Repeats 1 to 4 are dropped and repeat 5 passes, then 10, and so on; a first
                    // press (repeat 0) always passes.
                    isDeal = (event.getRepeatCount() % 5 == 0);
                }
            }
            if (isDeal) {
                boolean isRet = false;
                if (mOnDispatchKeyEventListener != null) {
                    isRet = mOnDispatchKeyEventListener.onDispatchKeyEvent(event);
                }
                // A listener returning true keeps the event away from GridView's default
                // navigation.
                if (!isRet) {
                    result = super.dispatchKeyEvent(event);
                }
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public interface onDispatchKeyEventListener {
        boolean onDispatchKeyEvent(KeyEvent event);
    }

    @Override
    public boolean isInTouchMode() {
        // On API 23 and below, an unfocused grid always reports touch mode. When it has focus, or
        // on later versions, the real mode is returned.
        if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.M){
            return !hasFocus() || super.isInTouchMode();
        }else{
            return super.isInTouchMode();
        }
    }

    @Override
    public void bringChildToFront(View child) {
        // Unlike the default, which moves the child to the end of the child list, this only
        // redraws and leaves z-order to getChildDrawingOrder.
        if (indexOfChild(child) != -1) {
            postInvalidate();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Swaps the selected child with the last slot. With 5 children and the selection at index
        // 1, the order is 0, 4, 2, 3, 1; with no selected child, the order is unchanged.
        int selectedViewIndex = indexOfChild(getSelectedView());
        if (selectedViewIndex == -1) {
            return i;
        }
        if (i == childCount - 1) {
            return selectedViewIndex;
        }
        if (i == selectedViewIndex) {
            return childCount - 1;
        }
        return i;
    }

    public void setOnDispatchKeyEventListener(onDispatchKeyEventListener onDispatchKeyEventListener) {
        this.mOnDispatchKeyEventListener = onDispatchKeyEventListener;
    }

    public void setmSelect(int mSelect) {
        this.mSelect = mSelect;
    }

    public void setIsRecordSelect(boolean isRecordSelect) {
        mIsRecordSelect = isRecordSelect;
    }

    public void setIsSelectFirstVisible(boolean IsSelectFirstVisible) {
        mIsSelectFirstVisible = IsSelectFirstVisible;
    }
}
