/*
 * Draws AsyncImageView's content through a rounded-rectangle clip that is rebuilt on every onDraw
 * from the current size and radius, then strokes a white border over it when setBorderWidth is
 * above zero. The setters only store the value and invalidate, and the path and rect are reused
 * across draws.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * AsyncImageView drawn with rounded corners (a circle when the radius is half the width), with an
 * optional border.
 */
public class AsyncRoundedImageView extends AsyncImageView {

    private float mCornerRadius;
    private float mBorderWidth;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AsyncRoundedImageView(Context context) {
        super(context);
        init();
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips both the clip and the border, so setting a border width
        // alone draws nothing.
        if (mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The border is drawn after restore so the clip does not cut it. The stroke is centred on
        // its path, so insetting by half the width keeps it inside the view; for example, a width
        // of 4 is inset by 2, which puts its outer edge on the view's edge.
        if (mBorderWidth > 0) {
            float half = mBorderWidth / 2;
            mRect.inset(half, half);
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
        }
    }
}
