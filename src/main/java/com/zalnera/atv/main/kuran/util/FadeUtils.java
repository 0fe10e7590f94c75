/*
 * Fades views by animating their alpha, with a hardware layer used only while the animation runs.
 * fadeView picks the start and end alpha. It also adds an end listener that removes the layer and,
 * on fade-out, hides the view.
 */
package com.zalnera.atv.main.kuran.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeUtils {

    public static void animateAlpha(View view, float from, float to, long duration, AnimatorListenerAdapter adapter) {
        // The view is made visible first so that one hidden by an earlier fade-out can be seen
        // fading in.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration);
        animator.addListener(adapter);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null); // 动画开始时开启硬件加速
        animator.start();
    }

    /**
     * @param fadeIn true：淡入，false：淡出
     * @param duration 时长，单位毫秒
     */
    public static void fadeView(final View view, boolean fadeIn, long duration) {
        if (fadeIn) {
            // Fade-in starts from 0.3 rather than 0, so the view never drops to fully transparent
            // first.
            animateAlpha(view, 0.3f, 1, duration, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
        } else {
            animateAlpha(view, 1, 0, duration, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                    // 隐藏 view 并恢复动画开始之前的透明度
                    view.setVisibility(View.GONE);
                    // Alpha is reset so that a later plain setVisibility shows the view opaque.
                    view.setAlpha(1);
                }
            });
        }
    }
}
