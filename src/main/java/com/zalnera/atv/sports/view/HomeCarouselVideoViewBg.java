/*
 * Draws a background image across the whole view and then cuts a transparent rectangle out of it,
 * so whatever lies beneath this view shows through the hole. onLayout sizes both rectangles from
 * the measured size and scaled insets, and onDraw depends on them, so until the first layout both
 * are empty and nothing visible is drawn. Each draw rebuilds the background bitmap through
 * loadBackground at the measured size.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.common.utils.SizeUtil;

public class HomeCarouselVideoViewBg extends View {

    private Rect clipRect;
    private Rect bgRect;
    private Paint paint;

    public HomeCarouselVideoViewBg(Context context) {
        this(context, null);
    }

    public HomeCarouselVideoViewBg(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCarouselVideoViewBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipRect = new Rect();
        bgRect = new Rect();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer keeps the CLEAR paint confined to this layer's own pixels; without
        // it the cut would erase whatever the window had already drawn there. restoreToCount
        // composites the layer back.
        final int saveCount = canvas.saveLayer(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), null, 31);
        canvas.drawBitmap(loadBackground(getContext(), SportsDrawables.home_carousel_video_bg), null, bgRect, null);
        canvas.save();
        // The CLEAR transfer mode zeroes every pixel inside clipRect, alpha included, which leaves
        // the transparent window.
        canvas.drawRect(clipRect, paint);
        canvas.restore();
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int px5 = SizeUtil.getInstance(getContext()).scaleWidthPx(48);
        int px6 = SizeUtil.getInstance(getContext()).scaleWidthPx(11);
        int px95 = SizeUtil.getInstance(getContext()).scaleWidthPx(100);
        // If scaleWidthPx returned its input unchanged, a 1000x600 view would get a hole at (48,
        // 59, 952, 500): 48 on the left and right, 48+11 on top, 100 on the bottom.
        clipRect.set(px5, px5 + px6, getMeasuredWidth() - px5, getMeasuredHeight() - px95);
        // One pixel taller than the view, matching the bitmap height that loadBackground creates.
        bgRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight() + 1);
    }

    Bitmap loadBackground(Context context, int bgResId) {
        Drawable drawable = ContextCompat.getDrawable(context, bgResId);
        // A new bitmap is allocated on every call. Bitmap.createBitmap throws when the width is
        // zero, so this must only run after the view has a measured width.
        Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight() + 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
