/*
 * Declares two full-search requests that differ only in caching. search sends CCache 600, while
 * searchLongCache sends CCache 7200 and longCache=7200. Both take their query from a caller-built
 * map, and Retrofit rejects a null map, key or value there.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.search.fullbean.GlobalVideoBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * 搜索接口
 */
public interface GlobalSearchApi {

    /**
     * 接口地址
     */
    HttpUrl searchUrl = HttpUrl.parse("http://search.example/");

    /**
     * 接口地址
     */
    HttpUrl searchUrlAlt = HttpUrl.parse("http://search.example/");

    /**
     * 公共参数
     */
    Map<String, String> commonParams = new HashMap<String, String>() {
        {
            put("appid", "YOUR_APP_ID");
            // This is read once, when the interface initializes, so a later change to sVersionName
            // is not seen.
            put("appver", BaseApplication.sVersionName);
            put("appplt", "atv");
            // commonParams is a shared, mutable HashMap held in a static field.
            put("auth", "1");
        }
    };

    /**
     * 请求搜索
     */
    @Headers({"CCache: 600", "uomErrorCode: 21027"})
    @GET("fullSearch.api")
    Observable<GlobalVideoBean> search(@QueryMap Map<String, Object> options);

    /**
     * 请求搜索 长缓存
     */
    @Headers({"CCache: 7200", "uomErrorCode: 21027"})
    @GET("fullSearch.api?longCache=7200")
    Observable<GlobalVideoBean> searchLongCache(@QueryMap Map<String, Object> options);

}
