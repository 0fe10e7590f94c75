/*
 * Paints the view as two right triangles split along the diagonal from the top-left corner to the
 * bottom-right corner. The lower-left half is filled with slantColor1 and the upper-right half
 * with slantColor2. Both colors come from styled attributes when an AttributeSet is supplied.
 * onDraw paints the two halves in order on every draw.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.sports.StyleableRes;

public class TriangleFillingView extends View {

    /**
     * Fill for the lower-left triangle; defaults to 0xffcccccc when the attribute is absent, while
     * slantColor2 defaults to 0xff444444 for the upper-right one.
     */
    private int slantColor1;
    private int slantColor2;

    public TriangleFillingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public TriangleFillingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Skips readAttributes, so both colors stay 0, which as ARGB is fully transparent and draws
     * nothing visible.
     */
    public TriangleFillingView(Context context) {
        super(context);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        // Always recycled below once both values are read; the TypedArray must not be used after
        // that.
        TypedArray type = context.obtainStyledAttributes(attrs, StyleableRes.TriangleFillingView);
        slantColor1 = type.getInteger(StyleableRes.TriangleFillingView_slant_color1, 0xffcccccc);
        slantColor2 = type.getInteger(StyleableRes.TriangleFillingView_slant_color2, 0xff444444);
        type.recycle();
    }

    /**
     * 绘制左边三角形
     */
    private void drawLeftTriangle(Canvas canvas) {
        canvas.save();

        int height = getHeight();
        int width = getWidth();

        Paint paint = new Paint();
        paint.setColor(slantColor1);

        Path path = new Path();
        // Vertices (0,0), (0,h), (w,h); the fill closes back to the origin. A 100x50 view gets the
        // triangle under the line from (0,0) to (100,50).
        path.moveTo(0, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);

        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * 绘制右边三角形
     */
    private void drawRightTriangle(Canvas canvas) {
        canvas.save();

        int height = getHeight();
        int width = getWidth();

        Paint paint = new Paint();
        paint.setColor(slantColor2);

        Path path = new Path();
        // Vertices (0,0), (w,0), (w,h) share the diagonal with the left triangle, so together they
        // cover the whole view.
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);

        canvas.drawPath(path, paint);
        canvas.restore();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLeftTriangle(canvas);
        drawRightTriangle(canvas);
        super.onDraw(canvas);
    }

}
