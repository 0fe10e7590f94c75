/*
 * Crops a horizontal band out of a bitmap and renders a view into a new bitmap. The two static
 * methods are independent, and cropBitmapBottom may recycle its input.
 */
package com.zalnera.atv.common.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtils2 {

    // 从 y 处截取指定高度
    public static Bitmap cropBitmapBottom(Bitmap target, int y, int needHeight, boolean needDelOrigin) {
        // needHeight is clamped to the bitmap height first, then y is pulled up so the band ends
        // no lower than the bottom edge. For h=100, y=80 and needHeight=50, the band becomes rows
        // 50 to 99.
        int h = target.getHeight();
        LogUtil.d("cropBitmapBottom before h : " + h);
        LogUtil.d("start y=" + y +"needHeight"+needHeight);
        if (h < needHeight) {
            needHeight = h;
        }

        if (y + needHeight > h) {
            y = h - needHeight;
        }

        LogUtil.d("end y=" + y +"needHeight"+needHeight);
        Bitmap bmRet = Bitmap.createBitmap(target, 0, y,
                target.getWidth(), needHeight);

        // createBitmap can hand back the source itself when the whole bitmap is requested, so the
        // identity check keeps the returned bitmap from being recycled.
        if (needDelOrigin && target != null && !target.equals(bmRet))
            if (!target.isRecycled())
                target.recycle(); // 回收已经不用的bitmap, 释放内存

        return bmRet;
    }

    /**
     * 截图当前视图
     *
     * @param view   需要截图的视图
     * @param width  需要截取的宽, <=0 时取 view 的宽
     * @param height 需要截取的高, <=0 时取 view 的高
     * @param config bitmap 格式
     * @return bitmap data
     */
    public static Bitmap captureView(View view, int width, int height, Bitmap.Config config) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;

        if (width <= 0) {
            width = view.getWidth();
        }

        if (height <= 0) {
            height = view.getHeight();
        }

        if (width > 0 && height > 0) {// 边界检查, 防止出现非法数据, 产生异常

            if (config == null) {
                config = Config.ARGB_8888;
            }

            // The view draws from its own top-left corner, so a smaller width or height crops the
            // right or bottom edge, and a larger one leaves the rest unpainted.
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            // RGB_565 has no alpha channel, so the bitmap is marked opaque for that config and as
            // having alpha for every other config.
            bitmap.setHasAlpha(config != Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Detaching the bitmap afterwards leaves the returned bitmap no longer tied to the
            // canvas.
            canvas.setBitmap(null);

            return bitmap;
        }

        return null;

    }
}
