/*
 * Starts scale animations on Views when focus changes. Each call builds and starts a new animator,
 * and no state is shared apart from the constants. changeViewScaleUp/Down animate between 1.0 and
 * a size the caller passes, with an optional zero duration. Focus/Blur animate between 1.0 and
 * 1.05, and Focus2/Blur2 between 0.8333 and 1.0, using different cubic bezier control points for
 * gaining and losing focus. Matching calls should be paired so the view ends at its resting scale.
 */
package com.ixraren.tvsports.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import com.ixraren.launcher.base.CubicBezierInterpolator;

/**
 * 动画公共类
 */

public class AnimUtils {

    private static final float NOR_SIZE = 1.0f;                                      //初始大小，不做缩放
    private static final float FOCUS_SIZE = 1.05f;                                   //焦点View放大5%
    private static final int DURATION = 200;                                      //动画时长

    /**
     * Enlarges over 200 ms to 1.05, the same value as FOCUS_SIZE, written as a literal.
     */
    public static void changeViewScaleUp(View v) {
        changeViewScaleUp(v, false, 1.05f);
    }

    /**
     * With ignoreAnim the duration is 0, so the view jumps straight to size. The animation always
     * starts from 1.0 whatever the current scale is, so a repeated call restarts from 1.0.
     */
    public static void changeViewScaleUp(View v, boolean ignoreAnim, float size) {
        int duration = DURATION;
        if (ignoreAnim) {
            duration = 0;
        }
        PropertyValuesHolder pvhu = PropertyValuesHolder.ofFloat("scaleX", NOR_SIZE, size);
        PropertyValuesHolder pvhv = PropertyValuesHolder.ofFloat("scaleY", NOR_SIZE, size);
        ObjectAnimator.ofPropertyValuesHolder(v, pvhu, pvhv).setDuration(duration).start();
    }

    public static void changeViewScaleDown(View v) {
        changeViewScaleDown(v, false, 1.05f);
    }

    /**
     * The reverse of changeViewScaleUp, going from size to 1.0. Pass the same size used for
     * scaling up, or the view jumps at the start.
     */
    public static void changeViewScaleDown(View v, boolean ignoreAnim, float size) {
        int duration = DURATION;
        if (ignoreAnim) {
            duration = 0;
        }
        PropertyValuesHolder pvhu = PropertyValuesHolder.ofFloat("scaleX", size, NOR_SIZE);
        PropertyValuesHolder pvhv = PropertyValuesHolder.ofFloat("scaleY", size, NOR_SIZE);
        ObjectAnimator.ofPropertyValuesHolder(v, pvhu, pvhv).setDuration(duration).start();
    }

    /**
     * 获得焦点的缩放动画
     */
    public static void Focus(View view) {
        Focus(view, false);
    }

    /**
     * When isBackgroundGraduallyHide is true, the background is made fully transparent at once and
     * restored to alpha 255 when the set ends. The view must have a non-null background. The
     * listener is added after start(), but the animation is still running then, so onAnimationEnd
     * still reaches it.
     */
    public static void Focus(View view, boolean isBackgroundGraduallyHide) {
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", NOR_SIZE, FOCUS_SIZE).setDuration(DURATION);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", NOR_SIZE, FOCUS_SIZE).setDuration(DURATION);
        Interpolator interpolator1 = new CubicBezierInterpolator(0.2, 0.0, 0.2, 1.0);
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleAnimationX, scaleAnimationY);
        scaleAnimatorSet.setInterpolator(interpolator1);
        scaleAnimatorSet.start();
        if (isBackgroundGraduallyHide) {
            final Drawable background = view.getBackground();
            background.setAlpha(0);
            scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    background.setAlpha(255);
                }
            });
        }
    }

    /**
     * 失去焦点的缩放动画
     */
    public static void Blur(View view) {
        // Counterpart of Focus, shrinking from 1.05 back to 1.0 with different control points.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", FOCUS_SIZE, NOR_SIZE).setDuration(DURATION);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", FOCUS_SIZE, NOR_SIZE).setDuration(DURATION);
        Interpolator interpolator1 = new CubicBezierInterpolator(0.8, 0.0, 0.8, 1.0);
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleAnimationX, scaleAnimationY);
        scaleAnimatorSet.setInterpolator(interpolator1);
        scaleAnimatorSet.start();
    }


    /* 新设计类型 动效 */

    /**
     * 获得焦点的缩放动画(放大到1.0)
     */
    public static void Focus2(View view) {
        // This local FOCUS_SIZE hides the class constant. Going from 0.8333 to 1.0 is a 1.2-times
        // growth, because 1 / 0.8333 ≈ 1.2.
        float FOCUS_SIZE = 0.8333f;                   //焦点View缩小后的大小，约为1/1.2
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", FOCUS_SIZE, NOR_SIZE).setDuration(DURATION);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", FOCUS_SIZE, NOR_SIZE).setDuration(DURATION);
        Interpolator interpolator1 = new CubicBezierInterpolator(0.2, 0.0, 0.2, 1.0);
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleAnimationX, scaleAnimationY);
        scaleAnimatorSet.setInterpolator(interpolator1);
        scaleAnimatorSet.start();

    }

    /**
     * 失去焦点的缩放动画(从1.0缩小)
     */
    public static void Blur2(View view) {
        // Reverse of Focus2, shrinking from 1.0 to 0.8333 with the Blur curve.
        float FOCUS_SIZE = 0.8333f;                   //焦点View缩小后的大小，约为1/1.2
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", NOR_SIZE, FOCUS_SIZE).setDuration(DURATION);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", NOR_SIZE, FOCUS_SIZE).setDuration(DURATION);
        Interpolator interpolator1 = new CubicBezierInterpolator(0.8, 0.0, 0.8, 1.0);
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleAnimationX, scaleAnimationY);
        scaleAnimatorSet.setInterpolator(interpolator1);
        scaleAnimatorSet.start();
    }


}
