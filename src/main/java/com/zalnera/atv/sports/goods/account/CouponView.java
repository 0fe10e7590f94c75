/*
 * Screen callbacks the coupon presenter drives, plus the context it uses for network checks and
 * toasts.
 */
package com.zalnera.atv.sports.goods.account;

import android.content.Context;

import com.zalnera.atv.sports.model.vip.UserCouponCountBean;

public interface CouponView {
    void showCouponCount(UserCouponCountBean data);

    void showNetError();

    void showError();

    void showLoading();

    void hideLoading();

    Context getActivityContext();
}
