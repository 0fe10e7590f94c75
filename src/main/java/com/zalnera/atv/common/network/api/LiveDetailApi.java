/*
 * Retrofit service for live content on the gateway host: section detail, real-time match data and
 * logo cover position. Each call takes a header map supplied by the caller, sent alongside any
 * fixed @Headers, so the caller decides per request what extra headers go out.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.refresh.RootRealTimeBean;
import com.zalnera.atv.common.bean.player.cover.LogoCoverPositionBean;

import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface LiveDetailApi {
    HttpUrl cdnUrl = HttpUrl.parse("https://gateway.tvcdn.example/");

    /**
     * sectionId is an int and so always present in the query; a null value in headers fails the
     * request with IllegalArgumentException.
     */
    @Headers("uomErrorCode: 21086")
    @GET("/ott-web/live/detail/v1/section.do")
    io.reactivex.Observable<DetailInfoBean> getSectionDetail(@HeaderMap Map<String, String> headers,
                                       @Query("sectionId") int sectionId);

    @GET("/ott-web/live/v1/matchReal.do")
    io.reactivex.Observable<RootRealTimeBean> getMatchReal(@HeaderMap Map<String, String> headers,
                                                @Query("sdspMatchId") String sdspMatchId);

    /**
     * All seven query values are strings; those passed as null are left out, so only the values
     * the caller sets reach the server.
     */
    @GET("/ott-web/config/cover.do")
    io.reactivex.Observable<LogoCoverPositionBean> getCoverPosition(@HeaderMap Map<String, String> headers,
                                                      @Query("programId") String programId,
                                                      @Query("programRegisterType") String programRegisterType,
                                                      @Query("competitionId") String competitionId,
                                                      @Query("competitionRegisterType") String competitionRegisterType,
                                                      @Query("imageIdentification") String imageIdentification,
                                                      @Query("imageRegisterType") String imageRegisterType,
                                                      @Query("imageType") String imageType);
}
