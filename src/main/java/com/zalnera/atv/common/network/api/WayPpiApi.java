/*
 * Requests a ppi value for an app and device from one base URL.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.WayPpiObj;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface WayPpiApi {
    HttpUrl wayPpiUrl = HttpUrl.parse("http://way.example/");

    /**
     * tk is marked encoded, so Retrofit inserts it unescaped and the caller must percent-encode it
     * first.
     */
    @GET("public/ppi")
    @Headers({"uomErrorCode:21076"})
    Observable<WayPpiObj> getWayPpi(@Query("appplt") String appplt, @Query("appid") String appid,
                              @Query("appver") String appver, @Query("deviceid") String deviceid, @Query(value = "tk",encoded = true) String tk);

}
