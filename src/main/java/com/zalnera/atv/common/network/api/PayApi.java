/*
 * Declares the purchased-package listing request, an EPG base URL and a shared map of fixed query
 * values. getPackageList returns a Retrofit Call, which is run with execute or enqueue rather than
 * subscribed.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.buyed.PackageVideosBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PayApi {

    /**
     * 公共参数
     */
    Map<String, String> commonParams = new HashMap<String, String>() {
        {
            put("appId", "YOUR_APP_ID");
            // This is captured once, at interface initialization, so later changes to sVersionName
            // are not seen.
            put("appVer", BaseApplication.sVersionName);
            put("appPlt", "atv");
            put("showRelateCh", "1");
        }
    };

    /**
     * 请求地址
     */
    HttpUrl epgUrl = HttpUrl.parse("http://epg.example/");

    /**
     * Neither devUrl nor epgUrl is referenced by the request method; the base is set where the
     * Retrofit instance is built.
     */
    HttpUrl devUrl = HttpUrl.parse("http://10.200.221.163:8080/");
    // 已购影片会员（剧集和片源）
    @GET("/packageList.api?format=json&appPlt=atv&order=1&appid=YOUR_APP_ID")
    Call<PackageVideosBean> getPackageList(@QueryMap Map<String, Object> options);

}
