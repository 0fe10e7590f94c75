/*
 * Receives the QR drawable from a Glide load and hands it, with the order number, to the
 * activity's showQrImage.
 */
package com.zalnera.atv.usercenter.page.svip.def;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class QrImageTarget extends SimpleTarget<Drawable> {
    final SvipVideoActivity activity;
    final String url;

    /**
     * The order number is kept in the url field and passed back unchanged.
     */
    QrImageTarget(SvipVideoActivity activity, String orderId) {
        this.activity = activity;
        this.url = orderId;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        activity.showQrImage(resource, url);
    }
}
