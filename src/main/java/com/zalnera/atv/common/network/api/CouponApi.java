/*
 * Declares one coupon-list query, with a live and a pre-release base URL to build the client on.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.CouponResponse;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * status is a primitive int and is always sent; a null username or token is omitted.
 */
public interface CouponApi {

    /**
     * 请求地址
     */
    HttpUrl couponUrl = HttpUrl.parse("https://coupon.example/");
    /**
     * 预发地址
     */
    HttpUrl couponPreUrl = HttpUrl.parse("http://coupon-pre.example/");


    /**
     * 查询优惠券
     */
    @GET("ddpcs-web/coupon/list?channelCode=YOUR_APP_ID")
    Observable<CouponResponse> queryCoupons(
            @Query("username") String username,
            @Query("token") String token,
            @Query("status") int status);

}
