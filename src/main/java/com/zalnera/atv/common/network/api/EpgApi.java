/*
 * Retrofit service for the EPG host: content detail, ticket list and filtered search, plus two
 * Call-based detail lookups that take every query value from a map. The Observable methods run
 * their request on each subscription, while the Call methods run only on execute() or enqueue().
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.usercenter.TicketListBean;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * epg模块相关接口
 */
public interface EpgApi {
    HttpUrl cdnUrl = HttpUrl.parse("http://epg.androidtv.tvcdn.example/");
    HttpUrl localUrl = HttpUrl.parse("http://10.200.218.131:8080/");
    boolean debugInit = initDebugHost();

    static boolean initDebugHost() {
        HttpUrl.parse("http://10.200.25.12:8080/");
        return true;
    }

    /**
     * The fixed query pairs in the path are sent first and the seven arguments are appended after
     * them; a null argument is left out rather than sent empty.
     */
    @Headers("uomErrorCode: 21036")
    @GET("/v3/detail.api?format=json&ver=6&ContentType=Preview&series=0&showRelated=0&mode=all")
    io.reactivex.Observable<DetailOverviewBean> getDetailOverview(
            @Query("auth") String auth,
            @Query("appid") String appId,
            @Query("appver") String appVer,
            @Query("appplt") String appPlt,
            @Query("platform") String platform,
            @Query("ppi") String ppi,
            @Query("vid") String vid
    );


    /**
     * No leading slash, so this path is appended under any path the base URL has; page values are
     * passed as strings.
     */
    @GET("channel/ticket.api")
    io.reactivex.Observable<TicketListBean> getTicketList(@Query("pageindex") String pageIndex,
                                    @Query("pagesize") String pageSize,
                                    @Query("payinfo") String payinfo,
                                    @Query("channelcode") String channelcode,
                                    @Query("appplt") String appplt,
                                    @Query("appid") String appid,
                                    @Query("appver") String appver,
                                    @Query("format") String format);

    /**
     * Entries of options are appended after auth, appid, appver and appplt; a null key or value in
     * the map fails the request with IllegalArgumentException.
     */
    @GET("newList.api")
    @Headers("uomErrorCode: 21035")
    io.reactivex.Observable<FilterSearchBean> getFilterSearch(@Query("auth") String auth,
                                        @Query("appid") String appId,
                                        @Query("appver") String appVer,
                                        @Query("appplt") String appPlt,
                                        @QueryMap Map<String, Object> options);

    /**
     * Same fixed query as getDetailOverview, but every other parameter comes from params; a key
     * already fixed in the path, such as format, is sent twice.
     */
    @GET("/v3/detail.api?format=json&ver=6&ContentType=Preview&series=0&showRelated=0&mode=all")
    retrofit2.Call<DetailOverviewBean> getDetailOverviewByParams(@QueryMap Map<String, String> params);

    /**
     * Returns the unparsed body, which the caller must close after reading.
     */
    @GET("/v3/detail.api?SYNCALL=1")
    retrofit2.Call<ResponseBody> getSyncAllRaw(@QueryMap Map<String, String> params);
}
