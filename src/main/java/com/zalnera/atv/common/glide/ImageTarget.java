package com.zalnera.atv.common.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target bound to an ImageView whose owner decides what to do with the loaded drawable; a failed
 * or cleared load leaves the view as it is.
 */
public abstract class ImageTarget extends CustomViewTarget<ImageView, Drawable> {

    public ImageTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    public abstract void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition);

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }
}
