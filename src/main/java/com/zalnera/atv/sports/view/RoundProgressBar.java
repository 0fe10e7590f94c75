/*
 * Draws a circular progress ring: a full background ring, then a clockwise arc starting at the top
 * whose length is progress out of a maximum of 90, with optional text at the center. Sizes, colors
 * and text come from layout attributes in the constructor, and the sizes are scaled through
 * SizeUtil. The paints are built once from those fields, so initAttributes must run before
 * initPaints. setProgress is the only public setter: it stores the value and requests a redraw,
 * and onDraw recomputes the center from the view's current size on every pass.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.common.utils.SizeUtil;

public class RoundProgressBar extends View {
    private Paint bgPaint;
    private Paint progressPaint;
    private Paint textPaint;

    /**
     * 总进度
     */
    private int maxProgress = 90;

    /**
     * 当前进度
     */
    private int progress = 0;

    /**
     * 置于圆环中的文字
     */
    private String txt;

    /**
     * 圆的半径(原始中心圆半径)
     */
    private float radius;
    private float circleRadius;

    /**
     * 圆环的宽度
     */
    private float strokeWidth;

    /**
     * 中心点坐标x，y
     */
    private int centerX;
    private int centerY;

    /**
     * 进度环的颜色
     */
    private int ringColor;

    /**
     * 背景环的颜色
     */
    private int ringBgColor;

    /**
     * 显示进度文本的字体颜色
     */
    private int txtColor;

    private float textWidth;
    private float textHeight;

    /**
     * 显示进度文本的字体大小
     */
    private float txtSize;

    /**
     * 是否显示中心的文字
     */
    private boolean hasTxt;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, StyleableRes.RoundProgressBar, 0, 0
        );
        radius = typedArray.getDimension(StyleableRes.RoundProgressBar_radius, 80);
        strokeWidth = typedArray.getDimension(StyleableRes.RoundProgressBar_strokeWidth, 10);
        typedArray.getColor(StyleableRes.RoundProgressBar_circleColor, 0xFFFFFFFF);
        ringColor = typedArray.getColor(StyleableRes.RoundProgressBar_ringColor, 0xFFFFFFFF);
        ringBgColor = typedArray.getColor(StyleableRes.RoundProgressBar_ringBgColor, 0xFFFFFFFF);
        txtColor = typedArray.getColor(StyleableRes.RoundProgressBar_txtColor, 0xFFFFFFFF);
        txtSize = typedArray.getDimension(StyleableRes.RoundProgressBar_txtSize, 80);
        hasTxt = typedArray.getBoolean(StyleableRes.RoundProgressBar_hasTxt, false);
        txt = typedArray.getString(StyleableRes.RoundProgressBar_txt);
        typedArray.recycle();
        // Both sizes are cast to int before scaling, so any fraction of the attribute value is
        // dropped before SizeUtil sees it.
        radius = SizeUtil.getInstance(context).scaleWidthPx((int)radius);
        strokeWidth = SizeUtil.getInstance(context).scaleWidthPx((int)strokeWidth);
        // The arc is stroked along its center line, so adding half the stroke puts the stroke's
        // inner edge at radius; for example, radius 80 and stroke 10 give 85, and the ring spans
        // 80 to 90.
        circleRadius = radius + strokeWidth/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The center is taken from the current width and height on each draw, so the ring stays
        // centered after a resize.
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        /**
         * 背景圆环
         */
        RectF oval1 = new RectF();
        oval1.left = (centerX - circleRadius);
        oval1.top = (centerY - circleRadius);
        // Equal to centerX + circleRadius, which makes the bounds a square of side 2 *
        // circleRadius around the center, as the arc needs for a circle.
        oval1.right = circleRadius * 2 + (centerX - circleRadius);
        oval1.bottom = circleRadius * 2 + (centerY - circleRadius);
        // The background ring is drawn on every pass, even when progress is 0.
        canvas.drawArc(oval1, 0 , 360, false, bgPaint);


        // With zero or negative progress, neither the arc nor the text is drawn.
        if (progress > 0) {
            RectF oval = new RectF();
            oval.left = (centerX - circleRadius);
            oval.top = (centerY - circleRadius);
            oval.right = circleRadius * 2 + (centerX - circleRadius);
            oval.bottom = circleRadius * 2 + (centerY - circleRadius);
            // Starting at -90 degrees puts the arc's start at the top; the sweep is the progress
            // fraction of 360, so progress 45 of 90 sweeps 180 degrees.
            canvas.drawArc(oval, -90 , 360 * ((float)progress/maxProgress), false, progressPaint);


            if (hasTxt) {
                String text = "" + txt;
                textWidth = textPaint.measureText(text, 0, text.length());
                // The text is centered horizontally by subtracting half its measured width, and
                // its baseline sits a quarter of the font height below the center.
                canvas.drawText(text, centerX - textWidth/2, centerY + (textHeight / 4), textPaint);
            }

        }
    }

    /**
     * postInvalidate only schedules a redraw, so this method can be called from a thread other
     * than the UI thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ringBgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(txtColor);
        textPaint.setTextSize(txtSize);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The full ascent-to-descent height is rounded up and measured once, because the text size
        // is fixed after construction.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

}
