/*
 * An image view that bounces downward and back on request and stops the bounce when it leaves the
 * window.
 */
package com.zalnera.atv.main.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

public class MovieArrowImageView extends AppCompatImageView{

    ObjectAnimator translateAnimator;

    public MovieArrowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieArrowImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }


    /**
     * Builds one animator on first use: translationY 0 to 20 to 0 pixels over 1000 ms,
     * decelerating, repeated 5 times, so 6 runs of about 6 seconds in all. A call made while it
     * runs does nothing.
     */
    public synchronized void startBounce() {
        if(translateAnimator == null ){
            translateAnimator = ObjectAnimator.ofFloat(this,"translationY",0f,20f,0f);
            translateAnimator.setDuration(1000);
            translateAnimator.setInterpolator(new DecelerateInterpolator());
            translateAnimator.setRepeatCount(5);
        }
        if(!translateAnimator.isRunning()){
            translateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the animator from updating a view no longer on screen.
        if(translateAnimator != null && translateAnimator.isRunning()){
            translateAnimator.cancel();
        }
    }

}
