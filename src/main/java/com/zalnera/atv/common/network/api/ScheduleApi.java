/*
 * Retrofit service that fetches a channel's schedule from the gateway host with caller-supplied
 * headers.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.livecenter.ScheduleBean;

import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ScheduleApi {
    HttpUrl releaseUrl = HttpUrl.parse("https://gateway.retail.example/");
    HttpUrl ottbsUrl = HttpUrl.parse("http://ottbsswebsit.retail-test.example/");

    /**
     * The parameter channelCode is sent under the key channelKey; both fixed headers go out with
     * every call.
     */
    @Headers({"uomErrorCode: 21107", "CCache: 0"})
    @GET("/ott-web/sdk/getScheduleBychannel.do")
    io.reactivex.Observable<ScheduleBean> getScheduleByChannel(@HeaderMap Map<String, String> headers, @Query("source") String source, @Query("channelKey") String channelCode);

}
