/*
 * Draws a span's text with its own size and colour, centred vertically in the line, while the
 * surrounding paint still sets the line height. getSize measures the width with the span's paint
 * but copies the font metrics from the host paint. draw builds the same paint and computes a
 * baseline that centres the new glyph box between top and bottom.
 */
package com.zalnera.atv.sports.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSizeColorSpan extends ReplacementSpan {
    private int textSize;
    private int textColor;
    /**
     * -1 keeps the host paint's flags; any other value replaces them all in createTextPaint.
     */
    private int flags = -1;
    /**
     * Only the value 1 turns on fake bold; -1 and every other value leave it off.
     */
    private int fakeBoldFlag = -1;

    public TextSizeColorSpan(int textSize,int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public TextSizeColorSpan(int textSize, int textColor, int flags) {
        this(textSize,textColor);
        this.flags = flags;
    }

    public TextSizeColorSpan(int textSize,int textColor, int flags, int fakeBoldFlag) {
        this(textSize,textColor);
        this.flags = flags;
        this.fakeBoldFlag = fakeBoldFlag;
    }

    private TextPaint createTextPaint(Paint paint) {
        final TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        if (flags != -1) {
            // setFlags overwrites every flag, so anti-aliasing is set again right after.
            textPaint.setFlags(flags);
            textPaint.setAntiAlias(true);
        }
        if (fakeBoldFlag == 1) {
            textPaint.setFakeBoldText(true);
        }
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        final CharSequence textLimit = text.subSequence(start, end);
        final TextPaint textPaint = createTextPaint(paint);
        final Paint.FontMetricsInt fmPaint = textPaint.getFontMetricsInt();
        // The y terms cancel, leaving baseline = (top+bottom)/2 - (ascent+descent)/2. With top 0,
        // bottom 40, ascent -28 and descent 8 this gives 20 + 10 = 30, which puts the glyph centre
        // at 20, the middle of the line.
        final int baseLine = y + (bottom + top)/2 -((y + fmPaint.descent +  y + fmPaint.ascent)/2);
        canvas.drawText(textLimit.toString(), x, baseLine, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        final CharSequence textLimit = text.subSequence(start, end);
        final TextPaint textPaint = createTextPaint(paint);
        // The metrics come from the host paint, not the resized one, so a larger span text does
        // not make the line taller.
        final Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
        if (fm != null) {
            fm.top = paintFm.top;
            fm.ascent = paintFm.ascent;
            fm.descent = paintFm.descent;
            fm.bottom = paintFm.bottom;
        }
        return (int) textPaint.measureText(textLimit.toString());
    }
}
