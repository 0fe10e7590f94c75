/*
 * Tracks which item view inside a parent layout owns focus and, on D-pad presses, plays a border
 * animation through AnimHelper when focus cannot move further in the pressed direction. The item
 * is held by soft reference. It only counts as tracked after it has seen a key-up or a repeating
 * key-down, so the first press on a newly focused item just records it. Callers pass every key
 * event for the item to borderEffect. setFirstFocusedItemView seeds tracking so the initial item
 * reacts to its very first press.
 */
package com.ixraren.launcher.utils;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

public class ViewBorderEffect {
    /**
     * Item whose key events trigger the animation; the soft reference does not keep a discarded
     * view alive.
     */
    private SoftReference<View> mItemView; //ITEM
    private SoftReference<ViewGroup> mParentView; //父视图
    /**
     * Set once a non-null first item is given; resetItemView does not clear it.
     */
    private boolean mHasFirstFocusedItemView = false; //第一次聚焦

    private ViewBorderEffect() {}

    /**
     * 边框效果函数(建议每个视图只用一个实例，一个实例中，只完成一组ParentView与BorderView的边框效果)
     */
    public ViewBorderEffect(ViewGroup parentView, View firstFocusedItemView) {
        this.setParentView(parentView);
        this.setFirstFocusedItemView(firstFocusedItemView);
    }

    /**
     * 边框效果函数(建议每个视图只用一个实例，一个实例中，只完成一组ParentView与BorderView的边框效果)
     * 注：第一个聚焦视图需要手动调用setFirstFocusedItemView(View itemView)设置
     */
    public ViewBorderEffect(ViewGroup parentView) {
        this(parentView, null);
    }

    /**
     * 重置条目视图
     */
    public void resetItemView() {
        // Only tracking is cleared; hasFirstFocusedItemView still returns true if it was set
        // before.
        this.mItemView = null;
    }

    /**
     * 设置父视图
     */
    public void setParentView(ViewGroup parentView) {
        this.mParentView = new SoftReference<ViewGroup>(parentView);
    }

    /**
     * 设置第一个聚焦的视图
     */
    public void setFirstFocusedItemView(View itemView) {
        // A null item leaves both the flag and the tracked item untouched.
        if (itemView != null) {
            this.mHasFirstFocusedItemView = true;
            this.mItemView = new SoftReference<View>(itemView);
        }
    }

    /**
     * 获取视图
     */
    public View getItemView() {
        return (mItemView != null) ? mItemView.get() : null;
    }

    /**
     * 查询是否已设置过第一个聚焦的视图了
     */
    public boolean hasFirstFocusedItemView() {
        return mHasFirstFocusedItemView;
    }

    /**
     * 边框效果函数(使用已设置的父视图)
     */
    public void borderEffect(KeyEvent keyEvent,
                             View itemView, View borderView, boolean forceAnim) {
        // If no parent was set, or it has been collected, null is passed on and the overload falls
        // to its else branch.
        ViewGroup parentView = null;
        if (mParentView != null) {
            parentView = mParentView.get();
        }
        borderEffect(parentView,
                keyEvent, itemView, borderView, forceAnim);
    }

    /**
     * 边框效果函数
     */
    public void borderEffect(ViewGroup parentView, KeyEvent keyEvent,
                             View itemView, View borderView, boolean forceAnim) {
        int action = keyEvent.getAction();
        //动画复位
        if (action == KeyEvent.ACTION_UP) {
            AnimHelper.getInstance().resetPressStatus();
        }
        int repeatCount = keyEvent.getRepeatCount();
        //获取键值
        int keyCode = keyEvent.getKeyCode();
        View currItemView = null;
        if (mItemView != null) {
            currItemView = mItemView.get();
        }
        // The animation path runs only when the event belongs to the item already tracked; any
        // other item goes to the else branch to be recorded.
        if (parentView != null && itemView != null && borderView != null && currItemView == itemView) {
            int direction = -1;
            int orientation = -1;
            // Each D-pad key maps to a focus direction for FocusFinder and an orientation code for
            // AnimHelper: up 4, down 1, left 3, right 2. Other keys leave both at -1, and nothing
            // animates.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = View.FOCUS_UP;
                    orientation = 4;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = View.FOCUS_DOWN;
                    orientation = 1;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    orientation = 3;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    orientation = 2;
                    break;
            }
            //获取下个焦点节点
            View nextFocusTemp = null;
            if (direction != -1) {
                View currFocusTemp = parentView.findFocus();
                // The search starts from the parent's focused descendant. A null result means
                // focus would not move, e.g. pressing right on the last item of a row.
                nextFocusTemp = FocusFinder.getInstance().findNextFocus(parentView, currFocusTemp, direction);
            }
            // forceAnim plays the animation even when focus could still move.
            if (nextFocusTemp == null || forceAnim) {
                if (orientation != -1) {
                    AnimHelper.getInstance().anim(keyEvent, orientation, itemView, borderView);
                }
            }
        } else {
            // A first ACTION_DOWN (repeat 0) does not adopt the new item; the following key-up or
            // a held repeat records it, and only later presses animate it.
            if (action == KeyEvent.ACTION_UP ||
                    action == KeyEvent.ACTION_DOWN && repeatCount > 0) {
                mItemView = new SoftReference<View>(itemView);
            }
        }
    }
}
