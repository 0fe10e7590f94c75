/*
 * A button that passes each key event, and its own loss of focus, to a FocusNavigator so the
 * navigator can scale a target view and move a border view. The target is the wrapper given to
 * bind, or the button itself when bindBorder is used or no wrapper is given. bind or bindBorder
 * has to run first; until then only the default handling and the BounceAnimHelper update happen.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FocusNavigator;

public class FocusAnimButton extends AppCompatButton implements ScalableView {
    /**
     * Scale handed to the navigator with every key event; 1.05 unless setScaleFactor changes it.
     */
    private float scaleFactor = 1.05f;

    private View wrapperView;
    private View borderView;
    private FocusNavigator focusHelper;

    private boolean borderInvisibleAnimEnabled = true;

    @Override
    public boolean isExpanded() {
        // True exactly when no wrapper view is bound.
        return wrapperView == null;
    }

    @Override
    public boolean isAnimating() {
        // Returns the border-hiding flag set by setEnableBorderInvisibleAnim.
        return borderInvisibleAnimEnabled;
    }

    public FocusAnimButton(Context context) {
        super(context);
    }

    public FocusAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (focusHelper != null) {
            ViewGroup focusRoot = focusHelper.getRoot();
            // Passes false on every call; the event still goes to the normal button handling
            // afterwards.
            focusHelper.dispatchKey(focusRoot, event, wrapperView != null ? wrapperView : this, borderView, false,
                    getScaleFactor());
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View getBorderView() {
        return borderView;
    }

    @Override
    public float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public View getWrapperView() {
        return wrapperView;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        BounceAnimHelper.getInstance().updateFocus(this);
        // 失去焦点时清除当前焦点视图.
        if (focusHelper != null) {
            View focusView = focusHelper.getFocusView();
            View view = wrapperView != null ? wrapperView : this;
            // Clears the navigator's focus view only when it is this button's target and focus is
            // leaving, so a view that has already taken over is left alone.
            if (focusView == view) {
                if (!gainFocus) {
                    focusHelper.clearFocusView();
                }
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public void setBorderView(View borderView) {
        this.borderView = borderView;
    }

    // 是否启用边框隐藏动画.
    public void setEnableBorderInvisibleAnim(boolean borderInvisibleAnimEnabled) {
        this.borderInvisibleAnimEnabled = borderInvisibleAnimEnabled;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    // 绑定边框，不使用包裹视图.
    public void bindBorder(FocusNavigator focusHelper, View borderView) {
        bind(focusHelper, null, borderView);
    }

    public void bind(FocusNavigator focusHelper, View scaleView, View borderView) {
        this.focusHelper = focusHelper;
        this.wrapperView = scaleView;
        this.setBorderView(borderView);
    }
}
