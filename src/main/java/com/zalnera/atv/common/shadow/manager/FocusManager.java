package com.zalnera.atv.common.shadow.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.zalnera.atv.common.focus.FocusSettings;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;

/**
 * Singleton that plays the focus scale and fade of a FocusDelegate's view and the edge shake on
 * key presses (as border/anim/FocusHelper does for the border widgets).
 */
public class FocusManager {

    private static final long DURATION = 300;

    private static boolean animating;

    private static class InstanceHolder {
        private static final FocusManager instance = new FocusManager();
    }

    public static FocusManager getInstance() {
        return InstanceHolder.instance;
    }

    private FocusManager() {
    }

    /**
     * scales grow the view on focus gain (e.g. 1.0, 1.1) and shrink it from the last one back to
     * 1.0 on loss; null scales leave the size alone.
     */
    public void onFocusChange(View view, FocusDelegate delegate, boolean hasFocus, float[] scales) {
        if (hasFocus && FocusSettings.instance != null && FocusSettings.instance.isBringToFront()) {
            // A LinearLayout places its children in their order, so there the view keeps its
            // place and the parent is only redrawn (as border/anim/FocusHelper does in a
            // DecorLinearLayout, which draws its focused child last).
            if (view.getParent() instanceof LinearLayout) {
                ((ViewGroup) view.getParent()).invalidate();
            } else {
                view.bringToFront();
            }
        }
        attachLayout(view, delegate, hasFocus);
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        if (scales != null && scales.length > 0) {
            float[] values = hasFocus ? scales : new float[]{scales[scales.length - 1], 1.0f};
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", values);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", values);
            builder = set.play(scaleX);
            builder.with(scaleY);
        }
        Drawable focus = delegate.getFocusDrawable();
        if (focus != null) {
            ObjectAnimator alpha = hasFocus ? ObjectAnimator.ofInt(focus, "alpha", 0, 255)
                    : ObjectAnimator.ofInt(focus, "alpha", 255, 0);
            if (builder == null) {
                builder = set.play(alpha);
            } else {
                builder.with(alpha);
            }
            focus.setAlpha(hasFocus ? 255 : 0);
        }
        Drawable shadow = delegate.getShadowDrawable();
        if (shadow != null) {
            shadow.setAlpha(hasFocus ? 255 : 0);
        }
        if (builder != null) {
            set.setDuration(DURATION);
            set.start();
        }
        view.invalidate();
    }

    /**
     * The delegate's extra layout (its focus view) is shown inside a focused ViewGroup and is
     * removed on focus loss.
     */
    private void attachLayout(View view, FocusDelegate delegate, boolean hasFocus) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view;
        View focusView = delegate.getFocusView();
        View layoutView = delegate.getLayoutView();
        if (hasFocus) {
            if (focusView != null && focusView.getParent() == null) {
                parent.addView(focusView);
            }
            if (layoutView != null && layoutView.getParent() == null) {
                parent.addView(layoutView);
            }
        } else {
            if (focusView != null) {
                parent.removeView(focusView);
            }
            if (layoutView != null) {
                parent.removeView(layoutView);
            }
        }
    }

    // Direction flags: 1 = left, 2 = up, 4 = right, 8 = down. A key in a flagged "edge" direction
    // shakes the view and is consumed; a key in a flagged "intercept" direction is consumed.
    public boolean dispatchKeyEvent(View view, int edgeFlags, int interceptFlags, KeyEvent event) {
        if (event.getRepeatCount() > 0 && animating) {
            return true;
        }
        int flag = directionFlag(event.getKeyCode());
        if (flag == 0) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return (edgeFlags & flag) == flag || (interceptFlags & flag) == flag;
        }
        if ((edgeFlags & flag) == flag) {
            if (!animating) {
                shake(view, flag);
            }
            return true;
        }
        return (interceptFlags & flag) == flag;
    }

    private int directionFlag(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return 1;
            case KeyEvent.KEYCODE_DPAD_UP:
                return 2;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return 4;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 8;
            default:
                return 0;
        }
    }

    // A decaying wobble that first moves toward the pressed direction
    private void shake(View view, int flag) {
        boolean horizontal = flag == 1 || flag == 4;
        float sign = (flag == 1 || flag == 2) ? -1f : 1f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, horizontal ? "translationX" : "translationY",
                0, 20 * sign, -20 * sign, 16 * sign, -16 * sign, 5 * sign, -5 * sign, 0);
        animator.setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }
}
