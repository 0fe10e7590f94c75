/*
 * Retrofit service that asks the update endpoint for an update summary for a given app, channel,
 * version and device address.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AppUpdateApi {
    HttpUrl cdnUrl = HttpUrl.parse("https://tms.api.tvcdn.example/");
    HttpUrl testUrl = HttpUrl.parse("http://test.tsi.qa.example/");

    /**
     * macAddress is sent as given, without percent-encoding, so callers pass it pre-encoded; any
     * null argument is left out of the query.
     */
    @Headers("uomErrorCode: 21071")
    @GET("api/appUpdate")
    io.reactivex.Observable<UpdateSummaryInfo> getAppUpdate(@Query("appName") String appName,
                                      @Query("channel") String channelName,
                                      @Query("sv") String version,
                                      @Query(value = "macAddress", encoded = true) String macAddress);
}
