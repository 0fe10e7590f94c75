/*
 * Captures a tenth-size snapshot of the screen region behind a view and can blur it and paint it
 * back over that view. After register(), each pre-draw pass of a visible view calls updateBlur,
 * which draws the whole root view, scaled down and shifted, into an offscreen bitmap. blur() runs
 * a RenderScript intrinsic blur on that bitmap in place, and draw2 paints it scaled back up onto
 * the view's canvas. The bitmap, the two matrices and the offscreen canvas are shared between
 * these steps, so blur and draw2 only make sense after a snapshot exists. release() frees all of
 * it.
 */
package com.zalnera.atv.main.livecenter.view.blur;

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

public class ViewBlurHelper {
    private RenderScript renderScript;
    private View view;
    private Canvas blurCanvas;
    private Rect visibleRect;
    private Bitmap blurredBitmap;
    private Matrix scaleMatrix, invertMatrix;
    private int viewWidth, viewHeight;
    /**
     * Passed to ScriptIntrinsicBlur on each blur() call, and that intrinsic accepts radii above 0
     * up to 25.
     */
    private int radius = 5;
    private int direction = NAVIGATION_ABOVE;

    private Allocation inputAllocation, outputAllocation;
    private ScriptIntrinsicBlur blurScript;

    private static final int NAVIGATION_ABOVE = 0;

    /**
     * Returning true lets every frame go ahead; the snapshot is only refreshed while the view is
     * visible, just before it draws.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener
            = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (view.getVisibility() == View.VISIBLE) {
                updateBlur();
            }
            return true;
        }
    };

    public ViewBlurHelper(View v) {
        this.view = v;
        renderScript = RenderScript.create(v.getContext());
        blurCanvas = new Canvas();
        visibleRect = new Rect();
        scaleMatrix = new Matrix();
        invertMatrix = new Matrix();
    }

    private void updateBlur() {
        // A 0.1 scale makes the bitmap a hundredth of the area, which is cheap to draw and blur.
        // For a 1920x200 view: width round(192)+4 = 196, which &~3 leaves at 196; height
        // round(20)-4 = 16, which stays 16. The bitmap is 196x16.
        final float downScale = 0.1f;
        view.getGlobalVisibleRect(visibleRect);
        viewHeight = view.getHeight();
        viewWidth = view.getWidth();

        //将bitmap的宽度高度设为4的倍数
        int topSizeWidth = Math.round(viewWidth * downScale) + 4, topSizeHeight = Math.round(viewHeight * downScale);
        int bottomSizeHeight = topSizeHeight + (direction == NAVIGATION_ABOVE ? -4 : 4);
        topSizeWidth = topSizeWidth & ~3;
        bottomSizeHeight = bottomSizeHeight & ~3;

        if (topSizeWidth > 0 && bottomSizeHeight > 0) {
            // Reallocates only when the size changes, and recomputes the matrices then;
            // invertMatrix scales by 10 to map the small bitmap back to view size.
            if (blurredBitmap == null
                    || blurredBitmap.getWidth() != topSizeWidth
                    || blurredBitmap.getHeight() != bottomSizeHeight) {
                blurredBitmap = Bitmap.createBitmap(topSizeWidth, bottomSizeHeight, Bitmap.Config.ARGB_8888);

                scaleMatrix.setScale(downScale, downScale);
                scaleMatrix.invert(invertMatrix);
            }


            // Shifts the root drawing so the view's visible top-left lands at the bitmap origin; a
            // negative left or top is counted in as well.
            int dx = -(Math.min(0, view.getLeft()) + visibleRect.left);
            //按方向计算纵向偏移
            int dy = -(direction == NAVIGATION_ABOVE
                    ? Math.min(0, view.getTop()) + visibleRect.top
                    : visibleRect.bottom - (view.getBottom() - view.getTop()));

            // restoreToCount(1) drops the save() left by the previous frame so matrix and
            // translation don't stack up. Because translate comes after setMatrix, dx and dy are
            // in unscaled root-view pixels.
            blurCanvas.restoreToCount(1);
            blurCanvas.setBitmap(blurredBitmap);
            blurCanvas.setMatrix(scaleMatrix);
            blurCanvas.translate(dx, dy);
            blurCanvas.save();

            // The root drawing also reaches this view; a draw routine can call isBlurCanvas to
            // recognise that pass.
            view.getRootView().draw(blurCanvas);
        }
    }

    public void register() {
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Draws nothing before the first snapshot. Any exception from drawing is printed and
     * swallowed, so a frame can simply miss the overlay.
     */
    public void draw2(Canvas canvas) {
        try {
            if (blurredBitmap != null)
                canvas.drawBitmap(blurredBitmap, invertMatrix, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identity check against the one offscreen canvas this helper owns.
     */
    public boolean isBlurCanvas(Canvas canvas) {
        return canvas == blurCanvas;
    }

    /**
     * Removes the listener first so no pre-draw can refill the bitmap while it is recycled and the
     * RenderScript objects are destroyed.
     */
    public void release() {
        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }
        blurredBitmap = null;
        destroyBlurObjects();
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }

    private void destroyBlurObjects() {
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

    /**
     * Needs blurredBitmap from updateBlur. It rebuilds the allocations and script on each call and
     * recreates RenderScript if release() destroyed it. U8_4 matches the ARGB_8888 bitmap, and the
     * result is copied back into that same bitmap.
     */
    public void blur() {
        destroyBlurObjects();
        if (renderScript == null) {
            renderScript = RenderScript.create(view.getContext());
        }
        inputAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setRadius(radius);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(blurredBitmap);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
