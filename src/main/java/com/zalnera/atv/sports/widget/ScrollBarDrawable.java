package com.zalnera.atv.sports.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Scrollbar for a view that paints its own: the bounds are the track, and the thumb drawable is drawn
 * inside them at the position and length given by the scroll params (as the platform scrollbar does).
 * The scale enlarges the thumb around its center; while the view bounces, the thumb is held against
 * the view's translation so it stays in place.
 */
public class ScrollBarDrawable extends Drawable {
    private final View view;
    private Drawable thumb;
    private int range;
    private int offset;
    private int extent;
    private boolean vertical;
    private float scale = 1;
    private boolean bouncing;

    public ScrollBarDrawable(View view) {
        this.view = view;
    }

    public void setScrollbarDrawable(Drawable thumb) {
        this.thumb = thumb;
        invalidateSelf();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setBouncing(boolean bouncing) {
        this.bouncing = bouncing;
    }

    public void setScrollParams(int range, int offset, int extent, boolean vertical) {
        this.range = range;
        this.offset = offset;
        this.extent = extent;
        this.vertical = vertical;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing to scroll: no thumb, as with the platform scrollbar.
        if (thumb == null || range <= extent) {
            return;
        }
        Rect r = getBounds();
        int length = vertical ? r.height() : r.width();
        int thumbLength = Math.round((float) length * extent / range);
        int thumbOffset = Math.round((float) (length - thumbLength) * offset / (range - extent));
        if (vertical) {
            thumb.setBounds(r.left, r.top + thumbOffset, r.right, r.top + thumbOffset + thumbLength);
        } else {
            thumb.setBounds(r.left + thumbOffset, r.top, r.left + thumbOffset + thumbLength, r.bottom);
        }
        canvas.save();
        if (bouncing) {
            canvas.translate(-view.getTranslationX(), -view.getTranslationY());
        }
        Rect t = thumb.getBounds();
        canvas.scale(scale, scale, t.exactCenterX(), t.exactCenterY());
        thumb.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (thumb != null) {
            thumb.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (thumb != null) {
            thumb.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
