/*
 * A nine-patch drawable that draws larger than its host view, so a shadow or focus frame can reach
 * past the view's edges. The nine-patch's own padding plus an optional extra padding set how far
 * it reaches on each side. draw moves the canvas back by the left and top amounts, widens the clip
 * and sizes the bounds to the view plus that padding. Alpha is kept in a field and applied to the
 * paint on every draw; setDefaultAlpha can seed it once.
 */
package com.zalnera.atv.common.shadow.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.zalnera.atv.common.border.Logger2;

public class NinePatchShadowDrawable
        extends NinePatchDrawable
        implements ShadowDrawable {
    /**
     * Alpha applied to the paint on each draw. setAlpha always writes it, and only the first
     * setDefaultAlpha call does.
     */
    private int alpha = 255;
    private Rect extraPadding;
    private boolean isAlphaLocked;
    /**
     * Content padding filled in by the nine-patch decoder; null means no base padding.
     */
    private Rect padding;
    private View view;

    public NinePatchShadowDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding, String srcName) {
        super(res, bitmap, chunk, padding, srcName);
        Logger2.debug("padding=" + padding);
        this.padding = padding;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas) {
        // Each side's reach is the decoded padding plus the extra padding; for example, left 10
        // plus extra 2 gives l = 12.
        int l = 0;
        int t = 0;
        int r = 0;
        int b = 0;
        if (this.padding != null) {
            l = this.padding.left;
            t = this.padding.top;
            r = this.padding.right;
            b = this.padding.bottom;
        }
        if (this.extraPadding != null) {
            l += this.extraPadding.left;
            t += this.extraPadding.top;
            r += this.extraPadding.right;
            b += this.extraPadding.bottom;
        }
        // Shift and widen the clip so the shadow can be drawn outside the view bounds
        canvas.save();
        canvas.translate(-l, -t);
        Rect clipBounds = canvas.getClipBounds();
        // A negative inset grows the rect. Each axis uses the larger of its two sides, so both
        // edges get the same margin: with l = 12 and r = 8, the clip grows by 12 on the left and
        // on the right.
        clipBounds.inset(-(l > r ? l : r), -(t > b ? t : b));
        canvas.clipRect(clipBounds, Region.Op.REPLACE);
        // The bounds follow the view's size only when a view is attached; otherwise the last
        // bounds set stay in force. A 100x50 view with l = 12, r = 8 and t = b = 5 gives bounds of
        // 120x60.
        if (this.view != null) {
            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = (l + r + this.view.getWidth());
            bounds.bottom = (t + b + this.view.getHeight());
            setBounds(bounds);
        }
        // The paint alpha is set again on every draw, so the value from setDefaultAlpha takes
        // effect even though that method never touches the paint.
        getPaint().setAlpha(this.alpha);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        super.setAlpha(alpha);
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void setExtraPadding(Rect extraPadding) {
        this.extraPadding = extraPadding;
    }

    /** Sets the alpha only on the first call; later calls are ignored. */
    @Override
    public void setDefaultAlpha(int alpha) {
        // setAlpha does not set the lock, so an explicit alpha before this call still lets this
        // call apply.
        if (this.isAlphaLocked) {
            return;
        }
        this.isAlphaLocked = true;
        this.alpha = alpha;
    }

    @Override
    public Drawable asDrawable() {
        return this;
    }
}
