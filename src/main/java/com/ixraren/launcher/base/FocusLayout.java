/*
 * On each global focus change it finds the newly focused view's offset inside this overlay, grows
 * that box by the frame drawable's padding, and asks for a redraw. onDraw then paints the frame
 * into the stored rectangle. A change to null focus returns early and keeps the last rectangle.
 */
package com.ixraren.launcher.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Full-screen overlay that draws a frame drawable around the focused view. Registered as the
 * window's global focus listener; the frame's own padding is drawn outside the view's bounds.
 */
public class FocusLayout extends FrameLayout implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private final Drawable mFrame;
    private final Rect mFramePadding = new Rect();
    private final Rect mFocusRect = new Rect();
    private final int[] mLocation = new int[2];

    public FocusLayout(Context context, int frameRes) {
        super(context);
        // FrameLayout skips onDraw by default, so without this the frame would never be painted.
        setWillNotDraw(false);
        setFocusable(false);
        mFrame = context.getResources().getDrawable(frameRes);
        mFrame.getPadding(mFramePadding);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus == null) {
            return;
        }
        // Both locations are window coordinates, so subtracting the overlay's own location gives
        // the offset inside it; a view at (300,200) in an overlay at (0,50) gives (300,150).
        newFocus.getLocationInWindow(mLocation);
        int left = mLocation[0];
        int top = mLocation[1];
        getLocationInWindow(mLocation);
        left -= mLocation[0];
        top -= mLocation[1];
        // With 10 px of padding on each side, a 200x100 view at (300,150) gets the rectangle
        // (290,140)-(510,260).
        mFocusRect.set(left - mFramePadding.left, top - mFramePadding.top,
                left + newFocus.getWidth() + mFramePadding.right, top + newFocus.getHeight() + mFramePadding.bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle stays empty until the first non-null focus, so nothing is drawn before
        // then.
        if (!mFocusRect.isEmpty()) {
            mFrame.setBounds(mFocusRect);
            mFrame.draw(canvas);
        }
    }
}
