/*
 * Static helpers that play short scale pulses on a view, using an ObjectAnimator that holds scaleX
 * and scaleY keyframes. Each method does nothing for a null view, attaches the optional listener
 * and starts at once, and the keyframes are spread evenly over the duration. The methods differ
 * only in keyframe values and duration. None resets the view afterwards, so the view keeps the
 * value of the last keyframe.
 */
package com.ixraren.launcher.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.KeyEvent;
import android.view.View;

public class AnimationUtils {

    /**
     * Plays three pulses over 500 ms: six keyframes give five 100 ms steps, 1 → scale → 1 → scale
     * → 1 → scale, so the view ends at scale.
     */
    public static void startAnimator(View mFocusView, Animator.AnimatorListener animatorListener, KeyEvent event, Object object, float scale) {
        if (mFocusView != null) {
            ObjectAnimator objectr = new ObjectAnimator();
            PropertyValuesHolder scaleXh;
            PropertyValuesHolder scaleYh;
            scaleXh = PropertyValuesHolder.ofFloat("scaleX",//x轴缩放
                    1f, scale, 1f, scale, 1f, scale);
            scaleYh = PropertyValuesHolder.ofFloat("scaleY",
                    1f, scale, 1f, scale, 1f, scale);
            objectr.setValues(scaleXh, scaleYh);
            objectr.setTarget(mFocusView);
            if (animatorListener != null) {
                objectr.addListener(animatorListener);
            }
            objectr.setDuration(500);
            objectr.start();

        }

    }


    /**
     * Plays two pulses over 200 ms: four keyframes give three steps of about 67 ms, and the view
     * ends at scale.
     */
    public static void startAnimatorEnter(View mFocusView, Animator.AnimatorListener animatorListener, Object object, float scale) {
        if (mFocusView != null) {
            ObjectAnimator objectr = new ObjectAnimator();
            PropertyValuesHolder scaleXh;
            PropertyValuesHolder scaleYh;
            scaleXh = PropertyValuesHolder.ofFloat("scaleX",//x轴缩放
                    1f, scale, 1f, scale);
            scaleYh = PropertyValuesHolder.ofFloat("scaleY",
                    1f, scale, 1f, scale);
            objectr.setValues(scaleXh, scaleYh);
            objectr.setTarget(mFocusView);
            if (animatorListener!= null) {
                objectr.addListener(animatorListener);
            }
            objectr.setDuration(200);
            objectr.start();

        }

    }


    /**
     * Shrinks from scale back to 1 in a single 200 ms step.
     */
    public static void startAnimatorEnter(View mFocusView, Animator.AnimatorListener animatorListener, Object object, float scale,int keycode) {
        if (mFocusView != null) {
            ObjectAnimator objectr = new ObjectAnimator();
            PropertyValuesHolder scaleXh;
            PropertyValuesHolder scaleYh;

            scaleXh = PropertyValuesHolder.ofFloat("scaleX",//x轴缩放
                    scale, 1f);
            scaleYh = PropertyValuesHolder.ofFloat("scaleY",
                    scale, 1f);
            objectr.setValues(scaleXh, scaleYh);
            objectr.setTarget(mFocusView);
            if (animatorListener!= null) {
                objectr.addListener(animatorListener);
            }
            objectr.setDuration(200);
            objectr.start();

        }

    }


    /**
     * Dips from 1.2 to 1 and back to 1.2 in two 100 ms steps, leaving the view at 1.2.
     */
    public static void startClickAnimator(View mFocusView, Animator.AnimatorListener animatorListener) {
        if (mFocusView != null) {
            ObjectAnimator objectr = new ObjectAnimator();
            PropertyValuesHolder scaleXh;
            PropertyValuesHolder scaleYh;
            scaleXh = PropertyValuesHolder.ofFloat("scaleX",//x轴缩放
                    1.2f, 1f, 1.2f);
            scaleYh = PropertyValuesHolder.ofFloat("scaleY",
                    1.2f, 1f, 1.2f);
            objectr.setValues(scaleXh, scaleYh);
            objectr.setTarget(mFocusView);
            if (animatorListener!= null) {
                objectr.addListener(animatorListener);
            }
            objectr.setDuration(200);
            objectr.start();

        }

    }
}
