package com.ixraren.launcher.utils;

import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;

/**
 * Edge bounce: when a key would move focus past the edge, the focused view (and its focus frame)
 * shakes a little in the key's direction. The direction code is 1 left, 2 right, 3 up, 4 down.
 * A held key bounces once until resetPressStatus().
 */
public class BounceAnimHelper {

    private static final BounceAnimHelper INSTANCE = new BounceAnimHelper();
    private static final float DISTANCE = 12f;
    private boolean mPressed;

    public static BounceAnimHelper getInstance() {
        return INSTANCE;
    }

    public void anim(KeyEvent event, int direction, View view, View focusView) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        if (mPressed) {
            return;
        }
        mPressed = true;
        bounce(view, direction);
        bounce(focusView, direction);
    }

    public void resetPressStatus() {
        mPressed = false;
    }

    private void bounce(View view, int direction) {
        if (view == null) {
            return;
        }
        boolean horizontal = direction == 1 || direction == 2;
        float d = (direction == 1 || direction == 3) ? -DISTANCE : DISTANCE;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, horizontal ? "translationX" : "translationY",
                0f, d, 0f, d / 2, 0f);
        animator.setDuration(300);
        animator.start();
    }
}
