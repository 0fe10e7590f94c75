/*
 * Declares the Ott endpoints the app reads: icon, VIP and ad configuration, match tables, video
 * licenses, EPG catalogs and media lists, home page data and its update time, video detail and
 * previews, and floating match data. Every method returns an RxJava Observable, and Retrofit
 * issues the HTTP call only when a caller subscribes. All paths are relative, so they resolve
 * under whichever base URL the Retrofit instance is built with. Several calls attach extra headers
 * that go out as ordinary request headers.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.ConfigBean;
import com.zalnera.atv.common.bean.IconBeans;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailVideoBean;
import com.zalnera.atv.common.bean.detail.VideoLicenseDataBean;
import com.zalnera.atv.common.bean.home.GameItemData;
import com.zalnera.atv.common.bean.home.HomeDataBean;
import com.zalnera.atv.common.bean.home.HomeUpdateBean;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryListResponseBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryVideoResponseBean;
import com.zalnera.atv.common.bean.sport.SuspenLineupBean;
import com.zalnera.atv.common.bean.sport.SuspendDataBean;
import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.common.bean.usercenter.RegisterVipBean;
import com.zalnera.atv.common.bean.usercenter.VIPADBean;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Ott相关接口
 */
public interface OttApi {
    /**
     * These are two alternative base URLs. A relative path such as page/ is appended to whichever
     * host is chosen.
     */
    HttpUrl jjcApiUrl = HttpUrl.parse("https://ottapi.example/");
    HttpUrl preApiUrl = HttpUrl.parse("http://pre.ottapi.example/");

    /**
     * 获取icon配置
     */
    @GET("otherconfig/icon")
    Observable<IconBeans> getIcons();

    @GET("otherconfig/registerVip")
    Observable<RegisterVipBean> getRegisterVip();

    @GET("otherconfig/adlist")
    Observable<RootBean<VIPADBean>> getVipAdList();

    @GET("otherconfig/matchtable")
    @Headers({"uomErrorCode:21023"})
    Observable<RootBean<GameItemData>> getMatchTable();

    /**
     * Both values fill path segments, and Retrofit URL-encodes them. The title argument fills the
     * epgId segment.
     */
    @GET("license/{segmentId}/{epgId}")
    Observable<VideoLicenseDataBean> getVideoLicense(@Path("segmentId") String segmentId, @Path("epgId") String title);

    @GET("otherconfig/backConfig")
    Observable<RootBean<ConfigBean>> getBackConfig();

    /**
     * The trailing slash keeps the request at epg/ itself. cataid is appended as a query parameter
     * and left out if it is null.
     */
    @GET("epg/")
    @Headers({"uomErrorCode:21006"})
    Observable<CategoryListResponseBean> getCatalogList(@Query("cataid") String cataid);

    @GET("epg/catalog")
    @Headers({"uomErrorCode:21007"})
    Observable<SecondCategoryVideoResponseBean> getEpgCatalog(@Query("cataid") String cataid,
                                                     @Query("parent_cata") String parent_cata,
                                                     @Query("ppi") String ppi);

    /**
     * Paging values are strings, so the caller formats the numbers; for example, pageIndex "1"
     * with pageSize "20" adds pageIndex=1&pageSize=20 to the query.
     */
    @GET("4k/medialist")
    Observable<SecondCategoryVideoResponseBean> getFourKMediaList(@Query("topCate") String topCate,
                                                         @Query("secondCate") String secondCate,
                                                         @Query("pageIndex") String pageIndex,
                                                         @Query("pageSize") String pageSize);

    /**
     * Uses the same query shape as the 4k list and differs only in the kr path.
     */
    @GET("kr/medialist")
    Observable<SecondCategoryVideoResponseBean> getKrMediaList(@Query("topCate") String topCate,
                                                      @Query("secondCate") String secondCate,
                                                      @Query("pageIndex") String pageIndex,
                                                      @Query("pageSize") String pageSize);

    @GET("page/")
    @Headers({"uomErrorCode:21001"})
    Observable<RootBean<HomeDataBean>> getHomePage();

    @GET("page/updatetime")
    @Headers({"uomErrorCode:21002"})
    Observable<RootBean<HomeUpdateBean>> getPageUpdateTime();

    /**
     * Sends CCache: 600 and an uomErrorCode header with each request; vid and infoId are added as
     * query parameters.
     */
    @GET("detail/all")
    @Headers({"CCache: 600","uomErrorCode:21009"})
    Observable<DetailHotDramaBean> getDetailAll(@Query("vid") String videoId,
                                       @Query("infoId") String infoID);

    /**
     * 获取详情预告片
     */
    @GET("detail/new?format=json&ContentType=Preview")
    @Headers({"CCache: 600"})
    Observable<RootBean<DetailVideoBean>> getDetailPreview(
            @Query("vid") String videoId,
            @Query("num") String num,
            @Query("origin") String origin);


    /**
     * The three matchFloat calls share one matchId query and differ only in path and response
     * type.
     */
    @GET("matchFloat/data")
    Observable<RootBean<SuspendDataBean>> getSuspendData(
            @Query("matchId") String matchId);

    @GET("matchFloat/lineup")
    Observable<RootBean<SuspenLineupBean>> getMatchLineup(
            @Query("matchId") String matchId);

    @GET("matchFloat/event")
    Observable<RootBean<SuspendEventBean>> getSuspendEvent(
            @Query("matchId") String matchId);

}
