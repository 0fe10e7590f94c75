/*
 * Fades this list's children out under a vertical alpha gradient. Each child is drawn into its own
 * offscreen layer, and then a full-width rectangle is painted over it with DST_OUT. DST_OUT
 * removes the child's pixels in proportion to the gradient's alpha at each height: opaque stops
 * hide content and transparent stops leave it visible.
 */
package com.zalnera.atv.main.livecenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.utils.SizeUtil;

public class GradientRecyclerView extends RecyclerView {
    private Paint paint;
    private float top;

    private static int[] shaderColors = new int[]{0xffffffff, 0xffffffff, 0x00000000, 0, 0xffffffff, 0xffffffff, 0x00000000};
    private static float[] shaderPositions = new float[]{0, 0.2f, 0.30f, 0.66f, 0.6736f, 0.91f, 0.924f};

    public GradientRecyclerView(Context context) {
        this(context, null);
    }

    public GradientRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The gradient height in pixels, scaled by SizeUtil. It is also the bottom edge of the
        // masking rectangle, so children below it draw unmasked.
        top = SizeUtil.getInstance(getContext()).scaleSize(1080);
        paint.setShader(new LinearGradient(0, 0, 0, top, shaderColors, shaderPositions, Shader.TileMode.CLAMP));
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The layer confines the DST_OUT erase to this child. Drawn straight onto the canvas, the
        // rectangle would also cut away whatever is already rendered beneath the list.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        boolean ret = super.drawChild(canvas, child, drawingTime);
        canvas.drawRect(0, 0, getWidth(), top, paint);
        canvas.restoreToCount(layerId);
        return ret;
    }

}
