package com.zalnera.atv.usercenter.page.svip.tcl;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.k.h_2;
import com.bumptech.glide.request.l.d_2;

/**
 * Glide target that hands the loaded drawable, together with the URL it was requested for, to the
 * activity's showQrCode.
 */
class DrawableTarget extends h_2<Drawable> {
    final SvipTclActivity activity;

    final String url;

    DrawableTarget(SvipTclActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void a(@NonNull Drawable resource,
            @Nullable d_2<? super Drawable> glideAnimation) {

        activity.showQrCode(resource, url);
    }
}
