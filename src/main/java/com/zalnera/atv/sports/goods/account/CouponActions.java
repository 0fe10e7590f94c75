/*
 * Actions a coupon screen asks of its presenter: set parameters, count coupons, and redeem one.
 */
package com.zalnera.atv.sports.goods.account;

public interface CouponActions  {
    void setUserId(String userId);

    void loadCouponCount();

    void setParams(String deviceId, String orderId, String phoneNumber, String couponCode, String exchangeCode);

    void consumeCoupon2();
}
