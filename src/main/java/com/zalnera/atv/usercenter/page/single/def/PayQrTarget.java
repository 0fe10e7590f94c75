/*
 * Glide target that hands a loaded payment QR image back to SingleDefaultActivity, together with
 * the order id it was generated for. The activity can then display the image and start waiting for
 * that order's payment.
 */
package com.zalnera.atv.usercenter.page.single.def;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class PayQrTarget extends SimpleTarget<Drawable> {

    PayQrTarget(SingleDefaultActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }
    final SingleDefaultActivity activity;
    final String orderId;
    @Override
    public void onResourceReady(@NonNull Drawable resource,
                                @Nullable Transition<? super Drawable> transition) {
       activity.showQrCode(resource, orderId);
    }
}
