/*
 * Retrofit service that reads the hot-ranking categories for a source and category id, wrapped in
 * RootBean.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.home.HotBean;

import java.util.List;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 热播榜接口。
 */
public interface HotRankApi {
    HttpUrl cdnUrl = HttpUrl.parse("https://hot.tvcdn.example/");
    boolean debugInit = initDebugHost();

    static boolean initDebugHost() {
        HttpUrl.parse("http://psshdatwebsit.retail-test.example/");
        return true;
    }

    /**
     * source fills a path segment and is percent-encoded, so a "/" inside it stays within one
     * segment; a null source fails the request, while null query values are dropped.
     */
    @GET("psshdat-web/rank/{source}/category")
    io.reactivex.Observable<RootBean<List<HotBean>>> getHotCategory(
            @Path("source") String source,
            @Query("cataId") String cateId,
            @Query("ppi") String ppi,
            @Query("appPlt") String platform,
            @Query("appId") String appId,
            @Query("appVer") String appVer);

}
