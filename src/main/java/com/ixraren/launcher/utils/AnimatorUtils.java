package com.ixraren.launcher.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Focus zoom of the 4.3.0-style widgets: Focus430 scales a focused view up, Blur430 back to normal.
 */
public class AnimatorUtils {

    private static final float FOCUS_SCALE = 1.1f;
    private static final float FOCUS_SCALE_LARGE = 1.05f;
    private static final long DURATION = 200;

    public static void Focus430(View view) {
        Focus430(view, false);
    }

    /**
     * @param large true for a large view, which is zoomed less
     */
    public static void Focus430(View view, boolean large) {
        scale(view, large ? FOCUS_SCALE_LARGE : FOCUS_SCALE);
    }

    public static void Blur430(View view) {
        scale(view, 1.0f);
    }

    private static void scale(View view, float to) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", to), ObjectAnimator.ofFloat(view, "scaleY", to));
        set.setDuration(DURATION);
        set.start();
    }
}
