/*
 * Retrofit service for paid content: ticket exchange, bought lists, ticket totals, sports VIP
 * packages and a purchase check. Every call sends username and token marked encoded, so callers
 * must pass them already percent-encoded; other values are encoded by Retrofit.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.detail.BuyVerificationBean;
import com.zalnera.atv.common.bean.usercenter.SportVipBean;
import com.zalnera.atv.common.bean.usercenter.TicketTotalBean;
import com.zalnera.atv.common.bean.usercenter.buyed.BuyedBean;
import com.zalnera.atv.common.bean.usercenter.single.TicketExchangeResponse;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * vip 票务相关接口
 */
public interface VipOrderApi {

    HttpUrl cdnUrl = HttpUrl.parse("https://api.ddp.tvcdn.example/");
    /**
     * This URL has no trailing slash, but HttpUrl turns the empty path into "/", so relative paths
     * resolve the same way as for cdnUrl.
     */
    HttpUrl portalUrl = HttpUrl.parse("https://api.ddp.vip.videoportal.example");
    HttpUrl localUrl = HttpUrl.parse("http://10.200.20.138:8080/dipapi/");


    /**
     * The fixed pairs contenttype, cost and format are sent first; outId and contentId follow as
     * outorderid and contentid.
     */
    @Headers("uomErrorCode: 21104")
    @GET("ticket/exchangev2?contenttype=0&cost=1&format=json")
    io.reactivex.Observable<TicketExchangeResponse> exchangeTicket(
            @Query(value = "username", encoded = true) String userName,
            @Query("outorderid") String outId,
            @Query("contentid") String contentId,
            @Query(value = "token", encoded = true) String token);

    /**
     * Paging uses ipage and pagesize, both strings, and contentType is sent as ct.
     */
    @GET("buyed/list?format=json")
    io.reactivex.Observable<BuyedBean> getBuyedList(@Query(value = "username", encoded = true) String userName,
                              @Query(value = "token", encoded = true) String token,
                              @Query("ct") String contentType,
                              @Query("ipage") String curPage,
                              @Query("pagesize") String pageSize);


    @GET("ticket/total?format=json&typecode=svod")
    @Headers("uomErrorCode: 21054")
    io.reactivex.Observable<TicketTotalBean> getTicketTotal(
            @Query(value = "username", encoded = true) String userName,
            @Query(value = "token", encoded = true) String token);

    @GET("package/buyed/list?format=json")
    @Headers("uomErrorCode: 21055")
    io.reactivex.Observable<SportVipBean> getSportVipBuyedList(@Query(value = "username", encoded = true) String userName,
                                         @Query(value = "token", encoded = true) String token);

    /**
     * Cache-control no-cache makes OkHttp and any HTTP cache revalidate with the server instead of
     * answering from a stored copy; vid is sent as channelid.
     */
    @GET("buyed/isvalid?v=2.0")
    @Headers({"Cache-control: no-cache", "CCache: 0", "uomErrorCode: 21056"})
    io.reactivex.Observable<BuyVerificationBean> checkBuyVerification(@Query(value = "username", encoded = true) String userName,
                                                @Query(value = "token", encoded = true) String token,
                                                @Query("channelid") String vid);
}
