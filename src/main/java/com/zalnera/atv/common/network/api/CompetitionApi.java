/*
 * Retrofit service that loads the recommended competition list for an app platform, id, version
 * and cid.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.livecenter.CompetitionSubject;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CompetitionApi {

    HttpUrl cdnUrl = HttpUrl.parse("https://api.shp.cdn.tvcdn.example/");

    /**
     * The leading slash resolves the path from the host root, whatever path the base URL carries;
     * cid is always sent, since an int cannot be null.
     */
    @GET("/v1/navigation/recommend/PP_COMPETITION_LIST")
    io.reactivex.Observable<CompetitionSubject> getCompetitionSubject(@Query("appplt") String appPlt,
                                                             @Query("appid") String appId,
                                                             @Query("appversion") String appVersion,
                                                             @Query("cid") int cid);
}
