package com.bumptech.tvglide.request.target;

import android.support.annotation.NonNull;

import com.bumptech.glide.util.Util;

/**
 * A base class for loading resources into custom views/targets with a fixed size.
 *
 * @param <Z> The resource type that will be received (generally {@link Bitmap} or {@link
 *            Drawable}).
 */
public abstract class SimpleTarget<Z> extends BaseTarget<Z> {
    private final int width;
    private final int height;

    /**
     * Uses {@link Integer#MIN_VALUE} (the original size) as width and height.
     */
    public SimpleTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SimpleTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Passes the width and height given in the constructor to the callback, throwing a
     * {@link java.lang.IllegalArgumentException} if they are not valid dimensions.
     *
     * @see #SimpleTarget(int, int)
     */
    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0"
                    + " or Target#SIZE_ORIGINAL, but given width: " + width + " and height: "
                    + height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing, this class does not retain SizeReadyCallbacks.
    }
}
