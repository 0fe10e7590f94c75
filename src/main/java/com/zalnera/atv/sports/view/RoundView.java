package com.zalnera.atv.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.zalnera.atv.sports.StyleableRes;

/**
 * 圆弧型进度条
 * The type Round sweep view.
 */
public class RoundView extends View implements Animation.AnimationListener {
    private Paint ringPaint; // Ring paint
    private Paint progressPaint; // Progress paint
    private Paint textPaint; // Text paint
    private Shader sweepShader; // Progress shader
    private SweepAnimation sweepAnimation; // Progress animation
    private PulseAnimation pulseAnimation; // Zoom animation
    /**
     * The arc drawn is startAngle + sweepAngle. Before any animation this is 0 + 1, a one degree
     * arc.
     */
    private float sweepAngle = 1; // Current sweep angle
    /**
     * Start angle smaller than end angle, means sweep clockwise,
     * otherwise anticlockwise
     */
    private float startAngle = 0; // Start angle
    /**
     * The first animateTo takes this as its start, so the first sweep runs from 360 to the
     * requested angle.
     */
    private float targetAngle = 360; // sweep target angle

    private float ringWidth = 0; // Width of ring
    private int ringColor = 0; // Ring color
    private float progressRingWidth = 0; // Width of progress ring
    private int progressStartColor = 0; // Progress start color
    private int progressEndColor = 0; // Progress end color
    private float radius = 0; // Radius
    private int textColor; // Text color
    private float textSize; // Text size
    private int[] gradientColors = new int[0]; // Gradient colors

    /**
     * Set only by sweepAnimation's listener. It covers the sweep but not the pulse before it.
     */
    private boolean animating = false; // Is animating

    /**
     * Instantiates a new Round sweep view.
     *
     * @param context the context
     */
    public RoundView(Context context) {
        this(context, null);
    }

    public float getFontHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (fm.descent - fm.ascent);
    }

    /**
     * On animation end.
     *
     * @param animation the animation
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    /**
     * On animation repeat.
     *
     * @param animation the animation
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * On animation start.
     *
     * @param animation the animation
     */
    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    /**
     * On draw.
     *
     * @param canvas the canvas
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        float x = getWidth() / 2;
        float y = getHeight() / 2;

        // A zero radius fits the smaller half side, and a zero ring width uses a fifth of the
        // radius. For example, a 200x100 view gives radius 50, ring 10 and progressRadius 45.
        float radius = this.radius == 0 ? Math.min(getWidth() / 2, getHeight() / 2) : this.radius;
        float ring = this.ringWidth == 0 ? radius / 5 : this.ringWidth;
        /* The real radius of ring circle */
        float progressRadius = radius - ring / 2;
        ringPaint.setStrokeWidth(ring);
        canvas.drawCircle(x, y, progressRadius, ringPaint);

        /* Draw progress */
        if (sweepShader == null) {
            sweepShader = new SweepGradient(x, y, gradientColors, null);
            progressPaint.setShader(sweepShader);
        }
        // The progress ring uses its own width when it is non-zero, and otherwise the background
        // ring's width.
        ring = progressRingWidth != 0 ? progressRingWidth : ring;
        progressPaint.setStrokeWidth(ring);
        double sweepAngle = computeSweepAngle(ring, progressRadius);
        double fixAngle = 90 + sweepAngle;
        // This equals -(90 + offset) degrees. Rotating by it and then starting the arc at +offset
        // puts the arc start at the top. It also turns the gradient so that it begins where the
        // rounded start cap begins.
        float endRadianAngle = (float) Math.toDegrees(-1 * (Math.PI / 180) * fixAngle);
        canvas.save();
        //The point to rotate should be the starting point of sweeping
        canvas.rotate(endRadianAngle, x, y);
        RectF rectF = new RectF(x - progressRadius, y - progressRadius, x + progressRadius, y + progressRadius);
        // The sweep grows from startAngle towards targetAngle as the animation advances.
        canvas.drawArc(rectF, (float) sweepAngle, this.startAngle + this.sweepAngle, false, progressPaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * 设置进度角度
     *
     * @param angle the angle
     */
    public void setAngle(float angle) {
        // No pulse, and a duration of 0, so the duration comes from the angle distance.
        animateToAngle(angle, false, 0);
    }

    /**
     * Instantiates a new Round sweep view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Round sweep view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.RoundView);

        ringWidth = typedArray.getDimension(StyleableRes.RoundView_ring_width, ringWidth);
        ringColor = typedArray.getColor(StyleableRes.RoundView_ring_color, Color.parseColor("#CBCBCB"));

        progressRingWidth = typedArray.getDimension(StyleableRes.RoundView_progress_ring_width, progressRingWidth);
        progressStartColor = typedArray.getColor(StyleableRes.RoundView_progress_ring_start_color, Color.parseColor("#f90aa9"));
        progressEndColor = typedArray.getColor(StyleableRes.RoundView_progress_ring_end_color, Color.parseColor("#931c80"));

        // A radius of 0, the default, means fit to the view size in onDraw.
        radius = typedArray.getDimension(StyleableRes.RoundView_android_radius, radius);

        textColor = typedArray.getColor(StyleableRes.RoundView_text_color, Color.parseColor("#f90aa9"));
        textSize = typedArray.getDimension(StyleableRes.RoundView_text_size, dpToPx(context, 40F));
        dpToPx(context, 7F);

        typedArray.recycle();

        initPaints();
    }

    /**
     * Initialize paints.
     */
    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);

        // Init sweep gradient
        gradientColors = new int[]{progressStartColor, progressEndColor};

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressRingWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setColor(Color.parseColor("#000000"));
        knobPaint.setStrokeCap(Paint.Cap.ROUND);
        knobPaint.setStrokeWidth(5);


        sweepAnimation = new SweepAnimation();
        sweepAnimation.setAnimationListener(this);

        pulseAnimation = new PulseAnimation();
        // The pulse lasts 100 ms before the sweep starts.
        pulseAnimation.setDuration(100);
    }

    private Paint knobPaint;

    /**
     * Sweep to target angle, if animate is true, first do a pulse animation,
     * and then do sweep animation
     */
    public void animateToAngle(float angle, boolean animate, int duration) {
        if (!animating) {
            if (animate) {
                // The listener is replaced on each call. The sweep starts only once the pulse has
                // ended.
                pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animateTo(angle, duration);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                startAnimation(pulseAnimation);
            } else {
                animateTo(angle, duration);
            }
        }
    }

    /**
     * Sweep to target angle directly
     *
     * @param angle the angle
     */
    private void animateTo(float angle, int duration) {
        // The new sweep begins at the previous target, not at the angle currently drawn.
        this.startAngle = this.targetAngle;
        this.targetAngle = angle;
        if (duration == 0) {
            // Duration set 10ms per degree, for total of 3.6s for 360 degrees
            duration = (int) (10.f * Math.abs(targetAngle - startAngle));
        }
        sweepAnimation.setDuration(duration);
        sweepAnimation.setInterpolator(new LinearInterpolator());
        this.startAnimation(sweepAnimation);
    }

    /**
     * Compute sweep angle double.
     *
     * @param ring        the ring
     * @param coreRadius the core radius
     * @return the double
     */
    private double computeSweepAngle(float ring, float coreRadius) {
        // This is the angle that half the stroke width subtends at coreRadius, about the extent of
        // a round cap. For example, a ring of 10 at radius 45 gives about 6.4 degrees. It is NaN
        // if ring / 2 exceeds coreRadius.
        return Math.toDegrees(Math.asin(ring / 2.0f / coreRadius));
    }

    /**
     * The type Pulse animation.
     */
    public class PulseAnimation extends Animation {
        private int pivotX = 0;
        private int pivotY = 0;

        /**
         * Apply transformation.
         *
         * @param interpolatedTime the interpolated time
         * @param transformation   the transformation
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // The scale goes 1.0 → 1.1 at 0.25, back to 1.0 at 0.5, down to 0.9 at 0.75, and ends
            // at 1.0, about the view centre.
            if (interpolatedTime < 0.25f) {
                float scale = 1.0f + interpolatedTime * 0.4f;
                transformation.getMatrix().setScale(scale, scale, pivotX, pivotY);
            } else if (interpolatedTime >= 0.25f && interpolatedTime < 0.5f) {
                float scale = 1.0f + (0.5f - interpolatedTime) * 0.4f;
                transformation.getMatrix().setScale(scale, scale, pivotX, pivotY);
            } else if (interpolatedTime >= 0.5f && interpolatedTime < 0.75f) {
                float scale = 0.9f + (0.75f - interpolatedTime) * 0.4f;
                transformation.getMatrix().setScale(scale, scale, pivotX, pivotY);
            } else if (interpolatedTime >= 0.75f && interpolatedTime <= 1f) {
                float scale = 0.6f + interpolatedTime / 1 * 0.4f;
                transformation.getMatrix().setScale(scale, scale, pivotX, pivotY);
            }
        }

        /**
         * Initialize.
         *
         * @param width        the width
         * @param height       the height
         * @param parentWidth  the parent width
         * @param parentHeight the parent height
         */
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The pivot is the centre of the animated view.
            pivotX = width / 2;
            pivotY = height / 2;
        }
    }

    /**
     * The type Sweep animation.
     */
    public class SweepAnimation extends Animation {

        /**
         * Apply transformation.
         *
         * @param interpolatedTime the interpolated time
         * @param transformation   the transformation
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // sweepAngle runs from 0 to (target − start), and is negative when the target is
            // smaller. This takes the drawn arc from startAngle to targetAngle.
            if (targetAngle - startAngle >= 0) {
                sweepAngle = interpolatedTime * (targetAngle - startAngle);
            } else {
                sweepAngle = interpolatedTime * (targetAngle - startAngle);
            }
            postInvalidate();
        }
    }

    /**
     * Converts a pixel value through TypedValue.applyDimension.
     *
     * @param context  the context
     * @param dipValue the value in pixels
     * @return the int
     */
    private int dpToPx(Context context, float dipValue) {
        // With COMPLEX_UNIT_PX the value comes back unchanged apart from truncation to int, so 40F
        // gives 40.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dipValue, context.getResources().getDisplayMetrics());
    }
}
