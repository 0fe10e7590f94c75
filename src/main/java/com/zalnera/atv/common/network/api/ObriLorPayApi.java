/*
 * Declares a single payment-status query against payUrl, which points to either a test or a
 * production host. Every argument, including format and channelCode, is passed by the caller as a
 * query value, and a null one is omitted from the URL.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.svip.ObriLorPayStatusResponse;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The host is chosen once, when the interface is initialized. Changing BaseApplication.isInternal
 * afterwards does not switch it.
 */
public interface ObriLorPayApi {

    /**
     * 请求地址
     */
    HttpUrl payUrl = BaseApplication.isInternal ? HttpUrl.parse("https://pay-test.example/") : HttpUrl.parse("https://pay.example/");

    /**
     * 支付状态查询
     */
    @GET("/fengXingOrderStatus/query")
    Observable<ObriLorPayStatusResponse> queryObriLorPayStatus(@Query("userName") String userName,
                                                                       @Query("token") String token,
                                                                       @Query("channelCode") String channelCode,
                                                                       @Query("appplt") String appplt,
                                                                       @Query("appid") String appid,
                                                                       @Query("statementId") String statementId,
                                                                       @Query("format") String format);
}
