/*
 * Retrofit service that queries give-VIP status for a device, goods number and user on this host.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.UcsGetSvipBean;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All eight query values are strings and any passed as null are left out; the path has no leading
 * slash, so it resolves under the base URL path.
 */
public interface UcsApi {
    HttpUrl cdnUrl = HttpUrl.parse("http://ucs.api.tvcdn.example/");
    HttpUrl testUrl = HttpUrl.parse("http://test.ucs.qa.example/");

    /**
     * State of the SVIP packs given with a TV purchase (status 0: given).
     */
    @GET("ucs/tv/givevip/status")
    Observable<UcsGetSvipBean> getGiveVipInfo(@Query("mac") String mac,
                                              @Query("goodsNo") String goodsNo,
                                              @Query("username") String username,
                                              @Query("token") String token,
                                              @Query("appplt") String appPlt,
                                              @Query("appid") String appId,
                                              @Query("appver") String appVer,
                                              @Query("channel") String channel);
}
