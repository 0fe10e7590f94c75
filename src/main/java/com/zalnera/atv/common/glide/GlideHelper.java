package com.zalnera.atv.common.glide;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    @NonNull
    public static GlideRequestManager with(@NonNull Activity activity) {
        // The cast requires Glide.with to return a GlideRequestManager; any other result throws
        // ClassCastException.
        return (GlideRequestManager) Glide.with(activity);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull FragmentActivity activity) {
        // Chosen at compile time when the argument is typed as FragmentActivity.
        return (GlideRequestManager) Glide.with(activity);
    }

}
