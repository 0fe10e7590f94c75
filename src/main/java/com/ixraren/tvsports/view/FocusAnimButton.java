/*
 * Lets a shared ViewBorderEffect and the FocusManager drive a button's focus look. The
 * ScalableView getters give the border view, the scale factor (1.05 unless changed), the wrapper
 * and the animation flag to the code that animates the button. Each key event goes to the border
 * effect before the button's own handling, and losing focus resets the effect if it still points
 * at this button or its wrapper.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.FocusManager;
import com.zalnera.atv.sports.view.ScalableView;

/**
 * A button that hands its focus changes and key events to a shared ViewBorderEffect. When a
 * wrapper view is set, it stands in for the button as the focused target.
 */
public class FocusAnimButton extends AppCompatButton implements ScalableView {
    private View wrapperView;
    private View borderView;
    private ViewBorderEffect borderEffect;
    private boolean borderAnimEnabled = true;
    private float scaleFactor = 1.05f;

    public FocusAnimButton(Context context) {
        super(context);
    }

    public FocusAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderView(View view) {
        borderView = view;
    }

    @Override
    public View getBorderView() {
        return borderView;
    }

    @Override
    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public View getWrapperView() {
        return wrapperView;
    }

    @Override
    public boolean isExpanded() {
        // Counts as expanded only when no wrapper is set.
        return wrapperView == null;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // FocusManager hears of each focus change first; the effect is reset only on focus loss
        // and only if its current item is this button's target, so a loss after another view has
        // taken over the effect leaves it alone.
        FocusManager.getInstance().handleFocusChange(this);
        if (borderEffect != null) {
            if (borderEffect.getItemView() == (wrapperView != null ? wrapperView : this)) {
                if (!gainFocus) {
                    borderEffect.resetItemView();
                }
            }
        }

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (borderEffect != null) {
            // The effect gets false and the current scale factor on key-down and key-up alike; the
            // return of super still decides whether the key is consumed.
            borderEffect.borderEffect(borderEffect.getParentView(), event, wrapperView != null ? wrapperView : this, borderView, false, getScaleFactor());
        }
        return super.dispatchKeyEvent(event);
    }

    public void setViewBorderEffect(ViewBorderEffect borderEffect, View borderView) {
        // Without a wrapper the button itself is the focused target.
        setViewBorderEffect(borderEffect, null, borderView);
    }

    public void setViewBorderEffect(ViewBorderEffect borderEffect, View wrapperView, View borderView) {
        this.borderEffect = borderEffect;
        this.wrapperView = wrapperView;
        this.setBorderView(borderView);
    }

    @Override
    public boolean isAnimating() {
        // Reports the flag set through setEnableBorderInvisibleAnim, true by default.
        return borderAnimEnabled;
    }

    public void setEnableBorderInvisibleAnim(boolean enable) {
        borderAnimEnabled = enable;
    }
}
