package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.search.BaseSearchBean;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * <p>搜索接口</p>
 */
public interface SearchApi {

    /**
     * 基础信息请求地址
     */
    HttpUrl jjcUrl = HttpUrl.parse("https://api.example/");
    /**
     * 基础信息请求地址-预发
     */
    HttpUrl preUrl = HttpUrl.parse("http://api-pre.example/");

    /**
     * 请求基础信息
     */
    @Headers({"uomErrorCode: 21013"})
    @GET("search/")
    Observable<BaseSearchBean> searchBase();
}
