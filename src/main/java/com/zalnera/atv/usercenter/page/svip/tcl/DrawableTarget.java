/*
 * Receives a Drawable that Glide has finished loading and passes it to the activity's showQrCode,
 * along with the URL this target was created for.
 */
package com.zalnera.atv.usercenter.page.svip.tcl;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class DrawableTarget extends SimpleTarget<Drawable> {
    final SvipTclActivity activity;

    final String url;

    DrawableTarget(SvipTclActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource,
            @Nullable Transition<? super Drawable> glideAnimation) {

        // Transition animations are ignored, so the image is shown as soon as it is ready.
        activity.showQrCode(resource, url);
    }
}
