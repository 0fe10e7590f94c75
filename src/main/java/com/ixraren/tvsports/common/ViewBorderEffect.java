/*
 * Plays a bump animation on a focused item's border when a D-pad press cannot move focus any
 * further, or when forced by the caller. It remembers the last item that was settled on through a
 * SoftReference, and the parent container through another, so that neither view is kept from being
 * collected. An item becomes that settled item only after a key-up, or a repeated key-down,
 * arrives for it. Only later key events on that same item can trigger the animation, so the key
 * that moves focus onto a new item does not bump it.
 */
package com.ixraren.tvsports.common;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

/**
 * 视图边框移动效果管理简单类
 */
public class ViewBorderEffect {

    private SoftReference<ViewGroup> mParentView;
    private SoftReference<View> mItemView;
    /**
     * Set only when a non-null first item is supplied, and never reset.
     */
    private boolean mHasFirstFocusedItemView = false;

    private ViewBorderEffect() {
    }

    public ViewBorderEffect(ViewGroup parentView, View firstFocusedItemView) {
        super();
        setParentView(parentView);
        setFirstFocusedItemView(firstFocusedItemView);
    }
    public ViewBorderEffect(ViewGroup parentView) {
        this(parentView, null);
    }

    /**
     * Clears the remembered item, so the next animation needs a key-up or repeated key-down to set
     * it again.
     */
    public void resetItemView() {
        mItemView = null;
    }

    public void setParentView(ViewGroup parentView) {
        mParentView = new SoftReference<>(parentView);
    }

    public ViewGroup getParentView() {
        return null != mParentView ? mParentView.get() : null;
    }

    /**
     * Pre-setting the remembered item lets the very first press on it animate without first
     * waiting for a key-up. A null argument is ignored.
     */
    public void setFirstFocusedItemView(View itemView) {
        if (null != itemView) {
            mHasFirstFocusedItemView = true;
            mItemView = new SoftReference<>(itemView);
        }
    }
    public View getItemView() {
        return null != mItemView ? mItemView.get() : null;
    }

    public boolean hasFirstFocusedItemView() {
        return mHasFirstFocusedItemView;
    }

    public void borderEffect(KeyEvent event, View itemView, View borderView, boolean isDrawBorder) {
        // Uses the stored parent and a default scale of 1.05.
        borderEffect(null != mParentView ? mParentView.get() : null, event, itemView, borderView, isDrawBorder, 1.05F);
    }

    /**
     * The animation runs only when parent, item and border are all present and the item equals the
     * remembered one. Keys other than the four D-pad directions leave direction and translation at
     * -1, which produces no animation. Otherwise FocusFinder looks for the next focus in that
     * direction; the translation code is passed unchanged to AnimHelper.
     */
    public void borderEffect(ViewGroup parentView, KeyEvent event, View itemView, View borderView, boolean isDrawBorder, float scaleFactor) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_UP) {//断开动作
            // The press status is reset on every key-up, before the other checks, so it is cleared
            // even when no animation plays.
            AnimHelper.getInstance().resetPressStatus();
        }

        int repeatCount = event.getRepeatCount();
        View pureLastItemView = null != mItemView ? mItemView.get() : null;//前一个焦点view
        if (null != parentView && null != itemView && null != borderView && pureLastItemView == itemView) {
            int keycode = event.getKeyCode();
            int direction = -1;
            int translation = -1;

            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_UP://up
                    direction = View.FOCUS_UP;
                    translation = 3;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN://down
                    direction = View.FOCUS_DOWN;
                    translation = 1;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT://left
                    direction = View.FOCUS_LEFT;
                    translation = 4;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT://right
                    direction = View.FOCUS_RIGHT;
                    translation = 2;
                    break;
            }

            View currentFocusView = parentView.findFocus();
            View nextFocusView = direction == -1 ? null : FocusFinder.getInstance().findNextFocus(parentView, currentFocusView, direction);
            if (null != nextFocusView && nextFocusView == currentFocusView) {//焦点未变化
                nextFocusView = null;
            }

            // 没有下一个焦点（到达边界）或强制时播放边框动画
            if ((null == nextFocusView || isDrawBorder) && translation != -1) {
                AnimHelper.getInstance().anim(event, translation, scaleFactor, itemView, borderView, false, true);
            }
        } else {
            // A single initial key-down on a new item is ignored, so the press that moved focus
            // here does not register the item. The item is recorded even when it is null or when
            // parent or border is missing.
            if (action == KeyEvent.ACTION_UP || (action == KeyEvent.ACTION_DOWN && repeatCount > 0)) {
                mItemView = new SoftReference<>(itemView);//设置有效View，用于模拟聚焦焦点，边框管理
            }
        }
    }

}
