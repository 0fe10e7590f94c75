/*
 * Static entry points that fetch Glide request managers typed as GlideRequests and pause or resume
 * the requests of the manager tied to a context.
 */
package com.zalnera.atv.common.glide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        // The cast requires Glide.with to return a GlideRequests; any other result throws
        // ClassCastException.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Same cast as the Activity overload, for FragmentActivity hosts.
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Acts on whichever manager Glide.with selects for this context, so resumeRequests needs the
     * same context to restart the same manager.
     */
    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
