/*
 * Declares the HTTP endpoints that Retrofit turns into RxJava streams: update checks, ads and
 * recommendations, content lists, search, login, VIP and payment queries. Every method yields an
 * Observable except the last, which yields a Flowable, and no request is sent until the stream is
 * subscribed. With the converters RetrofitManger installs, String results carry the raw response
 * text, while JSONObject and typed results are parsed from JSON. Relative paths resolve against
 * the base URL of the Retrofit instance used, so one caller can point these methods at different
 * hosts.
 */
package com.zalnera.androidxl.rxjava;

import com.alibaba.fastjson.JSONObject;
import com.zalnera.androidxl.tmvp.module.aboutUs.data.AboutInfo;
import com.zalnera.androidxl.tmvp.module.baike.data.BaiKeInfo;
import com.zalnera.androidxl.tmvp.module.list.data.ListInfo;
import com.zalnera.androidxl.tmvp.module.list.data.NewTagInfo;
import com.zalnera.androidxl.tmvp.module.list.data.TagInfo;
import com.zalnera.androidxl.tmvp.module.recommendApp.data.RecAppResult;
import com.zalnera.androidxl.tmvp.module.search.data.SearchHotInfo;
import com.zalnera.androidxl.tmvp.module.search.data.SearchInfo;
import com.zalnera.androidxl.tmvp.module.specialCategory.data.SpecialObj;
import com.zalnera.androidxl.tmvp.module.specialDetail.data.SpecialDetailObj;
import com.ixraren.common.atv.cms.application.AppMaskResult;
import com.ixraren.common.atv.epg.exit.ExitInfo;
import com.ixraren.common.atv.epg.ppi.PPIInfo;
import com.ixraren.common.atv.epg.svip.BuyPrice;
import com.ixraren.common.atv.epg.svip.BuySvipUseInfo;
import com.ixraren.common.atv.epg.svip.QRCodeId;
import com.ixraren.common.atv.epg.usercenter.VideoInfo;
import com.ixraren.common.atv.passport.PayChannelDetailObj;
import com.ixraren.common.data.passport.PayChannelIsValidlObj;
import com.ixraren.common.atv.passport.QrCodeObj;
import com.ixraren.common.atv.passport.UserInfoObj;
import com.ixraren.common.data.update.VersionInfo;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The methods have no bodies; Retrofit.create builds a proxy that reads each annotation to
 * assemble the request. Query or field values that are null are left out of the request entirely.
 */
public interface RetrofitServiceApi {

    @GET
    Observable<String> getCommonUrlString(@Url String url);

    /**
     * This works like getCommonUrlString, but the body is parsed into a fastjson JSONObject.
     */
    @GET
    Observable<JSONObject> getCommonUrlJson(@Url String url);

    /**
     * 检查应用更新
     */
    @GET("api/v1/update?")
    Observable<VersionInfo> getAppCheckUpdateUrl(@Query("platform") String platform, @Query("channel") String channel, @Query("sv") String sv);

    /**
     * The Java parameter os is sent under the query key o, and the response is returned unparsed
     * as a String.
     */
    @GET("ikandelivery/ipadad")
    Observable<String> exitAds(@Query("ap") String ap, @Query("ct") String ct, @Query("o") String os,
                               @Query("mac") String mac, @Query("make") String make, @Query("model") String model,
                               @Query("appid") String appid, @Query("platform") String platform, @Query("did") String did,
                               @Query("osv") String osv, @Query("ver") String ver);

    /**
     * All nine values are strings that Retrofit percent-encodes, and the JSON reply is mapped into
     * ExitInfo.
     */
    @GET("recommend?")
    Observable<ExitInfo> exitRecommendData(@Query("appplt") String appplt,
                                           @Query("appid") String appid,
                                           @Query("appver") String appver,
                                           @Query("src") String src,
                                           @Query("uid") String uid,
                                           @Query("num") String num,
                                           @Query("ppi") String ppi,
                                           @Query("extraFields") String extraFields,
                                           @Query("format") String format);

    /**
     * count and page are passed as strings, so the caller chooses how the numbers are written; the
     * reply maps to SpecialObj.
     */
    @GET("atvcibn/specials?")
    Observable<SpecialObj> getSpecialCategoryUrl(@Query("version") String version,
                                                 @Query("channel_id") String channel_id,
                                                 @Query("less") String less,
                                                 @Query("count") String count,
                                                 @Query("page") String page,
                                                 @Query("ppi") String ppi);

    /**
     * The int id fills the {type} path segment in decimal form; for example, id 12 requests
     * atvcibn/specials/12.
     */
    @GET("atvcibn/specials/{type}?")
    Observable<SpecialDetailObj> getSpecialDetailUrl(@Path("type") int id,
                                                     @Query("version") String version,
                                                     @Query("channel_id") String channel_id,
                                                     @Query("ppi") String ppi);

    /**
     * This returns the raw response text, so any parsing of it happens in the caller.
     */
    @GET("qrcode?")
    Observable<String> getQrCode(@Query("version") String version);

    /**
     * The Java parameter ap is sent under the query key version, not ap.
     */
    @GET("atvcibn4/search?")
    Observable<SearchHotInfo> getHotSearchUrl(@Query("version") String ap, @Query("count") String count, @Query("ppi") String ppi);

    /**
     * 获取频道信息
     *
     * @param ids       间隔符“.”的频道id集合
     * @param nodisplay 间隔符“.”的频道id集合，用于过滤不返回的频道
     * @return channellist
     */
    @GET("getchannelinfo?")
    Observable<ArrayList<VideoInfo>> getChannelInfoUrl(@Query("ids") String ids, @Query("nodisplay") String nodisplay);

    /**
     * This shares the uniSearch.api path with getSearchInfoUrl but sends a different parameter set
     * and maps the reply to BaiKeInfo. searchtype is an int and is always sent.
     */
    @GET("uniSearch.api?")
    Observable<BaiKeInfo> getBaikeUrl(@Query("kw") String kw,
                                      @Query("auth") String auth,
                                      @Query("searchtype") int searchtype,
                                      @Query("shownav") String shownav,
                                      @Query("appver") String appver,
                                      @Query("appid") String appid,
                                      @Query("appplt") String appplt,
                                      @Query("ppi") String ppi);


    /**
     * Only cataId and area are marked encoded, so their values go in exactly as given and must
     * already be percent-encoded; Retrofit encodes every other value. typeId, ps and pn are ints
     * and are always present, whereas the string parameters disappear when null.
     */
    @GET("newList.api?")
    Observable<ListInfo> getListUrl(@Query("auth") String auth,
                                    @Query("appver") String appver,
                                    @Query("canal") String canal,

                                    @Query("appplt") String appplt,
                                    @Query("appid") String appid,
                                    @Query("contype") String contype,

                                    @Query("format") String format,
                                    @Query("hasVirtual") String hasVirtual,
                                    @Query("typeId") int typeId,
                                    @Query("ps") int ps,
                                    @Query("pn") int pn,
                                    @Query("sortType") String sortType,
                                    @Query(value = "cataId", encoded = true) String cataId,
                                    @Query(value = "area", encoded = true) String area,
                                    @Query("year") String year,
                                    @Query("ppi") String ppi, @Query("vt") String vt);

    @FormUrlEncoded
    @POST("ex_login.do?")
    Observable<String> getLoginPasswordUrl(@Field("format") String format,
                                           @Field("username") String username,
                                           @Field("password") String password,
                                           @Field("uid") String uid,
                                           @Field("appplt") String appplt,
                                           @Field(value = "appid") String appid,
                                           @Field(value = "appver") String appver,
                                           @Field("from") String from,
                                           @Field(value = "devicetype", encoded = true) String devicetype,
                                           @Field("channel") String channel);

    /**
     * This uses the same form-body style as getLoginPasswordUrl. token and devicetype are sent
     * without further encoding, so a value containing reserved characters must be encoded by the
     * caller first.
     */
    @FormUrlEncoded
    @POST("ex_token_login.do?")
    Observable<String> getLoginTokenUrl(@Field("username") String username,
                                        @Field(value = "token", encoded = true) String token,
                                        @Field("format") String format,
                                        @Field("uid") String uid,
                                        @Field("appplt") String appplt,
                                        @Field("appid") String appid,
                                        @Field("appver") String appver,
                                        @Field(value = "devicetype", encoded = true) String devicetype,
                                        @Field("channel") String channel);


    /**
     * This is a GET with sessionid, desindex and format in the query, and the answer comes back as
     * unparsed text.
     */
    @GET("query?")
    Observable<String> getLoginStatus(@Query("sessionid") String sessionid,
                                      @Query("desindex") String desindex,
                                      @Query("format") String format);


    /**
     * getUserValidityInfo also calls the getvipinfor/ path. This method parses the reply into
     * BuySvipUseInfo, while that one returns the body as text.
     */
    @GET("getvipinfor/?")
    Observable<BuySvipUseInfo> getVipUserInfo(@Query("username") String userName);

    /**
     * This uses the same channel/detail path as getPayChannelDetail, but sends no username or
     * token.
     */
    @GET("channel/detail?")
    Observable<PayChannelDetailObj> getVideoPriceInfo(@Query("channelid") String channelid);

    /**
     * @return BuyPrice
     */
    @GET("price/list?")
    Observable<BuyPrice> getPriceList(@Query("pricecode") String pricecode, @Query("format") String format);

    /**
     * token is passed through without encoding. months and autocharge are strings, so the caller
     * decides their textual form.
     */
    @GET("getqrcodeid?")
    Observable<QRCodeId> getQRCodeId(@Query("username") String username,
                                     @Query(value = "token", encoded = true) String token,
                                     @Query("pricecode") String pricecode,
                                     @Query("detailid") String detailid,
                                     @Query("autocharge") String autocharge,
                                     @Query("format") String format,
                                     @Query("months") String months);


    /**
     * Four form fields are posted and the reply text is returned. sign is sent exactly as
     * supplied, so the caller must compute it.
     */
    @FormUrlEncoded
    @POST("ppcard/exchange")
    Observable<String> getSvipSubmitUrl(@Field("username") String username,
                                        @Field("cardnumber") String cardnumber,
                                        @Field("agent") String agent,
                                        @Field("sign") String sign);

    /**
     * Every parameter is a string that Retrofit encodes, and the reply maps to TagInfo.
     */
    @GET("tags-ex.api?")
    Observable<TagInfo> getTagUrl(@Query("auth") String auth,
                                  @Query("appver") String appver,
                                  @Query("canal") String canal,
                                  @Query("platform") String platform,
                                  @Query("type") String type,
                                  @Query("dimension") String dimension,
                                  @Query("format") String format,
                                  @Query("ppi") String ppi);

    /**
     * showlv is the only int here and is always sent; the string parameters are skipped when null.
     */
    @GET("catalog.api?")
    Observable<NewTagInfo> getTypeTagUrl(@Query("appplt") String appplt,
                                         @Query("appid") String appid,
                                         @Query("appver") String appver,
                                         @Query("format") String format,
                                         @Query("id") String id,
                                         @Query("showlv") int showlv,
                                         @Query("ppi") String ppi);


    /**
     * username and token travel in the query, with token inserted unencoded, and the reply maps to
     * UserInfoObj.
     */
    @GET("getUserBilling?")
    Observable<UserInfoObj> getUserPointsUrl(@Query("username") String userName,
                                             @Query(value = "token", encoded = true) String token,
                                             @Query("format") String format);

    /**
     * 有效期
     */
    @GET("getvipinfor/")
    Observable<String> getUserValidityInfo(@Query("username") String username);

    /**
     * v is sent along with channelid, username and an unencoded token, and the result maps to
     * PayChannelIsValidlObj.
     */
    @GET("buyed/isvalid?")
    Observable<PayChannelIsValidlObj> getUserPayChannelIsValid(@Query("channelid") String channelid,
                                                               @Query("username") String username,
                                                               @Query(value = "token", encoded = true) String token,
                                                               @Query("v") String v);

    /**
     * 登录用户 根据频道id 获取频道详情
     */
    @GET("channel/detail?")
    Observable<PayChannelDetailObj> getPayChannelDetail(@Query("channelid") String channelid,
                                                        @Query("username") String username,
                                                        @Query(value = "token", encoded = true) String token);


    /**
     * The Java parameters forcontainerid and id are sent as contentid and sectionid. token and
     * devicetype are inserted without encoding, and the reply maps to QrCodeObj.
     */
    @GET("qrcodepay/create?")
    Observable<QrCodeObj> getQrCodeInfo(@Query("username") String username,
                                         @Query(value = "token", encoded = true) String token,
                                         @Query("from") String from,
                                         @Query("contenttype") String contenttype,
                                         @Query("contentid") String forcontainerid,
                                         @Query("sectionid") String id,
                                         @Query("fromchannel") String fromchannel,
                                         @Query("appplt") String appplt,
                                         @Query("appid") String appid,
                                         @Query("appver") String appver,
                                         @Query(value = "devicetype", encoded = true) String devicetype,
                                         @Query("channel") String channel,
                                         @Query("uid") String uid,
                                         @Query("format") String format);

    /**
     * sessionId is sent under deviceid and ppi under tk, so the query keys differ from the Java
     * parameter names.
     */
    @GET("public/ppi?")
    Observable<PPIInfo> getPPIInfoUrl(@Query("appplt") String appplt,
                                       @Query("appid") String appid,
                                       @Query("appver") String appver,

                                       @Query("deviceid") String sessionId,
                                       @Query("tk") String ppi);

    /**
     * 最新应用推荐
     */
    @GET("recapp?")
    Observable<RecAppResult> getRecommendAppUrl(@Query("platform") String platform, @Query("ver") String appver);

    /**
     * @param kw 搜索关键词
     */
    @GET("uniSearch.api?")
    Observable<SearchInfo> getSearchInfoUrl(@Query("auth") String auth,
                                            @Query("appver") String appver,
                                            @Query("appplt") String appplt,
                                            @Query("appid") String appid,
                                            @Query("hasVirtual") String hasVirtual,
                                            @Query("ps") int ps,
                                            @Query("pn") int pn,
                                            @Query("kw") String kw,
                                            @Query("type") int type,
                                            @Query("ppi") String ppi,
                                            @Query("shownav") String shownav,
                                            @Query("userLevel") String userLevel,
                                            @Query("highlight") String highlight,
                                            @Query("subChannel") String subChannel,
                                            @Query("canal") String canal);

    /**
     * This takes the same version and channel_id pair as getSpecialCategoryUrl but on a different
     * path, and the reply maps to AppMaskResult.
     */
    @GET("atvcibn4/application?")
    Observable<AppMaskResult> getAppMarketUrl(@Query("version") String version, @Query("channel_id") String channel_id);

    /**
     * This is the only Flowable here, so RxSchedulers.io_main_flowable can be applied to it.
     * Retrofit emits the one parsed AboutInfo and then completes.
     */
    @GET("atvcibn4/contact?")
    Flowable<AboutInfo> getAboutUsImageUrl(@Query("version") String version, @Query("count") String count);

}
