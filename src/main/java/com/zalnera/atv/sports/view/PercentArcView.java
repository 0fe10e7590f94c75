/*
 * Draws a ring-shaped percentage indicator in the top-left square of the view: a full background
 * ring, a thicker arc of sweepAngle degrees that ends at the top, round caps at both ends of the
 * arc, and a small white dot at the top. Only setSweepAngle requests a redraw; the other setters
 * take effect on the next draw.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.sports.ColorRes;

public class PercentArcView extends View {
    private Paint paint;

    private float backCircleWidth = 15.4f;
    private float frontCircleWidth = 24f;
    private float sweepAngle = 0f;
    private float miniWhiteCircleRadius = 6f;

    public PercentArcView(Context context) {
        super(context);
    }

    public PercentArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        if (height == 0 || width == 0) // 宽或高为0，不画
            return ;

        // The shorter side sets the square, and the oval is inset by half the front stroke so the
        // thicker stroke stays inside the view.
        int rectBoundWidth = width <= height ? width: height;

        float radius = rectBoundWidth / 2f;

        if (radius <= 0)
            return ;

        RectF rectF = new RectF(frontCircleWidth / 2f,
                frontCircleWidth / 2f,
                rectBoundWidth - frontCircleWidth / 2f,
                rectBoundWidth - frontCircleWidth / 2f);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        paint.setColor(Color.parseColor("#409EFF"));
        //设置空心
        paint.setStyle(Paint.Style.STROKE);
        //设置空心的边框宽度
        paint.setStrokeWidth(backCircleWidth);
        canvas.drawArc(rectF, 0, 360, false, paint);

        paint.setColor(Color.parseColor("#FF4747"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(frontCircleWidth);
        // Angles run clockwise from 3 o'clock, so 270 is the top; with sweepAngle 90 the arc runs
        // from 180, the left side, up to 270.
        canvas.drawArc(rectF, 270 - sweepAngle, sweepAngle, false, paint);

        // The caps are as wide as the front stroke and centred on its midline at the top point.
        float miniCircleRadius = frontCircleWidth / 2f;
        //设置实心
        paint.setStyle(Paint.Style.FILL);
        if (sweepAngle != 0) {
            canvas.drawCircle(radius, miniCircleRadius, miniCircleRadius, paint);
            // Rotating the canvas by the sweep around the centre moves the top point to the arc's
            // other end for the second cap; rotating back restores the canvas for the white dot.
            canvas.rotate(-sweepAngle, radius, radius);
            canvas.drawCircle(radius, miniCircleRadius, miniCircleRadius, paint);

            canvas.rotate(sweepAngle, radius, radius);
        }

        paint.setColor(ContextCompat.getColor(getContext(), ColorRes.white));
        canvas.drawCircle(radius, miniCircleRadius, miniWhiteCircleRadius, paint);

    }

    public void setBackCircleWidth(float backCircleWidth) {
        this.backCircleWidth = backCircleWidth;
    }

    public void setFrontCircleWidth(float frontCircleWidth) {
        this.frontCircleWidth = frontCircleWidth;
    }

    public void setMiniWhiteCircleRadius(float miniWhiteCircleRadius) {
        this.miniWhiteCircleRadius = miniWhiteCircleRadius;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }
}
