package com.zalnera.atv.common.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points that forward to Glide and return {@link GlideRequests}.
 */
public final class GlideApp {
  /**
   * Every method here only forwards its argument unchanged to Glide; this class keeps no state of
   * its own.
   */
  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  /**
   * Initializes Glide with the given builder.
   */
  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * Initializes Glide with an existing instance.
   */
  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void init(Glide glide) {
    // Kept only for callers that already hold an instance; new code should use init(Context, GlideBuilder)
    // instead.
    Glide.init(glide);
  }

  /**
   * These casts assume the returned object is a GlideRequests; any other type fails here with a
   * ClassCastException at the caller.
   */
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * @deprecated Use {@link #with(Fragment)} instead.
   */
  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  // Disallow instantiation.
  private GlideApp() {}
}
