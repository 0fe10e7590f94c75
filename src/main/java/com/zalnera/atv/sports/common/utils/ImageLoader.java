/*
 * Wraps Glide so that callers pass a placeholder resource id instead of building request options;
 * options() turns a non-zero id into both the placeholder and the error image. Many entry points
 * are aliases that forward to loadImage, loadBackground, loadWithTarget, loadIntoTarget or
 * loadImageWithCallback, and the view-based ones take their Glide context from the view.
 * Background loads go through BackgroundTarget, which writes each request stage into
 * View.setBackground. Drawable-cache loads store the result in the caller's map under a key and
 * then call the callback.
 */
package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;

/**
 * Glide image loading for the sports screens: into image views, as view backgrounds, into a
 * drawable cache, and pausing/resuming requests while lists scroll. A resource id of 0 means no
 * placeholder or error image.
 */
public class ImageLoader {

    /** Told when an image has been put into the caller's drawable cache (or failed to load). */
    public interface ImageLoadCallback {
        void onLoadComplete();
    }

    /**
     * Builds fresh options on each call; e.g. options(0) sets neither a placeholder nor an error
     * image.
     */
    private static RequestOptions options(int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, options(placeholder));
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        // Returns without a request when the context or the view is null; the url itself is not
        // checked.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, int placeholder) {
        if (imageView == null) {
            return;
        }
        // Uses the view's own context, so callers need no Context of their own.
        loadImage(imageView.getContext(), url, imageView, placeholder);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        loadImage(context, url, imageView, options);
    }

    public static void load(ImageView imageView, String url, int placeholder) {
        loadImage(imageView, url, placeholder);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadImageWithOptions(Context context, String url, ImageView imageView, RequestOptions options) {
        loadImage(context, url, imageView, options);
    }

    public static void loadPhoto(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    /** Round (circle-cropped) head portrait. */
    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholder) {
        // CircleCrop is added on top of the placeholder options, so it applies to the loaded
        // image; Glide does not transform the placeholder.
        loadImage(context, url, imageView, options(placeholder).transform(new CircleCrop()));
    }

    public static void loadGif(Context context, int resId, ImageView imageView, int placeholder) {
        if (context == null || imageView == null) {
            return;
        }
        // asGif decodes the resource as an animated GIF; a resource that is not a GIF fails and
        // shows the placeholder as the error image when one is given.
        Glide.with(context).asGif().load(resId).apply(options(placeholder)).into(imageView);
    }

    public static void loadBackground(View view, String url, int placeholder) {
        loadBackground(view, url, placeholder, 0, 0);
    }

    /** Loads the image as the view's background, decoded at width x height when both are given. */
    public static void loadBackground(View view, String url, int placeholder, int width, int height) {
        if (view == null) {
            return;
        }
        RequestOptions options = options(placeholder);
        // The override is applied only when both sizes are positive; e.g. 300 x 0 keeps Glide's
        // own sizing from the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(view.getContext()).load(url).apply(options).into(new BackgroundTarget(view));
    }

    public static void loadBackground(View view, String url, Drawable placeholder) {
        if (view == null) {
            return;
        }
        // The given drawable serves both while loading and on failure.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        Glide.with(view.getContext()).load(url).apply(options).into(new BackgroundTarget(view));
    }

    public static void showPlaceholder(View view, String url, int placeholder) {
        loadBackground(view, url, placeholder);
    }

    public static void loadWithTarget(String url, RequestOptions options, CustomViewTarget<View, Drawable> target) {
        // The Glide context comes from the target's view, so the target must already hold its
        // view.
        Glide.with(target.getView().getContext()).load(url).apply(options).into(target);
    }

    public static void loadWithOptions(String url, RequestOptions options, CustomViewTarget<View, Drawable> target) {
        loadWithTarget(url, options, target);
    }

    public static <V extends View> void loadIntoTarget(String url, int placeholder, CustomViewTarget<V, Drawable> target) {
        Glide.with(target.getView().getContext()).load(url).apply(options(placeholder)).into(target);
    }

    public static <V extends View> void loadWithCallback(String url, int placeholder, CustomViewTarget<V, Drawable> target) {
        loadIntoTarget(url, placeholder, target);
    }

    /**
     * Loads url into drawables under key; on failure the default resource is stored instead. The
     * callback runs in both cases.
     */
    public static void loadImageWithCallback(final Context context, final HashMap<String, Drawable> drawables, String url,
                                             final int defaultResId, final String key, final ImageLoadCallback callback) {
        if (context == null || drawables == null) {
            return;
        }
        // An empty url skips Glide: the default is stored only when defaultResId is non-zero, but
        // the callback runs either way.
        if (TextUtils.isEmpty(url)) {
            if (defaultResId != 0) {
                drawables.put(key, context.getResources().getDrawable(defaultResId));
            }
            if (callback != null) {
                callback.onLoadComplete();
            }
            return;
        }
        // This target holds no view, so the map and the callback are the only places the result
        // lands; Glide calls these methods on the main thread.
        Glide.with(context).load(url).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Replaces any drawable already stored under the key.
                drawables.put(key, resource);
                if (callback != null) {
                    callback.onLoadComplete();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Same fallback as for an empty url, so a failed load still ends in the callback.
                if (defaultResId != 0) {
                    drawables.put(key, context.getResources().getDrawable(defaultResId));
                }
                if (callback != null) {
                    callback.onLoadComplete();
                }
            }
        });
    }

    public static void loadWithCallback(Context context, HashMap<String, Drawable> drawables, String url,
                                        int defaultResId, String key, ImageLoadCallback callback) {
        loadImageWithCallback(context, drawables, url, defaultResId, key, callback);
    }

    /**
     * Pauses the pending loads of this context's request manager, e.g. during a fling; resume must
     * follow, or those requests stay paused.
     */
    public static void pause(Context context) {
        if (context != null) {
            Glide.with(context).pauseRequests();
        }
    }

    public static void pauseLoading(Context context) {
        pause(context);
    }

    public static void resume(Context context) {
        if (context != null) {
            Glide.with(context).resumeRequests();
        }
    }

    public static void resumeLoading(Context context) {
        resume(context);
    }

    /** Cancels the view's request and frees its image. */
    public static void release(View view) {
        if (view != null) {
            Glide.with(view.getContext()).clear(view);
        }
    }

    /**
     * Draws each stage of a request as the view's background: the placeholder while loading, the
     * image when it is ready and the error image on failure.
     */
    private static class BackgroundTarget extends CustomViewTarget<View, Drawable> {
        BackgroundTarget(View view) {
            super(view);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            // Swaps the cleared image for the placeholder, so the background no longer holds the
            // released resource.
            view.setBackground(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            view.setBackground(errorDrawable);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            view.setBackground(resource);
        }

        @Override
        protected void onResourceLoading(@Nullable Drawable placeholder) {
            view.setBackground(placeholder);
        }
    }
}
