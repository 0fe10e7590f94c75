/*
 * TextView that draws its own text one character at a time with a private Paint. It starts a new
 * line only at '\n' characters and then sets its height to fit the number of lines. Text size and
 * color come from the standard textSize and textColor attributes, with a dimension and a color
 * resource as fallbacks.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.DimenRes;

public class UpdateCheckMessageText extends TextView {

    private Paint paint;
    private float textSize;
    private int textColor;
    private String text;

    public UpdateCheckMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Two-entry attribute array; the indices 0 and 1 passed to getDimensionPixelSize and
        // getColor below are positions in this array.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.textSize, android.R.attr.textColor });
        textSize = a.getDimensionPixelSize(0,
                context.getResources().getDimensionPixelSize(DimenRes.update_message_us_size));
        textColor = a.getColor(1, context.getResources().getColor(ColorRes.white));
        a.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        text = getText().toString();
        if (text == null) {
            return;
        }

        float textWidth = 0;
        float textHeight = 0;
        int cursorY = 0;
        char[] textBuf = text.toCharArray();
        // textHeight holds the x position of the next glyph and resets to 0 at each '\n'; nothing
        // wraps at the view's width.
        for (int i = 0; i < textBuf.length; i++) {
            textWidth = paint.measureText(textBuf, i, 1);
            if (textBuf[i] == '\n') {
                cursorY++;
                textHeight = 0;
            } else {
                // Baseline y is textSize times the line number plus one; with textSize 20 the
                // third line (cursorY 2) sits at y 60.
                canvas.drawText(textBuf, i, 1, textHeight, textSize * (cursorY + 1), paint);
                textHeight += textWidth;
            }
        }
        // Two lines at textSize 20 give 2*20+5 = 45 pixels; textSize is truncated to int before
        // multiplying.
        setHeight((cursorY + 1) * (int) textSize + 5);
    }
}
