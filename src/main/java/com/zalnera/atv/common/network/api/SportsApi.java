/*
 * Declares two calls on a sports-member host. One reads a coupon count using a sign supplied by
 * the caller. The other activates a card, sending the card password, user name and token as query
 * parameters.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.SportVipTicketNumBean;
import com.zalnera.atv.common.bean.usercenter.card.SportsCardExchangeResponse;

import io.reactivex.Observable;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SportsApi {
    HttpUrl HOST = HttpUrl.get("https://sports.shop.example/");
    HttpUrl HOST_TEST = HttpUrl.get("http://sportsmember-sit.shop-test.example/");


    /**
     * These paths have no leading slash, so they resolve beneath the base URL's path; the sign
     * arrives ready-made and is not computed here.
     */
    @GET("sacs-web/pptv/coupon/api/getUserCouponCount.do")
    Observable<SportVipTicketNumBean> getTvSportsVipNum(@Query("channelId") String channelId,
                                               @Query("sign") String sign,
                                               @Query("username") String username,
                                               @Query("status") String status);

    @GET("sacs-web/pptv/vipcard/activateCard.do")
    Observable<SportsCardExchangeResponse> sportsCardExchange(@Query("cardPassword") String cardPassword,
                                                     @Query("username") String userName,
                                                     @Query("token") String token);
}
