/*
 * Declares one GET that takes ids and nodisplay strings and returns the raw body as a String, so
 * the Retrofit instance must have a converter that yields strings.
 */
package com.zalnera.atv.common.network.api;

import io.reactivex.Observable;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoUpdateApi {

    String IGNORE_FIELD = "coverPic,epg_title,description,infoId";

    HttpUrl HOST = HttpUrl.get("http://api.ott.launcher.tvnet.example/");

    HttpUrl HOST_TEST = HttpUrl.get("http://api.ott.launcher.video.example/");

    /**
     * 获取视频更新信息
     *
     * @param ids 要更新的视频ID
     */
    @GET("getchannelinfo/")
    Observable<String> getVideoUpdateInfo(@Query("ids") String ids,@Query("nodisplay")String nodisplay);

}
