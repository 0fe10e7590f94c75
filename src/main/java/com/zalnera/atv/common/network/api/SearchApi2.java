/*
 * Retrofit service for the top-search list and keyword search on the search host.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.search.fullbean.TopSearchBean;

import java.util.List;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SearchApi2 {
    HttpUrl cdnUrl = HttpUrl.parse("http://searchapi.tvcdn.example/");

    @Headers("uomErrorCode: 21031")
    @GET("query/topSearch.api?from=web&format=jsonp&cnt=15")
    io.reactivex.Observable<List<List<TopSearchBean>>> getTopSearch();

    /**
     * The body comes back as one String; q is appended after the fixed cm and cnt pairs.
     */
    @GET("query/nt?cm=tvbox&cnt=20")
    io.reactivex.Observable<String> searchQuery(@Query("q") String query);


}
