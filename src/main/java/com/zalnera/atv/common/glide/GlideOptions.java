/*
 * Builds Glide request settings so that every builder call returns GlideOptions rather than the
 * parent RequestOptions type, which keeps chained calls on this subtype. Static factory methods
 * either start a new instance and apply one setting, or hand out one of six presets that are
 * created on first use and kept in static fields. The presets are passed through autoClone, so a
 * later change made through a preset lands on a copy and the shared instance stays as it was. Each
 * instance method delegates to RequestOptions and casts the result back to GlideOptions.
 */
package com.zalnera.atv.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose builder methods return {@link GlideOptions} for chaining.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  /**
   * Each preset field stays null until its factory method first runs. After that it holds the same
   * autoClone'd instance for as long as the class is loaded. The numeric suffixes only tell the
   * fields apart.
   */
  private static GlideOptions centerInsideTransform1;
  private static GlideOptions centerCropTransform2;
  private static GlideOptions fitCenterTransform0;
  private static GlideOptions circleCropTransform3;
  private static GlideOptions noTransformation4;
  private static GlideOptions noAnimation5;

  /**
   * Each of the *Of factories starts from a new, unlocked instance, so the caller can keep
   * changing the result without touching any shared state. For example, sizeMultiplierOf(0.5f)
   * returns a fresh object with that multiplier applied.
   */
  public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
    return new GlideOptions().sizeMultiplier(sizeMultiplier);
  }

  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
    return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
  }

  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  /**
   * Takes a resource id rather than a Drawable, so the image is looked up when Glide needs it and
   * not when these options are built.
   */
  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  public static GlideOptions skipMemoryCacheOf(boolean skip) {
    return new GlideOptions().skipMemoryCache(skip);
  }

  public static GlideOptions overrideOf(int width, int height) {
    return new GlideOptions().override(width, height);
  }

  /**
   * The single-argument override applies one value to both target width and height, so
   * overrideOf(200) asks for a 200 by 200 result.
   */
  public static GlideOptions overrideOf(int size) {
    return new GlideOptions().override(size);
  }

  public static GlideOptions signatureOf(Key signature) {
    return new GlideOptions().signature(signature);
  }

  // Shared, lazily created options; autoClone() makes later changes apply to a copy.
  public static GlideOptions fitCenterTransform() {
    // On the first call the field is null and the preset is built. Every later call returns that
    // same cached instance. Because it was autoClone'd, a caller chaining more settings onto it
    // gets a modified copy, and the preset seen by other callers is unchanged.
    if (fitCenterTransform0 == null) {
      fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterTransform0;
  }

  public static GlideOptions centerInsideTransform() {
    if (centerInsideTransform1 == null) {
      centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideTransform1;
  }

  public static GlideOptions centerCropTransform() {
    if (centerCropTransform2 == null) {
      centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropTransform2;
  }

  public static GlideOptions circleCropTransform() {
    if (circleCropTransform3 == null) {
      circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropTransform3;
  }

  /**
   * Not cached, unlike the fixed transforms above, because the result depends on the
   * transformation argument. Each call therefore builds a new instance.
   */
  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    return new GlideOptions().transform(transformation);
  }

  /**
   * Caches a preset that turns transformations off, following the same lazy, autoClone'd pattern
   * as the transform presets.
   */
  public static GlideOptions noTransformation() {
    if (noTransformation4 == null) {
      noTransformation4 = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformation4;
  }

  /**
   * The shared type parameter T ties the value to its Option key at compile time, so a mismatched
   * value type cannot be passed.
   */
  public static <T> GlideOptions option(
      Option<T> option, T value) {
    return new GlideOptions().set(option, value);
  }

  public static GlideOptions decodeTypeOf(Class<?> clazz) {
    return new GlideOptions().decode(clazz);
  }

  public static GlideOptions formatOf(DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  /**
   * The frame time is given in microseconds, as the parameter name states, and is stored as a
   * plain request option.
   */
  public static GlideOptions frameOf(
      long frameTimeMicros) {
    return new GlideOptions().frame(frameTimeMicros);
  }

  public static GlideOptions downsampleOf(
      DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  public static GlideOptions timeoutOf(int value) {
    return new GlideOptions().timeout(value);
  }

  public static GlideOptions encodeQualityOf(int value) {
    return new GlideOptions().encodeQuality(value);
  }

  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat compressFormat) {
    return new GlideOptions().encodeFormat(compressFormat);
  }

  /**
   * The no-animation preset follows the same lazy, autoClone'd caching as the transform presets,
   * so every caller receives one shared instance.
   */
  public static GlideOptions noAnimation() {
    if (noAnimation5 == null) {
      noAnimation5 = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimation5;
  }

  @Override
  public final GlideOptions sizeMultiplier(
      float sizeMultiplier) {
    // Every override below follows this pattern: call the parent and cast the result. The cast
    // holds because the parent returns either this object or a clone of it. Object.clone keeps the
    // runtime class, so the clone is also a GlideOptions.
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public final GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  public final GlideOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public final GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public final GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public final GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  public final GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  public final GlideOptions fallback(int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  @Override
  public final GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  public final GlideOptions error(int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @Override
  public final GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @Override
  public final GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @Override
  public final GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public final GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  @Override
  public final GlideOptions signature(Key key) {
    return (GlideOptions) super.signature(key);
  }

  @Override
  public final GlideOptions clone() {
    // The cast is sound because Object.clone copies the runtime class, so cloning a GlideOptions
    // yields a GlideOptions carrying the same settings.
    return (GlideOptions) super.clone();
  }

  @Override
  public final <T> GlideOptions set(
      Option<T> option, T value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public final GlideOptions decode(Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override
  public final GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @Override
  public final GlideOptions encodeQuality(
      int value) {
    return (GlideOptions) super.encodeQuality(value);
  }

  @Override
  public final GlideOptions frame(long value) {
    return (GlideOptions) super.frame(value);
  }

  @Override
  public final GlideOptions format(DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  public final GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public final GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public final GlideOptions timeout(int value) {
    return (GlideOptions) super.timeout(value);
  }

  @Override
  public final GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public final GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public final GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  public final GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @SafeVarargs
  @Override
  public final GlideOptions transforms(
      Transformation<Bitmap>... transformations) {
    return (GlideOptions) super.transforms(transformations);
  }

  @Override
  public final GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
    // The optional variants apply the transformation only to resource types that have one
    // registered. Types without one are passed through rather than failing.
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @Override
  public final <T> GlideOptions optionalTransform(
      Class<T> clazz, Transformation<T> transformation) {
    return (GlideOptions) super.optionalTransform(clazz, transformation);
  }

  @Override
  public final <T> GlideOptions transform(
      Class<T> clazz, Transformation<T> transformation) {
    return (GlideOptions) super.transform(clazz, transformation);
  }

  @Override
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * The argument may be a plain RequestOptions. Its settings are merged into this object, and the
   * result is still returned as GlideOptions so that chaining continues.
   */
  @Override
  public final GlideOptions apply(RequestOptions toApply) {
    return (GlideOptions) super.apply(toApply);
  }

  @Override
  public final GlideOptions lock() {
    // Once locked, further changes to this instance fail. Use clone() first to get a modifiable
    // copy.
    return (GlideOptions) super.lock();
  }

  @Override
  public final GlideOptions autoClone() {
    // Like lock(), but any later change is applied to a clone instead of failing. The static
    // presets above depend on this so that callers can build on them safely.
    return (GlideOptions) super.autoClone();
  }
}
