/*
 * Retrofit service for the daily card: reads a user's daily card info and draws a box prize, both
 * under the /ott/dailyPcard/ path.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.sign.UGSDataBean;
import com.zalnera.atv.common.bean.sign.UGSRewardData;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UgsDailyCardApi {
    /**
     * The trailing slash matters: the relative paths below have no leading slash, so they resolve
     * to /ott/dailyPcard/doDailyPcardInfo.htm; without it the last segment dailyPcard would be
     * replaced.
     */
    HttpUrl cdnUrl = HttpUrl.parse("http://ugs.tvcdn.example/ott/dailyPcard/");
    HttpUrl testUrl = HttpUrl.parse("http://ugsprexg.retail-test.example/ott/dailyPcard/");

    @GET("doDailyPcardInfo.htm")
    io.reactivex.Observable<UGSDataBean> getDailyPcardInfo(@Query("username") String userName,
                                     @Query("token") String token,
                                     @Query("version") String version,
                                     @Query("channel") String channel,
                                     @Query("suningToken") String memberToken);

    /**
     * Takes the same five values as getDailyPcardInfo plus boxNumber, sent as boxAwardCode.
     */
    @GET("drawBoxPrize.htm")
    io.reactivex.Observable<UGSRewardData> drawBoxPrize(@Query("username") String userName,
                                  @Query("token") String token,
                                  @Query("version") String version,
                                  @Query("channel") String channel,
                                  @Query("suningToken") String memberToken,
                                  @Query("boxAwardCode") String boxNumber);
}
