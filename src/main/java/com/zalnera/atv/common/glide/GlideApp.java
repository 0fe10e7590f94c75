package com.zalnera.atv.common.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f;

import java.io.File;

/**
 * Static entry points that forward to Glide and return {@link GlideRequests}.
 */
public final class GlideApp {
  /**
   * Every method here only forwards its argument unchanged to e_2; this class keeps no state of
   * its own.
   */
  public static e_2 get(Context context) {
    return e_2.b(context);
  }

  public static File getPhotoCacheDir(Context context) {
    return e_2.a(context);
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return e_2.a(context, cacheName);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    e_2.a();
  }

  /**
   * Initializes Glide with the given builder.
   */
  @SuppressLint("VisibleForTests")
  public static void init(Context context, f builder) {
    e_2.a(context, builder);
  }

  /**
   * Initializes Glide with an existing instance.
   */
  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void init(e_2 glide) {
    // Kept only for callers that already hold an instance; new code should use init(Context, f)
    // instead.
    e_2.a(glide);
  }

  /**
   * These casts assume the returned object is a GlideRequests; any other type fails here with a
   * ClassCastException at the caller.
   */
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) e_2.a(activity);
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) e_2.a(activity);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) e_2.c(context);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) e_2.a(view);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) e_2.a(fragment);
  }

  /**
   * @deprecated Use {@link #with(Fragment)} instead.
   */
  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    return (GlideRequests) e_2.a(fragment);
  }

  // Disallow instantiation.
  private GlideApp() {}
}
