package com.ixraren.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An AsyncImageView whose two left corners are rounded (the user avatar at the left end of the
 * status bar's user pill); setCornerRadius sets the radius in px, 0 draws square corners.
 */
public class AsyncLeftRoundImageView extends AsyncImageView {

    private float mCornerRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public AsyncLeftRoundImageView(Context context) {
        super(context);
    }

    public AsyncLeftRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncLeftRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerRadius > 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, new float[]{mCornerRadius, mCornerRadius, 0, 0, 0, 0,
                    mCornerRadius, mCornerRadius}, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
