/*
 * Lists the videos in package categories page by page, and lists the packages related to a
 * channel, against a base URL chosen by a storage check.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.usercenter.videopackage.PackageListResponse;
import com.zalnera.atv.common.bean.usercenter.videopackage.VideoListResponse;
import com.zalnera.atv.common.utils.StorageUtils;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 视频包
 */
public interface VideoPackageApi {

    /**
     * Chosen once at interface initialization from whether the svip file exists, the same check
     * that picks the goods pricing host.
     */
    HttpUrl epgBaseUrl = StorageUtils.fileExistsInRoot("svip")
            ? HttpUrl.parse("http://10.200.221.163:8080/")
            : HttpUrl.parse("http://epg.example/");


    /**
     * Page size is fixed at 50 in the path. pageNum is an int and is always sent.
     */
    @GET("/packageList.api?type=4&format=json&showRelateCh=1&order=1&appPlt=atv&appid=YOUR_APP_ID&pageSize=50")
    Observable<VideoListResponse> getVideoList(@Query("id") String categoryIds, @Query("pageNum") int pageNumber, @Query("appVer") String appVer,
                                         @Query("ppi") String ppi);

    @GET("/channelRelatedPackageList.api?format=json&appPlt=atv&appid=YOUR_APP_ID")
    Observable<PackageListResponse> getChannelPackageList(@Query("channelId") String channelId);

}
