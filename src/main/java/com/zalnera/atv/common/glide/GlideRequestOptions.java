package com.zalnera.atv.common.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Narrows each inherited option method's return type so chained calls stay typed as
 * GlideRequestOptions. Every cast below requires the superclass to return an instance of this
 * class; anything else throws ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    public GlideRequestOptions F() {
        // Unlike the casting overrides, returns this regardless of what the superclass call
        // returns, and has no @CheckResult, so the call may stand alone.
        super.F();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions G() {
        return (GlideRequestOptions) super.G();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions H() {
        return (GlideRequestOptions) super.H();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions I() {
        return (GlideRequestOptions) super.I();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // The cast holds only when the superclass clone keeps this runtime class, as Object.clone
        // does.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(boolean enabled) {
        return (GlideRequestOptions) super.b(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@Nullable Drawable errorDrawable) {
        return (GlideRequestOptions) super.b(errorDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@DrawableRes int errorId) {
        return (GlideRequestOptions) super.b(errorId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The range annotation limits sizeMultiplier to 0.0 through 1.0 inclusive; it is a lint
        // check and nothing here enforces it at run time.
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@Nullable Drawable placeholderDrawable) {
        return (GlideRequestOptions) super.a(placeholderDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@DrawableRes int placeholderId) {
        return (GlideRequestOptions) super.a(placeholderId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.a(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull Key signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions a(@NonNull Option<Y> option, @NonNull Y value) {
        // Y ties the value's type to the Option's type parameter, so a mismatched pair does not
        // compile.
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull Class<?> decodeClass) {
        return (GlideRequestOptions) super.a(decodeClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.a(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    @NonNull
    public GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }
}
