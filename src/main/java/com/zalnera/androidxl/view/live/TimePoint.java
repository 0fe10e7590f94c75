/*
 * A fixed-size round marker that repaints only when its hover state changes: a full-size blue
 * circle when hovered, a smaller grey one otherwise.
 */
package com.zalnera.androidxl.view.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Point of a section header on the live hall's timeline: lit (setHover(true)) while the focused
 * show case belongs to its section (sectionIndex).
 */
public class TimePoint extends View {

    /** The adapter section this point's header heads. */
    public int sectionIndex;

    private boolean mHover;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimePoint(Context context) {
        this(context, null);
    }

    public TimePoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHover(boolean hover) {
        // Redraws only on an actual change, so updateTimePoint can set every point on each focus
        // move without repainting the points that stay the same.
        if (mHover != hover) {
            mHover = hover;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 16 dp square, for example 32 px at density 2; resolveSize keeps an exact spec
        // and caps the size at an at-most limit.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mHover ? Color.parseColor("#FF2E86DE") : Color.parseColor("#FF888888"));
        // The radius fits the smaller side, and the unlit dot is drawn at 60% of it.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mHover ? r : r * 0.6f, mPaint);
    }
}
