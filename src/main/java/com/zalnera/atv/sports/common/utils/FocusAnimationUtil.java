/*
 * Plays the scale animations for views that gain or lose focus. animateScaleIn and animateScaleOut
 * move both axes between a caller-given scale and 1, over 200 ms, or at once when noAnim is set.
 * animateFocusEnter grows a view from 1 to 1.05, and animateFocusLeave shrinks it from 1.05 back
 * to 1, so a leave restores the size set by an earlier enter.
 */
package com.zalnera.atv.sports.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixraren.launcher.base.CubicBezierInterpolator;

/**
 * 焦点动画
 *
 * Example:
 * FocusAnimationUtil.animateScaleIn(v, false);
 * FocusAnimationUtil.animateScaleOut(v,false);
 *
 * FocusAnimationUtil.animateFocusEnterPlain(mImageView);
 * FocusAnimationUtil.animateFocusLeave(mImageView);
 * or
 * FocusAnimationUtil.animateFocusEnter(mImageView, true);
 * FocusAnimationUtil.animateFocusLeave(mImageView);
 *
 */
public class FocusAnimationUtil {
    /**
     * Starts from scaleOffset and ends at 1; with 1.1 the view shrinks back to normal size, and a
     * zero duration jumps straight to 1.
     */
    public static void animateScaleIn(View target, boolean noAnim, float scaleOffset) {
        int duration = noAnim ? 0 : 200;
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", scaleOffset, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", scaleOffset, 1f);
        ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY).setDuration(duration).start();
    }

    public static void animateScaleOut(View target, boolean noAnim, float scaleOffset) {
        int duration = noAnim ? 0 : 200;
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, scaleOffset);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, scaleOffset);
        ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY).setDuration(duration).start();
    }

    public static void animateFocusEnter(View target, boolean animBg){
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target,"scaleX",1, 1.05f).setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target,"scaleY",1, 1.05f).setDuration(200);
        CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.2,0,0.2,1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        // The interpolator set on the AnimatorSet is applied to both child animators, so X and Y
        // follow the same curve and stay in step.
        set.setInterpolator(interpolator);
        set.start();

        // With animBg the background is hidden during the grow and set fully opaque (255) only
        // when the set ends. The listener is attached after start(), which still works because the
        // set ends on a later frame.
        if(animBg){
            final Drawable background = target.getBackground();
            background.setAlpha(0);

            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    background.setAlpha(255);
                }
            });
        }
    }

    public static void animateFocusEnterPlain(View target){
        animateFocusEnter(target, false);
    }

    public static void animateFocusLeave(View target){
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target,"scaleX",1.05f, 1f).setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target,"scaleY",1.05f, 1f).setDuration(200);
        CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.8,0,0.8,1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setInterpolator(interpolator);
        set.start();
    }
}
