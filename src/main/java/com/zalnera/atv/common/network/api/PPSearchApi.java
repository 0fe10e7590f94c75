/*
 * Declares a single parameterless GET whose path resolves beneath the chosen base URL, returning
 * the search bean as an Observable.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.search.BaseSearchBean;

import io.reactivex.Observable;

import okhttp3.HttpUrl;

import retrofit2.http.GET;

public interface PPSearchApi {
    HttpUrl HOST = HttpUrl.get("http://api.ott.video.example/");
    HttpUrl HOST_TEST = HttpUrl.get("http://api.ott-pre.video-test.example/");


    @GET("search/")
    Observable<BaseSearchBean> getBaseSearchData();

}
