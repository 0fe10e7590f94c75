/*
 * Draws its text itself instead of using the TextView drawing, filled with a horizontal gradient
 * across the measured width. setEnableGradientColor switches between a two-colour gradient and
 * gradientColors, whose two equal entries give a flat fill, and redraws.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zalnera.atv.sports.common.utils.SizeUtil;

public class GradientColorTextView extends AppCompatTextView {
    private int viewWidth = 0;
    private Paint paint;
    private LinearGradient gradient;
    private Rect bound = new Rect();
    private final int[] gradientColors = {0xfff2f2f2, 0xfff2f2f2};
    private boolean gradientEnabled = true; // gradient enabled or disabled

    public GradientColorTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas c) {
        viewWidth = getMeasuredWidth();
        paint = getPaint();
        String mText = this.getText().toString();
        paint.getTextBounds(mText, 0, mText.length(), bound);
        int[] colors = gradientEnabled ? new int[]{0xffeac184, 0xffc79a55} : gradientColors;
        gradient = new LinearGradient(0, 0, viewWidth, 0, colors, null, Shader.TileMode.REPEAT);
        // The shader is set on the view's own Paint, so it stays on that Paint after drawing.
        paint.setShader(gradient);
        // Centred from the measured size and text bounds with integer division: a 300 by 60 view
        // with 100 by 30 bounds gives x 100 and a baseline of 45 minus 4 scaled pixels. Padding
        // and gravity play no part.
        c.drawText(mText, getMeasuredWidth() / 2 - bound.width() / 2,
                getMeasuredHeight() / 2 + bound.height() / 2
                        - SizeUtil.getInstance(getContext()).scaleWidthPx(4),
                paint);
    }

    public void setEnableGradientColor(boolean enableGradient) {
        this.gradientEnabled = enableGradient;
        invalidate();
    }
}
