/*
 * Declares one request that claims membership by channel code, with a live and a pre-release base
 * URL.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.ReceiveVipBean;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All five arguments are Strings sent as query values, so any null one, including sign, is omitted
 * from the URL.
 */
public interface VipApi {
    /**
     * 线上地址
     */
    HttpUrl vipUrl = HttpUrl.parse("https://vip.example/");
    /**
     * 预发地址
     */
    HttpUrl vipPreUrl = HttpUrl.parse("http://10.200.20.143:8081/");


    /**
     * 按渠道领取会员
     */
    @GET("api/receivevipbychannel")
    Observable<ReceiveVipBean> receiveVipByChannel(
            @Query("username") String username,
            @Query("channelcode") String channelCode,
            @Query("platform") String platform,
            @Query("version") String version,
            @Query("sign") String sign
            );



}
