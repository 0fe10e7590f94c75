/*
 * Declares Retrofit endpoints for ad delivery and ad-channel lookups, plus three base URL
 * constants a Retrofit client can be built on. Each method returns an RxJava Observable of the raw
 * response body as a String, and the request runs only when that Observable is subscribed. Fixed
 * values such as ap, ct and adsenseId are written into the annotation's query string, and the
 * caller's @Query arguments are appended after them.
 */
package com.zalnera.atv.common.network.api;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Interface fields are implicitly public static final, so asUrl, tmsUrl and pmsUrl are parsed
 * once, when the interface is first initialized. HttpUrl.parse returns null for a string it cannot
 * parse instead of throwing.
 */
public interface AdDeliveryApi {

    /**
     * 点播广告地址
     */
    HttpUrl asUrl = HttpUrl.parse("http://ad.example");
    /**
     * 广告投放地址
     */
    HttpUrl tmsUrl = HttpUrl.parse("http://addelivery.example/");
    /**
     * 广告上报地址
     */
    HttpUrl pmsUrl = HttpUrl.parse("https://adreport.example/");

    /**
     * The leading slash makes the path resolve from the host root of the chosen base URL, so any
     * path segment in that base is dropped. mac and userAccount follow adsenseId in the query, and
     * a null argument is left out of the URL.
     */
    @GET("/api/appChannel/addAppChannelMacUser?adsenseId=501027")
    Observable<String> addChannelMacUser(@Query("mac") String mac,
                                           @Query("userAccount") String userAccount);

    /**
     * @param o        ip
     * @param make     制造商
     * @param model    机型
     * @param osv      系统版本
     * @param ver      软件版本
     * @param rom      系统版本号
     */
    @GET("/ikandelivery/ipadad?ap=501027&ct=json")
    Observable<String> deliverAdIpad(@Query("o") String o,
                                       @Query("mac") String mac,
                                       @Query("make") String make,
                                       @Query("model") String model,
                                       @Query("appid") String appid,
                                       @Query("platform") String platform,
                                       @Query("did") String did,
                                       @Query("username") String userName,
                                       @Query("osv") String osv,
                                       @Query("ver") String ver,
                                       @Query("rom") String rom);


    /**
     * 获取配置
     */
    @GET("config/getConfig?appName=YOUR_APP_ID&version=2.0")
    Observable<String> getConfig();

    /**
     * 整段请求地址
     */
    @GET
    Observable<String> getByUrl(@Url String url);

    /**
     * Uses the same adsenseId and the same mac and userAccount pair as addChannelMacUser, but
     * calls a different path. deliverAdIpadSecond below repeats deliverAdIpad argument for
     * argument. It differs only in the fixed ap value in its query string.
     */
    @GET("/api/appChannel/obtainPassageByMacUser?adsenseId=501027")
    Observable<String> obtainPassageByMacUser(@Query("mac") String mac,
                                                @Query("userAccount") String userAccount);
    /**
     * @param o        ip
     * @param make     制造商
     * @param model    机型
     * @param osv      系统版本
     * @param ver      软件版本
     * @param rom      系统版本号
     */
    @GET("/ikandelivery/ipadad?ap=501009&ct=json")
    Observable<String> deliverAdIpadSecond(@Query("o") String o,
                                             @Query("mac") String mac,
                                             @Query("make") String make,
                                             @Query("model") String model,
                                             @Query("appid") String appid,
                                             @Query("platform") String platform,
                                             @Query("did") String did,
                                             @Query("username") String userName,
                                             @Query("osv") String osv,
                                             @Query("ver") String ver,
                                             @Query("rom") String rom);
}
