/*
 * Fills its bounds with two triangles split along the diagonal from the top-left to the
 * bottom-right corner. The lower-left half uses the first colour and the upper-right half uses the
 * second, both read from XML attributes with grey defaults.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.tvsports.R;

public class TriangleFillingView extends View {

    private int firstSlantColor;
    private int secondSlantColor;

    public TriangleFillingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public TriangleFillingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * This constructor skips readAttributes, so both colours stay 0, which is fully transparent,
     * and neither triangle is visible.
     */
    public TriangleFillingView(Context context) {
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleFillingView);
        // The colours are read as plain integers, so the attributes must hold colour values; the
        // defaults are light grey and dark grey.
        firstSlantColor = a.getInteger(R.styleable.TriangleFillingView_slant_color1, 0xffcccccc);
        secondSlantColor = a.getInteger(R.styleable.TriangleFillingView_slant_color2, 0xff444444);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLowerLeftTriangle(canvas);
        drawUpperRightTriangle(canvas);
        super.onDraw(canvas);
    }

    /**
     * Triangle (0,0), (0,h), (w,h); the path closes itself when filled, and a new Paint is created
     * on every draw.
     */
    private void drawLowerLeftTriangle(Canvas canvas) {
        canvas.save();
        final int height = getHeight();
        final int width = getWidth();

        Paint paint = new Paint();
        paint.setColor(firstSlantColor);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    private void drawUpperRightTriangle(Canvas canvas) {

        canvas.save();
        final int height = getHeight();
        final int width = getWidth();

        Paint paint = new Paint();
        paint.setColor(secondSlantColor);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
