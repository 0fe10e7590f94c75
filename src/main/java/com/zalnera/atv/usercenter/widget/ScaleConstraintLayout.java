/*
 * Constraint layout that can grow when it gains focus and shrink when it loses it. Both axes
 * animate together over 200 ms between a minimum of 1.0 and a maximum that defaults to 1.2.
 * skipFocusAnimation starts as true, so callers must set it to false to get the animation.
 */
package com.zalnera.atv.usercenter.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class ScaleConstraintLayout extends ConstraintLayout {

    /**
     * While true, focus changes still reach the superclass but cause no scaling.
     */
    public boolean skipFocusAnimation = true;
    private float SPRING_MIN_VALUE  = 1.0f;
    private float SPRING_MAX_VALUE  = 1.2f;

    public ScaleConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScaleConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ScaleConstraintLayout(Context context) {
        super(context);

    }


    /**
     * Animates both axes from the maximum to the minimum together, starting at the maximum
     * whatever the current scale is.
     */
    public void animateScaleDown(){
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(this, "scaleY", SPRING_MAX_VALUE, SPRING_MIN_VALUE);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", SPRING_MAX_VALUE, SPRING_MIN_VALUE);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX).with(scaleDownY);

        scaleDown.setDuration(200);
        scaleDown.start();
    }

    /**
     * Reverse of animateScaleDown, going from minimum to maximum over the same 200 ms.
     */
    public void animateScaleUp(){
        final ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(this, "scaleY", SPRING_MIN_VALUE, SPRING_MAX_VALUE);
        final ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", SPRING_MIN_VALUE, SPRING_MAX_VALUE);
        final AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX).with(scaleDownY);

        scaleDown.setDuration(200);
        scaleDown.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if(skipFocusAnimation){
            return;
        }
        if(gainFocus)
            animateScaleUp();
        else
            animateScaleDown();
    }

    /**
     * Only affects animations started afterwards; one already running keeps its old end value.
     */
    public void setSPRING_MAX_VALUE(float value) {
        this.SPRING_MAX_VALUE = value;

    }
}
