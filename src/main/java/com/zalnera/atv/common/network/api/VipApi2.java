/*
 * Retrofit service for VIP info and video-card exchange on the VIP host.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.VipInfoBean;
import com.zalnera.atv.common.bean.usercenter.card.VideoCardExchangeResponse;

import okhttp3.HttpUrl;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * vip模块相关接口
 */
public interface VipApi2 {
    HttpUrl cdnUrl = HttpUrl.parse("https://api.vip.tvcdn.example/");
    /**
     * Its path /vipapi/ ends with a slash, so v2/vip/info resolves to /vipapi/v2/vip/info when
     * this host is the base.
     */
    HttpUrl localUrl = HttpUrl.parse("http://10.200.20.138/vipapi/");

    @GET("v2/vip/info?format=json")
    @Headers("uomErrorCode: 21077")
    io.reactivex.Observable<VipInfoBean> getVipInfo(
            @Query(value ="username", encoded = true) String userName,
            @Query(value ="token", encoded = true) String token);


    /**
     * Posts four form fields; unlike getVipInfo, username here is form-encoded by Retrofit, and a
     * null field is omitted.
     */
    @FormUrlEncoded
    @POST("ppcard/exchange/")
    io.reactivex.Observable<VideoCardExchangeResponse> exchangeVideoCard(
            @Field("username") String username,
            @Field("cardnumber") String cardnumber,
            @Field("agent") String agent,
            @Field("sign") String sign);

}
