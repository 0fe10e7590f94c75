/*
 * Captures the part of the window behind a view at one tenth of its size and blurs it with
 * RenderScript, so the owning view can paint it as a frosted background. Before each frame the
 * pre-draw listener calls captureBackground, which draws the whole root view into a small bitmap
 * through a scaled and shifted canvas. The owner recognises that canvas with isBlurCanvas and
 * calls blur, which writes the blurred result back into the same bitmap. drawBlurredBitmap then
 * paints it scaled back up, and detach releases the bitmap, allocations and RenderScript context.
 */
package com.zalnera.atv.main.livecenter2.view.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 磨砂效果实现类
 */
public class BlurHelper {
    private View targetView;
    private int radius = 5;
    private int viewWidth;
    private int viewHeight;
    /**
     * A view 1080 pixels wide gives a scaled width of 108 before rounding.
     */
    private static final float BLUR_RATIO = 0.1f;
    private int anchorBottom = 0;
    //要模糊的背景图
    private Bitmap blurredBitmap;

    //模糊画布
    private Canvas blurCanvas;

    private Matrix scaleMatrix;
    private Matrix invertMatrix;
    //模糊工具
    private ScriptIntrinsicBlur blurScript;
    private RenderScript renderScript;
    //可见区域
    private Rect visibleRect;
    private Allocation inputAllocation;
    private Allocation outputAllocation;

    public BlurHelper(View view) {
        this.targetView = view;
        renderScript = RenderScript.create(view.getContext());
        blurCanvas = new Canvas();
        visibleRect = new Rect();

        scaleMatrix = new Matrix();
        invertMatrix = new Matrix();
    }

    private void captureBackground() {
        //获取可见区域
        targetView.getGlobalVisibleRect(visibleRect);
        viewHeight = targetView.getHeight();
        viewWidth = targetView.getWidth();
        // Example: a 1080x600 view gives 108x60 here, then width (108+4)&~3 = 112 and height
        // (60-4)&~3 = 56 when anchorBottom is 0, or (60+4)&~3 = 64 otherwise.
        int scaledWidth = Math.round(viewWidth * BLUR_RATIO);
        int scaledHeight = Math.round(viewHeight * BLUR_RATIO);
        //宽高必须是4的倍数
        int width, height;
        if (anchorBottom == 0) {
            width = (scaledWidth + 4) & ~3;
            height = (scaledHeight - 4) & ~3;
        } else {
            width = (scaledWidth + 4) & ~3;
            height = (scaledHeight + 4) & ~3;
        }
        // A small view can give a negative height: 30 pixels becomes 3, then (3-4)&~3 = -4. In
        // that case capture is skipped and the old bitmap, if any, stays.
        if (width > 0 && height > 0) {
            // The bitmap is only reallocated when its size changes. At that point invertMatrix
            // becomes a scale of 10, which stretches the bitmap back to view size when drawn.
            if (blurredBitmap == null || blurredBitmap.getWidth() != width || blurredBitmap.getHeight() != height) {
                blurredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                //缩小绘制比例
                scaleMatrix.setScale(BLUR_RATIO, BLUR_RATIO);
                //求逆矩阵，当且仅当矩阵可逆的时，我们才能求逆
                scaleMatrix.invert(invertMatrix);

            }

            // The translation is applied after the 0.1 scale, so it is in root coordinates:
            // shifting by minus the global visible left puts the view's on-screen left edge at the
            // bitmap's left.
            int x = -(Math.min(0, targetView.getLeft()) + visibleRect.left);
            int y;
            if (anchorBottom == 0) {
                y = -(Math.min(0, targetView.getTop()) + visibleRect.top);
            } else {
                // Bottom-anchored capture lines up the view's full height with its visible bottom.
                // Example: visible bottom 1000 and height 400 give a shift of -600.
                y = -(visibleRect.bottom - (targetView.getBottom() - targetView.getTop()));
            }
            //重置画布状态
            blurCanvas.restoreToCount(1);

            // The restoreToCount(1) just before this line pops the save left by the previous
            // capture, so the save stack does not grow by one entry each frame.
            blurCanvas.setBitmap(blurredBitmap);

            blurCanvas.setMatrix(scaleMatrix);
            //坐标位移
            blurCanvas.translate(x, y);
            //保存画布
            blurCanvas.save();
            // The owner's dispatchDraw runs inside this call with blurCanvas and calls blur() at
            // that point, so only content drawn before the traversal reaches the owner is part of
            // the blurred image.
            targetView.getRootView().draw(blurCanvas);
        }
    }

    public void attach() {
        if (renderScript == null) {
            renderScript = RenderScript.create(targetView.getContext());
        }
        //添加自己的观察器
        targetView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Returning true always lets the frame go ahead. An invisible view skips the capture
            // and keeps its last bitmap.
            if (targetView.getVisibility() == View.VISIBLE) {
                captureBackground();
            }
            return true;
        }
    };

    public void drawBlurredBitmap(Canvas canvas) {

        try {
            if (blurredBitmap != null) {
                // Any drawing exception is printed and swallowed, so a failed background draw does
                // not stop the children from drawing.
                canvas.drawBitmap(blurredBitmap, invertMatrix, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isBlurCanvas(Canvas canvas) {
        // Reference comparison: only the helper's own capture canvas matches, never the canvas of
        // a normal screen draw.
        return canvas == blurCanvas;
    }

    public void detach() {
        // The listener is removed before the bitmap is recycled, so no capture can draw into a
        // recycled bitmap after detach.
        targetView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }
        blurredBitmap = null;
        releaseBlurResources();
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }

    }

    private void releaseBlurResources() {
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
    }

    public void blur() {

        // Allocations and the script are rebuilt on every blur, and the previous ones are
        // destroyed first. This needs a live renderScript and a non-null bitmap, which hold when
        // blur is reached through the capture pass.
        releaseBlurResources();
        inputAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap, Allocation.MipmapControl.MIPMAP_NONE
                , Allocation.USAGE_SCRIPT);

        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; the default here is 5.
        blurScript.setRadius(radius);

        blurScript.setInput(inputAllocation);

        blurScript.forEach(outputAllocation);

        // The result is copied back into the captured bitmap, so the blur works in place and the
        // next drawBlurredBitmap shows it.
        outputAllocation.copyTo(blurredBitmap);
    }

    public void setRadius(int radius) {
        // Only stored; it takes effect when blur() next runs.
        this.radius = radius;
    }
}
