/*
 * Retrofit service for the feed, a video list by actorId and one item's detail, with two hosts
 * given as constants.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.kuran.KuranResponseBean;
import com.zalnera.atv.common.bean.kuran.UperVideosResponseBean;
import com.zalnera.atv.common.bean.player.KrBean;

import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface KuranApi {
    HttpUrl releaseUrl = HttpUrl.parse("https://jjcapi.retail.example/");
    HttpUrl preUrl = HttpUrl.parse("http://pre.api.ott.video.retail.example/");

    /**
     * Custom CCache header, also on getUperVideos but not on getKrDetail; any null key or value in
     * options fails the request.
     */
    @Headers({"CCache: 600"})
    @GET("/kr/feed")
    io.reactivex.Observable<KuranResponseBean> getKuranFeed(@QueryMap Map<String, Object> options);

    @Headers({"CCache: 600"})
    @GET("/kr/videos")
    io.reactivex.Observable<UperVideosResponseBean> getUperVideos(@Query("actorId") String actorId,
                                            @Query("pageIndex") String pageIndex,
                                            @Query("pageSize") String pageSize);

    /**
     * All three paths start with "/", so either host resolves them from its root.
     */
    @GET("/detail/new")
    io.reactivex.Observable<KrBean> getKrDetail(@Query("vid") String vid,
                          @Query("vt") String vt,
                          @Query("origin") String origin);

}
