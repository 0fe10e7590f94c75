/*
 * Draws a moving highlight: a gradient band one third of the view's width sweeps left to right,
 * once per DURATION milliseconds, for as long as it is started. startShimmer makes the view
 * visible and drives offset from 0 to 1 with an endless animator. Each frame, onDraw shifts the
 * shader by that offset. stopShimmer, which also runs on detach, cancels the animator and clears
 * the drawing.
 */
package com.zalnera.atv.sports.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A light band that sweeps across the view while shimmering, laid over a focused item. It draws
 * nothing while stopped.
 */
public class ShimmerView extends View {
    private static final long DURATION = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    private float offset;
    private boolean shimmering;

    public ShimmerView(Context context) {
        this(context, null);
    }

    public ShimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band width follows the view, and max keeps it at least 1 pixel when the width is 0.
        // CLAMP repeats the transparent end colours beyond the band, so only the band shows.
        float band = Math.max(1, w / 3f);
        paint.setShader(new LinearGradient(0, 0, band, 0,
                new int[]{0x00FFFFFF, 0x55FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
    }

    public void startShimmer() {
        // A second start while running is ignored, so no second animator is created.
        if (shimmering) {
            return;
        }
        shimmering = true;
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmer() {
        shimmering = false;
        if (animator != null) {
            animator.cancel();
            // Clearing the reference lets the next startShimmer build a fresh animator.
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No shader exists until the first size change, so nothing is drawn before layout.
        if (!shimmering || paint.getShader() == null) {
            return;
        }
        float w = getWidth();
        // Moves the band from just left of the view to just past its right edge; e.g. for width
        // 300, offset 0 puts the band at -100..0 and offset 1 puts its start at 300.
        matrix.setTranslate(-w / 3f + offset * (w + w / 3f), 0);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(0, 0, w, getHeight(), paint);
    }
}
