/*
 * Declares one search call that sends a keyword and nine more strings as query parameters in a GET
 * to this host, and returns the parsed CharacterResponse as an Observable.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.detail.CharacterResponse;

import io.reactivex.Observable;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OTTSearchApi {
    HttpUrl HOST = HttpUrl.get("http://api.search.cdn.tvnet.example/");

    /**
     * Retrofit appends these parameters in declaration order and leaves out any that are null, so
     * a caller can skip an optional one by passing null.
     */
    @GET("/api/ott/search/")
    Observable<CharacterResponse> queryCharacter(@Query("kw") String kw,
                                        @Query("format") String format,
                                        @Query("version") String version,
                                        @Query("searchType") String searchType,
                                        @Query("contentType") String contentType,
                                        @Query("appplt") String appplt,
                                        @Query("appid") String appid,
                                        @Query("appversion") String appversion,
                                        @Query("ppi") String ppi,
                                        @Query("ottliscense") String ottliscense);
}
