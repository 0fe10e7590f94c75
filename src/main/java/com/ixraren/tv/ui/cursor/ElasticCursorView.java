/*
 * Gives the focused view a short shrink-and-return pulse and draws nothing itself: each focus
 * change retargets one ObjectAnimator at the new view, scaling it from 1 to 0.95 over 200 ms and
 * back over one reversed repeat. The previous target's scale is forced back to 1 before the
 * animator is cancelled and retargeted.
 */
package com.ixraren.tv.ui.cursor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ElasticCursorView extends AbsCursorView implements Animator.AnimatorListener {
    private ObjectAnimator mFocusItemScaleAni;
    public ElasticCursorView(Context context) {
        this(context, null);
    }

    public ElasticCursorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticCursorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the base constructor; mFocusItemScaleAni has no initializer, so the animator
     * built here survives the subclass field setup.
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(
                "scaleX", 1f, 0.95f);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(
                "scaleY", 1f, 0.95f);
        mFocusItemScaleAni = new ObjectAnimator();
        mFocusItemScaleAni.setValues(scaleX, scaleY);
        mFocusItemScaleAni.setDuration(200);
        mFocusItemScaleAni.setRepeatCount(1);
        mFocusItemScaleAni.setRepeatMode(ObjectAnimator.REVERSE);
        mFocusItemScaleAni
                .setInterpolator(new AccelerateDecelerateInterpolator());
        mFocusItemScaleAni.addListener(this);
    }

    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator arg0) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // At the turn into the reversed half, the target is set back to scale 1.
        if (animation == mFocusItemScaleAni) {
            final View targetView = (View) (((ObjectAnimator) animation)
                    .getTarget());
            if (targetView != null) {
                targetView.setScaleX(1f);
                targetView.setScaleY(1f);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }

    @Override
    public boolean setFocusView(View v) {
        // mFocusView is never assigned in this class, so the base check matches only a null view,
        // which returns at once and leaves the current target animating.
        if (super.setFocusView(v)) {
            return true;
        }
        View targetView = (View) mFocusItemScaleAni.getTarget();
        // Cancelling can leave the old target partly shrunk, so its scale is restored to 1 first.
        if (targetView != null) {
            if (targetView.getScaleX() != 1) {
                targetView.setScaleX(1f);
            }
            if (targetView.getScaleY() != 1) {
                targetView.setScaleY(1f);
            }
        }
        mFocusItemScaleAni.cancel();
        if (v != null) {
            mFocusItemScaleAni.setTarget(v);
            mFocusItemScaleAni.start();
        }
        return true;
    }

    @Override
    public void setUnFocusView(View view) {
    }
}
