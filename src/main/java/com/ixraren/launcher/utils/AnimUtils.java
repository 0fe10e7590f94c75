/*
 * Animates a view's focus zoom: Focus plays scaleX and scaleY together from 1.0 to 1.05, and Blur
 * plays them back from 1.05 to 1.0, each over 200 ms with its own cubic Bezier interpolator. They
 * are called in pairs from focus changes. Each call builds and starts a new AnimatorSet and keeps
 * no reference to it, so nothing here can cancel a zoom that is still running.
 */
package com.ixraren.launcher.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.ixraren.launcher.base.CubicBezierInterpolator;

/**
 * 动画公共类: the focus zoom of the launcher's buttons and bars, as the sports module's
 * AnimUtils does it (1.0 -> 1.05 in 200 ms on focus, back on blur).
 */
public class AnimUtils {

    private static final float NOR_SIZE = 1.0f;                                      //初始大小，不做缩放
    private static final float FOCUS_SIZE = 1.05f;                                   //焦点View放大5%
    private static final int DURATION = 200;                                         //动画时长

    /**
     * 获得焦点的缩放动画
     */
    public static void Focus(View view) {
        // Both animators start at a fixed 1.0 rather than the view's current scale, so a Focus
        // during an unfinished Blur makes the view jump to 1.0 before it grows.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", NOR_SIZE, FOCUS_SIZE).setDuration(DURATION);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", NOR_SIZE, FOCUS_SIZE).setDuration(DURATION);
        Interpolator interpolator = new CubicBezierInterpolator(0.2, 0.0, 0.2, 1.0);
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleAnimationX, scaleAnimationY);
        scaleAnimatorSet.setInterpolator(interpolator);
        scaleAnimatorSet.start();
    }

    /**
     * 失去焦点的缩放动画
     */
    public static void Blur(View view) {
        // This mirrors Focus: starting at 1.05 makes the view snap to full zoom first if it was
        // not already there.
        ObjectAnimator scaleAnimationX = ObjectAnimator.ofFloat(view, "scaleX", FOCUS_SIZE, NOR_SIZE).setDuration(DURATION);
        ObjectAnimator scaleAnimationY = ObjectAnimator.ofFloat(view, "scaleY", FOCUS_SIZE, NOR_SIZE).setDuration(DURATION);
        Interpolator interpolator = new CubicBezierInterpolator(0.8, 0.0, 0.8, 1.0);
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleAnimationX, scaleAnimationY);
        scaleAnimatorSet.setInterpolator(interpolator);
        scaleAnimatorSet.start();
    }
}
