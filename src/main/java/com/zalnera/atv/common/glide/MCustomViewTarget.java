/*
 * Glide target that paints drawables onto any view's background rather than an ImageView's image.
 * For a request, Glide calls the loading, ready, failed and cleared callbacks as it goes, and each
 * callback swaps the background.
 */
package com.zalnera.atv.common.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the loaded image as the view's background (the error image on failure, the placeholder
 * while loading or after clearing).
 */
public class MCustomViewTarget extends CustomViewTarget<View, Drawable> {

    public MCustomViewTarget(@NonNull View view) {
        super(view);
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        // A null placeholder keeps whatever background the view already has.
        if (placeholder != null) {
            view.setBackground(placeholder);
        }
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        view.setBackground(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // As with loading, a null error drawable leaves the current background in place.
        if (errorDrawable != null) {
            view.setBackground(errorDrawable);
        }
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        // Unlike loading and failure, clearing sets the placeholder even when it is null, and
        // View.setBackground(null) removes the background.
        view.setBackground(placeholder);
    }
}
