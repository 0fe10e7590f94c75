/*
 * Retrofit service with one GET that fetches competition types from the root path "/ott" of the
 * CDN host.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.livecenter.CompetitionTypeBean;

import okhttp3.HttpUrl;

import retrofit2.http.GET;

public interface AplusApi2 {
    HttpUrl cdnUrl = HttpUrl.parse("https://pub.aplus.tvcdn.example/");

    @GET("/ott")
    io.reactivex.Observable<CompetitionTypeBean> getCompetitionTypes();
}
