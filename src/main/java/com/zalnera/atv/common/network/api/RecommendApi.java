/*
 * Requests recommendations from a recommendation service: a guess list for a home tab page and a
 * related list for a video detail. Both calls use absolute paths and take their device, paging and
 * personalization values from the caller.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.detail.DetailRecommendBean;
import com.zalnera.atv.common.bean.home.HomeGuessBean;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface RecommendApi {
    /**
     * These are the production and SIT hosts. The leading slash in each path means any path in the
     * chosen base URL is dropped.
     */
    HttpUrl recProdUrl = HttpUrl.parse("https://rec.example/");
    HttpUrl recSitUrl = HttpUrl.parse("http://rec-sit.example/");

    /**
     * The imei argument is sent as uid. num is an int, so it is always present, while any null
     * string argument is left out of the query.
     */
    @GET("/pplrec-web/recommend/ott/guess/")
    Observable<HomeGuessBean> getGuessRecommend(@Query("uid") String imei,
                                       @Query("tabpageid") String tabPageId,
                                       @Query("num") int num,
                                       @Query("ppi") String ppi,
                                       @Query("reqtype") String reqType,
                                       @Query("contenttype") String contentType,
                                       @Query("nopersonalized") String nopersonalized);

    /**
     * Adds CCache: 3600 and an uomErrorCode header. infoId and num are ints and always sent, so
     * infoId 0 still produces infoid=0.
     */
    @GET("/pplrec-web/recommend/tvbox/rec")
    @Headers({"CCache: 3600","uomErrorCode:21008"})
    Observable<DetailRecommendBean> getTvboxRecommend(@Query("uid") String uid,
                                             @Query("appplt") String appplt,
                                             @Query("appid") String appid,
                                             @Query("appver") String appver,
                                             @Query("infoid") int infoId,
                                             @Query("videoid") String videoId,
                                             @Query("cataid") String cataid,
                                             @Query("topcataid") String topcataid,
                                             @Query("num") int num,
                                             @Query("ppi") String ppi,
                                             @Query("pageid") String pageid,
                                             @Query("eid") String eid,
                                             @Query("nopersonalized") String nopersonalized);
}
