/*
 * Retrofit service on the sports member host that activates a card by password and counts a user's
 * coupons.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.SportVipTicketNumBean;
import com.zalnera.atv.common.bean.usercenter.card.SportsCardExchangeResponse;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SportsCardApi {
    HttpUrl releaseUrl = HttpUrl.parse("https://isports.retail.example/");
    HttpUrl testUrl = HttpUrl.parse("https://sportsmembersit.retail-test.example/");

    /**
     * Card password, username and token all travel as GET query values and so appear in the URL.
     */
    @GET("sacs-web/pptv/vipcard/activateCard.do")
    io.reactivex.Observable<SportsCardExchangeResponse> activateCard(@Query("cardPassword") String cardPassword,
                                               @Query("username") String username,
                                               @Query("token") String token);

    /**
     * The caller supplies sign; nothing here computes it.
     */
    @GET("sacs-web/pptv/coupon/api/getUserCouponCount.do")
    io.reactivex.Observable<SportVipTicketNumBean> getUserCouponCount(
            @Query("channelId") String channelId,
            @Query("sign") String sign,
            @Query("username") String username,
            @Query("status") String status);
}
