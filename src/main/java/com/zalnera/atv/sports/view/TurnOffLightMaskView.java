/*
 * Dims the view with a 70%-opaque black layer and clears clipRect back to full transparency,
 * leaving a lit window in the mask. Drawing happens in an offscreen layer so the clearing removes
 * only the mask. clipRect starts empty, and an empty rect clears nothing.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 灯灭时半透明蒙层
 */

public class TurnOffLightMaskView extends View {

    private Paint maskPaint; // 蒙层Paint
    private Rect clipRect = new Rect(); // 高亮区域

    public TurnOffLightMaskView(Context context) {
        this(context, null);
    }

    public TurnOffLightMaskView(Context context,
                                @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnOffLightMaskView(Context context,
                                @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        maskPaint = new Paint();
        // CLEAR zeroes every pixel the paint covers, whatever its color, which is what cuts the
        // highlight hole.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Offscreen layer: without it CLEAR would also erase whatever lies beneath this view on
        // the same canvas.
        int topLayer = canvas.saveLayer(0, 0, canvas.getWidth(),
                canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Alpha 179 of 255 is about 70% opacity.
        canvas.drawARGB(179, 0, 0, 0);

        canvas.save();
        // 设置高亮部分
        canvas.drawRect(clipRect, maskPaint);
        canvas.restore();
        // Composites the layer, dim fill plus cleared rect, back onto the real canvas.
        canvas.restoreToCount(topLayer);
    }
}
