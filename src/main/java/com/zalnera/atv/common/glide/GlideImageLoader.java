/*
 * Glide-based image loading for the screens: into ImageViews, into custom targets, as view
 * backgrounds, or as a Bitmap stream. Most ImageView overloads forward to GlideUtils, while the
 * target, listener and background variants build the Glide request directly. A non-zero
 * placeholder resource is used both while loading and on failure. Scrolling screens get their
 * context from loadingTarget and pass it to pauseLoading and resumeLoading, which stop and restart
 * the same requests that loadBackground ties to that context.
 */
package com.zalnera.atv.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Image loading of the screens over Glide: into an ImageView, as a view background, and pausing
 * or resuming a screen's requests while it scrolls.
 */
public class GlideImageLoader {

    public static void loadImage(String url, ImageView imageView) {
        GlideUtils.loadImage(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView, RequestOptions options) {
        GlideUtils.loadImage(url, imageView, options);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        GlideUtils.loadImage(context, url, imageView, placeholder);
    }

    public static void loadImage(Context context, String url, RequestOptions options, ImageTarget target) {
        // The caller's ImageTarget receives the result, and Glide.with(context) ties the request
        // to that context's lifecycle.
        Glide.with(context).load(url).apply(options).into(target);
    }

    public static void loadImage(Context context, Bitmap bitmap, RequestOptions options, ImageTarget target) {
        Glide.with(context).load(bitmap).apply(options).into(target);
    }

    /**
     * Into the view itself when it is an ImageView, otherwise as its background.
     */
    public static void loadImage(View view, String url, int placeholder) {
        if (view instanceof ImageView) {
            loadImageWithPlaceholder((ImageView) view, url, placeholder);
        } else {
            loadBackground(view, url, placeholder);
        }
    }

    /**
     * Into a Glide target (e.g. a SimpleTarget), with the placeholder shown while loading and on
     * failure.
     */
    public static void loadImage(Context context, String url, int placeholder, Target<Drawable> target) {
        RequestOptions options = new RequestOptions();
        // A placeholder of 0 means none: the options stay empty, so no placeholder or error
        // drawable is set.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(context).load(url).apply(options).into(target);
    }

    /**
     * The image as a bitmap, loaded off the main thread; emits once.
     */
    public static Observable<Bitmap> load(final Context context, final String url) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // submit().get() blocks until the bitmap is decoded and throws on failure, which
                // reaches subscribers as onError; subscribeOn(Schedulers.io()) keeps the wait off
                // the caller's thread. Each new subscription starts a fresh load.
                return Glide.with(context).asBitmap().load(url).submit().get();
            }
        }).subscribeOn(Schedulers.io());
    }

    public static void load(ImageView imageView, String url, int placeholder) {
        loadImageWithPlaceholder(imageView, url, placeholder);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        GlideUtils.loadImage(url, imageView, options);
    }

    public static void load(String url, ImageView imageView) {
        GlideUtils.loadImage(url, imageView);
    }

    public static void load(String url, ImageView imageView, RequestOptions options) {
        GlideUtils.loadImage(url, imageView, options);
    }

    public static void load(Context context, String url, ImageView imageView, RequestOptions options,
                            com.bumptech.glide.request.RequestListener<Drawable> listener) {
        // Glide calls the listener on success or failure before the image is set; a listener that
        // returns true keeps Glide from setting the ImageView.
        Glide.with(context).load(url).apply(options).listener(listener).into(imageView);
    }

    public static void loadWithOptions(String url, ImageView imageView, RequestOptions options) {
        GlideUtils.loadImage(url, imageView, options);
    }

    public static void display(String url, ImageView imageView, RequestOptions options) {
        GlideUtils.loadImage(url, imageView, options);
    }

    /**
     * Loads the image as the view's background; the placeholder (a drawable id, 0 for none) shows
     * while loading, on failure and when the url is empty.
     */
    public static void loadBackground(View view, String url, int placeholder) {
        loadBackground(view, url, placeholder, 0, 0);
    }

    /**
     * As loadBackground(view, url, placeholder), loaded at width x height when both are set.
     */
    public static void loadBackground(final View view, String url, final int placeholder, int width, int height) {
        // An empty or null url sets the placeholder directly and starts no request; with
        // placeholder 0 the background is left as it was.
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                view.setBackgroundResource(placeholder);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            // The same drawable serves as both placeholder and error, so a failed load looks the
            // same as one still loading.
            options = options.placeholder(placeholder).error(placeholder);
        }
        // Example: 300 x 200 decodes the image at that size; a 0 in either value leaves Glide's
        // own sizing in place.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // The request is tied to the context that GlideUtils derives from the view, the same one
        // that loadingTarget returns, so pausing that context also holds this load.
        Glide.with(GlideUtils.getActivityContextFromView(view)).load(url).apply(options)
                .into(new CustomViewTarget<View, Drawable>(view) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // errorDrawable is the placeholder set above; with no placeholder it is
                        // null, and the current background stays.
                        if (errorDrawable != null) {
                            view.setBackground(errorDrawable);
                        }
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholderDrawable) {
                        // Runs when the request is cleared or replaced; the background becomes the
                        // placeholder, or none at all, so a reused view does not keep the previous
                        // image.
                        view.setBackground(placeholderDrawable);
                    }
                });
    }

    public static void clear(View view) {
        GlideUtils.clear(view);
    }

    public static void clearImage(ImageView imageView) {
        GlideUtils.clear(imageView);
        // Setting null afterwards leaves the view empty even when the cleared request had a
        // placeholder.
        imageView.setImageDrawable(null);
    }

    public static RequestManager getRequestManager(View view) {
        // Glide.with(view) follows the lifecycle of the fragment or activity that holds the view.
        return Glide.with(view);
    }

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    public static void pauseRequests(Context context) {
        GlideUtils.pauseRequest(context);
    }

    public static void pauseRequests(RequestManager requestManager) {
        // Only this manager's requests are paused; they stay paused until resumeRequests is called
        // on the same manager.
        requestManager.pauseRequests();
    }

    public static void resumeRequests(Context context) {
        GlideUtils.resumeRequest(context);
    }

    public static void resumeRequests(RequestManager requestManager) {
        requestManager.resumeRequests();
    }

    /**
     * The context whose requests a scrolling view pauses and resumes.
     */
    public static Context loadingTarget(View view) {
        // Pass the result to pauseLoading while the view scrolls and to resumeLoading once it
        // stops.
        return GlideUtils.getActivityContextFromView(view);
    }

    public static void pauseLoading(Context context) {
        GlideUtils.pauseRequest(context);
    }

    public static void resumeLoading(Context context) {
        GlideUtils.resumeRequest(context);
    }
}
