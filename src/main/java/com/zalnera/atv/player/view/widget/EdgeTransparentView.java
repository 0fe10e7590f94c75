/*
 * Draws its children into an offscreen layer, then erases a fadeSize band at the top, the bottom
 * or both edges with a DST_OUT gradient, so the content fades toward whatever lies behind.
 * setPosition and setShow only store a value and invalidate, so a change shows at the next draw.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container whose content fades out at its edges (menu lists): position 1 fades the bottom, 2 the
 * top, 3 both. setShow(false) draws the content without fading.
 */
public class EdgeTransparentView extends FrameLayout {

    /**
     * These are the values setPosition expects; with any other value the content still goes
     * through the layer, but no band is erased.
     */
    private static final int BOTTOM = 1;
    private static final int TOP = 2;
    private static final int BOTH = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = BOTH;
    private boolean show = true;
    private float fadeSize;

    public EdgeTransparentView(Context context) {
        this(context, null);
    }

    public EdgeTransparentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeTransparentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_OUT removes content where the paint is opaque and keeps it where the paint is clear,
        // so the gradient's alpha sets how much of the content fades.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Forty density-independent pixels converted to pixels, for example 80 pixels at density
        // 2.0.
        fadeSize = 40 * context.getResources().getDisplayMetrics().density;
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero-sized view would give an empty layer, so it draws plainly instead.
        if (!show || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Without this layer, DST_OUT would also erase the pixels already drawn beneath the band
        // and punch holes through the background.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        if (position == TOP || position == BOTH) {
            // In the top band the paint is opaque at y=0, so the content is removed there, and
            // clear at y=fadeSize, where the content shows fully.
            paint.setShader(new LinearGradient(0, 0, 0, fadeSize, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), fadeSize, paint);
        }
        if (position == BOTTOM || position == BOTH) {
            // The bottom band mirrors the top one: it is clear at height minus fadeSize and opaque
            // at the bottom edge.
            paint.setShader(new LinearGradient(0, getHeight() - fadeSize, 0, getHeight(), 0x00000000, 0xFF000000, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - fadeSize, getWidth(), getHeight(), paint);
        }
        canvas.restoreToCount(layer);
    }
}
