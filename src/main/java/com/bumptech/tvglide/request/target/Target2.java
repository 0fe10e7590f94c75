package com.bumptech.tvglide.request.target;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.tvglide.request.transition.Transition;

/**
 * An interface that can be used to load resources.
 *
 * @param <R> The type of resource that will be delivered to the target.
 */
public interface Target2<R> extends LifecycleListener {

    /**
     * Called when the load has started.
     */
    void onLoadStarted(@Nullable Drawable placeholder);

    /**
     * Called with the loaded resource once it is has been decoded, transformed, and loaded into a
     * Target.
     *
     * @param resource The decoded and transformed resource.
     * @param transition A wrapper that can either animate the resource or set it immediately on the
     *                   target.
     */
    void onResourceReady(
            @NonNull R resource, @Nullable Transition<? super R> transition);

    /**
     * Called when the load fails.
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * Called when the Target is no longer displaying the resource that was previously passed to
     * {@link #onResourceReady(Object, Transition)}.
     */
    void onLoadCleared(@Nullable Drawable placeholder);

    /**
     * Called to retrieve the size of this target.
     *
     * @param cb Must be called with the size of this target in pixels.
     */
    void getSize(@NonNull SizeReadyCallback cb);

    /**
     * Removes the given {@link SizeReadyCallback} from this target.
     */
    void removeCallback(@NonNull SizeReadyCallback cb);

    /**
     * Sets the request of this target.
     */
    void setRequest(@Nullable Request request);

    /**
     * Returns the request of this target.
     */
    @Nullable
    Request getRequest();


}
