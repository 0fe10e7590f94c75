/*
 * Gives a FrameLayout smooth programmatic scrolling of its content. startScroll records a scroll
 * in a Scroller that uses a quintic ease-out curve, and computeScroll, called while drawing, moves
 * the content one step per frame until the Scroller finishes.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class DetailFrameView extends FrameLayout {

    private Scroller scroller = new Scroller(getContext(), getScrollInterpolator());

    public DetailFrameView(@NonNull Context context) {
        this(context, null);
    }

    public DetailFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailFrameView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Interpolator getScrollInterpolator() {
        return new QuintInterpolator();
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // This only records the scroll. It advances once a draw calls computeScroll, so the view
        // must be redrawn afterwards; each such draw then asks for the next until the scroll ends.
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void computeScroll() {
        // Returns false once the duration has passed, which stops the postInvalidate loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    private class QuintInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            // f(t) = (t - 1)^5 + 1, so f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, meaning nearly all
            // the distance is covered in the first half.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    }
}
