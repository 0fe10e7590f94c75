/*
 * Retrofit service for live schedule data: schedule config, match categories, and data analysis
 * and full info for one match.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleConfigBean;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 直播赛程相关api
 */
public interface MatchApi {
    HttpUrl releaseUrl = HttpUrl.parse("https://jjcapi.retail.example/");
    HttpUrl preUrl = HttpUrl.parse("http://pre.api.ott.video.retail.example/");

    /**
     * This call and getMatchCategories take no arguments; each method adds its own uomErrorCode
     * header.
     */
    @Headers("uomErrorCode: 21020")
    @GET("/live/scheduleConfig")
    io.reactivex.Observable<ScheduleConfigBean> getScheduleConfig();

    /**
     * The Java name filterType maps to the eventType query key; nulls in status, matchId or flag
     * are dropped.
     */
    @Headers("uomErrorCode: 21022")
    @GET("/match/dataAnalysis")
    io.reactivex.Observable<DataAnalyzeBean> getDataAnalysis(
            @Query("status") String status,
            @Query("matchId") String matchId,
            @Query("eventType") String filterType,
            @Query("flag") String flag
            );

    /**
     * Same keys as getDataAnalysis plus eventNum, passed as a string and left out when null.
     */
    @Headers("uomErrorCode: 21021")
    @GET("/match/matchInfo")
    io.reactivex.Observable<MatchFullInfoBean> getMatchInfo(
            @Query("status") String status,
            @Query("matchId") String matchId,
            @Query("eventNum") String eventNum,
            @Query("eventType") String filterType,
            @Query("flag") String flag);

    @Headers("uomErrorCode: 21019")
    @GET("/live/matchcata")
    io.reactivex.Observable<CompetitionBean> getMatchCategories();
}
