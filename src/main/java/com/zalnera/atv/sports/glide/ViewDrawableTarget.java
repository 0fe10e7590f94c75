/*
 * Loads Glide images into a view's background instead of an ImageView. On a ready resource, a
 * transition may draw through getCurrentDrawable and setDrawable; otherwise the background is set
 * directly. In both cases an Animatable result is kept and started. onStop and onStart pause and
 * resume that animation, and clearing stops it and shows the placeholder if there is one.
 */
package com.zalnera.atv.sports.glide;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnera.atv.sports.common.utils.LogUtils2;

/**
 * Draws loaded drawables with setBackground and keeps animated ones in step with onStop and onStart.
 */
public class ViewDrawableTarget extends CustomViewTarget<View, Drawable>
        implements Transition.ViewAdapter {

    /**
     * The drawable now animating, or null when the last resource was not Animatable.
     */
    @Nullable
    private Animatable animatable;

    public ViewDrawableTarget(@NonNull View view) {
        super(view);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable placeholder) {
        // Clearing first drops any earlier animation; a null placeholder also clears the
        // background.
        setResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    @Nullable
    public Drawable getCurrentDrawable() {
        // A transition reads the current background as the image to fade from.
        return view.getBackground();
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource,
                                  @Nullable Transition<? super Drawable> glideAnimation) {
        LogUtils2.logDebug("transition : " + glideAnimation);
        // The drawable is set directly when there is no glideAnimation or its transition call returns
        // false. Otherwise only its animation is started.
        if (glideAnimation == null || !glideAnimation.transition(resource, this)) {
            setResource(resource);
        } else {
            startIfAnimatable(resource);
        }
    }

    private void startIfAnimatable(@Nullable Drawable resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            // Cleared so that onStop and onStart never act on an earlier drawable.
            animatable = null;
        }
    }

    private void setResource(@Nullable Drawable resource) {
        setViewBackground(resource);
        startIfAnimatable(resource);
    }

    private void setViewBackground(Drawable resource) {
        view.setBackground(resource);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Transitions call this with the drawable they compose.
        view.setBackground(drawable);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        if (animatable != null) {
            animatable.stop();
        }
        // A null placeholder leaves the old background in place.
        if(placeholder!=null){
            setDrawable(placeholder);
        }
    }

}
