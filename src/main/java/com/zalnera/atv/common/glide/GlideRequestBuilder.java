/*
 * A RequestBuilder subclass whose methods return GlideRequestBuilder, so option calls and load
 * calls can be chained without losing the subtype. Option methods such as centerCrop or
 * placeholder edit the RequestOptions held in requestOptions: each fetches it through
 * getMutableOptions, applies one change, stores the result back and returns this builder. The
 * remaining methods call the RequestBuilder version and either return this or cast the returned
 * builder. getDownloadOnlyRequest is the one place a differently typed builder is made, by copying
 * this one under File.
 */
package com.zalnera.atv.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Takes over the state of other under a new transcode class; getDownloadOnlyRequest() uses it to switch to File.
     */
    GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Creates an empty builder bound to a Glide instance, its request manager, the transcode class
     * and a context; a model is set later through one of the load overloads.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        // The result is assigned back to requestOptions because a RequestOptions setter may return
        // a different instance than the one it was called on, for example when autoClone is
        // enabled; the same holds for every option setter below.
        requestOptions = getMutableOptions().fitCenter();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> centerInside() {
        requestOptions = getMutableOptions().centerInside();
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        requestOptions = getMutableOptions().circleCrop();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    protected GlideRequestBuilder<File> getDownloadOnlyRequest() {
        // Builds a separate File-typed builder from this one, then applies DOWNLOAD_ONLY_OPTIONS to
        // that new builder and returns it.
        return (new GlideRequestBuilder<>(File.class, this)).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        requestOptions = getMutableOptions().centerCrop();
        return this;
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // The raw cast is unchecked but holds because Object.clone keeps the runtime class, so the
        // copy is a GlideRequestBuilder with the same settings.
        return (GlideRequestBuilder) super.clone();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean enabled) {
        // With enabled true the load never goes to the source, so it fails whenever the resource
        // is not already cached.
        requestOptions = getMutableOptions().onlyRetrieveFromCache(enabled);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable errorDrawable) {
        // The Drawable and resource-id overloads both end in RequestOptions.error; the error image
        // is what the target shows when the load fails.
        requestOptions = getMutableOptions().error(errorDrawable);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> error(@DrawableRes int errorId) {
        requestOptions = getMutableOptions().error(errorId);
        return this;
    }

    /**
     * listener replaces any listeners registered earlier, whereas addListener keeps them and
     * appends one more.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // This listener overload casts the superclass result, while addListener(RequestListener) below
        // returns this.
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The FloatRange annotation is only checked by lint; the value scales the target size,
        // e.g. 0.5 on a 400x300 view requests 200x150.
        requestOptions = getMutableOptions().sizeMultiplier(sizeMultiplier);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Chooses which of the source data and the transformed resource Glide keeps in its disk
        // cache for this load.
        requestOptions = getMutableOptions().diskCacheStrategy(diskCacheStrategy);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        requestOptions = getMutableOptions().priority(priority);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable placeholderDrawable) {
        requestOptions = getMutableOptions().placeholder(placeholderDrawable);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int placeholderId) {
        requestOptions = getMutableOptions().placeholder(placeholderId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // true keeps this load out of the memory cache for both lookup and storage.
        requestOptions = getMutableOptions().skipMemoryCache(skipMemoryCache);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Fixed pixel size to load at in place of the target view's measured size.
        requestOptions = getMutableOptions().override(width, height);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        // The signature becomes part of the cache key, so a new signature forces a fresh load for
        // the same model.
        requestOptions = getMutableOptions().signature(signature);
        return this;
    }

    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores a typed option read by Glide's decoders or encoders; Y ties the value's type to
        // the option.
        requestOptions = getMutableOptions().set(option, value);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        // Sets the resource class Glide decodes into before transcoding to TranscodeType.
        requestOptions = getMutableOptions().decode(decodeClass);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        requestOptions = getMutableOptions().downsample(strategy);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Applies one Bitmap transformation to the decoded image.
        requestOptions = getMutableOptions().transform(transformation);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
        // apply merges the fields set on options into this builder's options; the cast hands back
        // the same builder.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Unlike the option setters, the transition is held on the builder itself rather than in
        // requestOptions.
        super.transition(transitionOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        super.addListener(requestListener);
        return this;
    }

    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The thumbnail request runs alongside the main one, and its result is shown until the
        // full image arrives.
        super.thumbnail(thumbnailRequest);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Records the model; the Object form accepts any type for which Glide has a registered
        // loader.
        super.load(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap model) {
        // The Bitmap, Integer and byte[] overloads cast the builder super returns instead of
        // returning this directly.
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable String model) {
        super.load(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable File model) {
        super.load(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer model) {
        // The Integer is read as a drawable or raw resource id, as its annotations state.
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        // The model is the encoded bytes of an image.
        return (GlideRequestBuilder) super.load(model);
    }
}
