package com.zalnera.atv.sports.glide;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.k.d_2;
import com.zalnera.atv.sports.common.utils.LogUtils2;

/**
 * Draws loaded drawables with setBackground and keeps animated ones in step with onStop and b.
 */
public class ViewDrawableTarget extends d_2<View, Drawable>
        implements com.bumptech.glide.request.l.d_2.a_2 {

    @Nullable
    private Animatable animatable;

    public ViewDrawableTarget(@NonNull View view) {
        super(view);
    }

    @Override
    public void a(@Nullable Drawable placeholder) {
        // Clears any previous drawable and its animation before the placeholder is shown.
        setResource(null);
        d(placeholder);
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void b() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    @Nullable
    public Drawable c() {
        return b_4.getBackground();
    }

    @Override
    public void a(@NonNull Drawable resource,
                                  @Nullable com.bumptech.glide.request.l.d_2<? super Drawable> glideAnimation) {
        LogUtils2.logDebug("transition : " + glideAnimation);
        // The drawable is set directly when there is no glideAnimation or its a call returns
        // false. Otherwise only its animation is started.
        if (glideAnimation == null || !glideAnimation.a(resource, this)) {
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
            // Cleared so that onStop and b never act on an earlier drawable.
            animatable = null;
        }
    }

    private void setResource(@Nullable Drawable resource) {
        setViewBackground(resource);
        startIfAnimatable(resource);
    }

    private void setViewBackground(Drawable resource) {
        b_4.setBackground(resource);
    }

    @Override
    public void d(Drawable drawable) {
        b_4.setBackground(drawable);
    }

    @Override
    protected void e(@Nullable Drawable placeholder) {
        if (animatable != null) {
            animatable.stop();
        }
        // A null placeholder leaves the current background in place.
        if(placeholder!=null){
            d(placeholder);
        }
    }

}
