/*
 * Draws a focus frame that slides and resizes to surround a target view with MARGIN pixels on
 * every side. moveToTargeView records the frame's current window position and size and the
 * target's. It then either runs the animator or, when the frame is hidden, unsized or at a zero
 * coordinate, jumps straight there. Each animator step re-reads the target's location, so a target
 * that moves during the animation is still followed, and notifyParentScrollState applies the end
 * state when no animation runs. Position is set through translation, with the top never above
 * topBorder.
 */
package com.zalnera.androidxl.view.live;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.WeakReference;

public class FocusView extends View implements ValueAnimator.AnimatorUpdateListener {

    private static final String FOCUS_PROP = "focus_prop";
    private static final float PERCENT_IN_START = 0.0f;
    private static final float PERCENT_IN_END = 1.0f;
    public static final int DURATION = 100;
    public static final int MARGIN = 8;
    /**
     * A weak reference, so the frame does not keep its target alive; once the target is collected,
     * updates use the last stored location.
     */
    private WeakReference<View> tartgetView;
    private ObjectAnimator mAnimator;
    private int[] oldLocation;
    private int[] newLocation;
    private int oldWidth;
    private int newWidth;
    private int oldHeight;
    private int newHeight;
    private int topBorder;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tartgetView = new WeakReference<View>(null);
        // The animated value runs from 0 to 1 and is read back by name in onAnimationUpdate as the
        // blend factor.
        mAnimator = ObjectAnimator.ofFloat(this, FOCUS_PROP, PERCENT_IN_START, PERCENT_IN_END);
        mAnimator.addUpdateListener(this);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.setDuration(DURATION);
        oldLocation = new int[2];
        newLocation = new int[2];
    }

    public void setTopBorder(int offset){
        topBorder = offset;
    }

    public void moveToTargeView(View view){
        mAnimator.cancel();
        tartgetView = new WeakReference<View>(view);
        this.getLocationInWindow(oldLocation);
        view.getLocationInWindow(newLocation);
        // Example: a 300x150 target at window position (100, 200) gives a frame of 316x166 at (92,
        // 192).
        newLocation[0] -= MARGIN;
        newLocation[1] -= MARGIN;
        oldWidth = getWidth();
        oldHeight =getHeight();
        newWidth = view.getWidth() + MARGIN * 2;
        newHeight = view.getHeight() + MARGIN * 2;
        // Animation needs a visible frame with a size and nonzero x and y; the first placement
        // takes the else branch and jumps.
        if (getVisibility() == View.VISIBLE && oldWidth != 0 && oldHeight != 0 && oldLocation[0] != 0 && oldLocation[1] != 0){
            mAnimator.start();
        }else{
            setVisibility(View.VISIBLE);
            getLayoutParams().width = newWidth;
            getLayoutParams().height = newHeight;
            setTranslationX(newLocation[0]);
            setTranslationY(Math.max(topBorder, newLocation[1]));
        }
    }

    public void notifyParentScrollState(){
        if (!mAnimator.isRunning()){
            // A null animator makes the blend factor 1, so the frame jumps to the target's current
            // location, for example after the parent has scrolled.
            onAnimationUpdate(null);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float percent = valueAnimator == null ? PERCENT_IN_END : (float) valueAnimator.getAnimatedValue(FOCUS_PROP);
        View view = tartgetView.get();
        if (view != null){
            view.getLocationInWindow(newLocation);
            newLocation[0] -= MARGIN;
            newLocation[1] -= MARGIN;
        }
        if (oldWidth != newWidth || oldHeight != newHeight){
            // Linear blend between old and new values. Example: old width 200 and new width 316 at
            // factor 0.5 give 258.
            int width = (int) (oldWidth * (PERCENT_IN_END - percent) + newWidth * percent);
            int height = (int) (oldHeight * (PERCENT_IN_END - percent) + newHeight * percent);
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            setLayoutParams(getLayoutParams());
        }
        if (oldLocation[0] != newLocation[0]){
            int left = (int) (oldLocation[0] * (PERCENT_IN_END - percent) + newLocation[0] * percent);
            setTranslationX(left);
        }
        if (oldLocation[1] != newLocation[1]){
            int top = (int) (oldLocation[1] * (PERCENT_IN_END - percent) + newLocation[1] * percent);
            setTranslationY(Math.max(topBorder, top));
        }
    }
}
