/*
 * Frame layout that paints a blurred snapshot of the window content behind it, then draws its
 * children on top. BlurHelper draws the root view into a private capture canvas before each frame.
 * When that pass reaches this layout, dispatchDraw blurs the captured pixels instead of drawing
 * itself. Attaching registers the helper's capture listener, and detaching frees its bitmap and
 * RenderScript objects.
 */
package com.zalnera.atv.main.livecenter2.view.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 磨砂背景
 *
 */

public class BlurFrameLayout extends FrameLayout {

    private BlurHelper blurHelper;

    public BlurFrameLayout(Context context) {
        super(context);
        blurHelper = new BlurHelper(this);
    }

    public BlurFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurHelper = new BlurHelper(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // During the capture pass this layout draws nothing into the bitmap and only runs the
        // blur, so its own children never show up inside its background.
        if (blurHelper.isBlurCanvas(canvas)) {
            blurHelper.blur();
        } else {
            // On a normal screen draw, the blurred background goes first so the children are
            // painted over it.
            blurHelper.drawBlurredBitmap(canvas);
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attach recreates RenderScript if an earlier detach destroyed it, so the layout can be
        // detached and attached again.
        blurHelper.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        blurHelper.detach();
    }

    public void setRadius(int radius) {
        if (blurHelper != null) {
            blurHelper.setRadius(radius);
        }
        // The new radius is only used on the next blur(); invalidate asks for a redraw so that a
        // capture and blur happen soon.
        invalidate();
    }
}
