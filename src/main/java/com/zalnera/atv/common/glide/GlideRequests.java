/*
 * Request manager type with no behavior of its own, built from the Glide instance, the lifecycle,
 * the request tree node and the context.
 */
package com.zalnera.atv.common.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager that {@link GlideApp#with} hands out.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // All four arguments go unchanged to RequestManager, which holds all request state because
    // this subclass declares no fields.
    super(glide, lifecycle, treeNode, context);
  }
}
