/*
 * Starts Glide image loads, each passing its URL through DnsUtil.checkUrl first. The loaded image
 * goes to a view's background, into a caller's map for a list position, or into an ImageView as a
 * circle crop. Each request disables animation and uses the given error image as both placeholder
 * and error image.
 */
package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.HashMap;

public class GlideUtils {
    /**
     * Background load that takes a resource id for the placeholder and error image; the shared
     * request is built by loadViewTarget.
     */
    public static void loadViewBG(Context context, View target_v, String url, int errorResId) {
        CustomViewTarget<View, Drawable> loadTarget = new CustomViewTarget<View, Drawable>(target_v) {

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Clearing the request puts the placeholder back as the background, so no released
                // drawable stays on the view.
                this.view.setBackgroundDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                this.view.setBackgroundDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                this.view.setBackgroundDrawable(resource);
            }
        };
        loadViewTarget(context, url, loadTarget, errorResId);
    }

    /**
     * Same as the resource-id variant, but builds its own request because the placeholder and
     * error image is a Drawable.
     */
    public static void loadViewBG(Context context, View target_v, String url, Drawable errorDraw) {
        CustomViewTarget<View, Drawable> loadTarget = new CustomViewTarget<View, Drawable>(target_v) {

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                this.view.setBackgroundDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                this.view.setBackgroundDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                this.view.setBackgroundDrawable(resource);
            }
        };
        RequestOptions rOpts = new RequestOptions()
                .dontAnimate()
                .placeholder(errorDraw)
                .error(errorDraw);
        Glide.with(context).load(DnsUtil.checkUrl(url)).apply(rOpts).into(loadTarget);
    }

    /**
     * Loads into a cache instead of a view: on success the drawable is stored under the position
     * as a string key, e.g. position 3 becomes key "3", and then the listener is called. Clears
     * and failures leave the map alone and do not call the listener.
     */
    public static void loadViewBG(Context context, final HashMap<String, Drawable> drawables, String url, int errorResId, final int position, final ResourceReadyListener listener) {
        // The anchor is never attached; its screen-sized layout params give Glide's target size
        // lookup a width and height to use.
        View anchor = new View(context);
        anchor.setLayoutParams(new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels));
        CustomViewTarget<View, Drawable> loadTarget = new CustomViewTarget<View, Drawable>(anchor) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition transition) {
                drawables.put(position + "", resource);
                if (listener != null) {
                    listener.onResourceReady();
                }
            }
        };
        loadViewTarget(context, url, loadTarget, errorResId);
    }

    public static void loadImageCircle(final Context context, final String url, final ImageView view, int errorImg) {
        RequestOptions opts = new RequestOptions()
                .dontAnimate()
                .placeholder(errorImg)
                .error(errorImg)
                .transform(new CircleCrop());
        Glide.with(context).load(DnsUtil.checkUrl(url)).apply(opts).into(view);
    }

    /**
     * Builds the shared options for the resource-id loads into custom targets.
     */
    private static void loadViewTarget(Context context, String url, CustomViewTarget<View, Drawable> loadTarget, int errorResId) {
        RequestOptions rOpts = new RequestOptions()
                .dontAnimate()
                .placeholder(errorResId)
                .error(errorResId);
        Glide.with(context).load(DnsUtil.checkUrl(url)).apply(rOpts).into(loadTarget);
    }

    /**
     * Callback for the cache variant, called after each drawable is stored.
     */
    public interface ResourceReadyListener {
        void onResourceReady();
    }

}
