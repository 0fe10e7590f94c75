/*
 * Declares the sports module's HTTP endpoints as annotated interface methods with no bodies, so
 * adding an endpoint means adding a method here rather than writing request code. Each method
 * returns void and takes the HttpSenderCallback first. The callback's type argument normally
 * matches the annotation's responseBean, or is an ArrayList of it when isList is true. Methods
 * marked POST carry @PostParam fields and the others @HttpProtcolParam fields; each fieldName here
 * equals its Java parameter name, so keep both in step when renaming. Several methods share a url
 * and url_br and differ only in parameters or responseBean, and some names are overloaded.
 */
package com.ixraren.tvsports.sender;

import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.ixraren.tvsports.detail.CompetitionItemBean;
import com.ixraren.tvsports.detail.RecommendVideos;
import com.ixraren.tvsports.goods.model.RootProductDisplayBean;
import com.ixraren.tvsports.gson.GameScheduleGson;
import com.zalnera.atv.sports.gson.GameThreeScheduleBean;
import com.ixraren.tvsports.model.AccountVipItem;
import com.zalnera.atv.sports.model.CancleMonthlyResultBean;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.RefreshTokenBean;
import com.ixraren.tvsports.model.passport.CheckAccountUpdateBean;
import com.ixraren.tvsports.model.passport.DeviceIdObj;
import com.ixraren.common.data.feedback.CheckWhilteListUserInfo;
import com.ixraren.tvsports.model.GlobalTimeVisibleResultBean;
import com.ixraren.tvsports.model.WorldCupBean;
import com.ixraren.tvsports.model.EpgCompetitionIdPairModel;
import com.ixraren.tvsports.model.LiveCenterCompetionIdPairModel;
import com.zalnera.atv.sports.model.CommonQueryResultBean;
import com.ixraren.tvsports.model.CompetitionEventsBean;
import com.ixraren.tvsports.model.CompetitionMenuInfo;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.DetailPageDataBean;
import com.ixraren.tvsports.model.DiyActivityBean;
import com.ixraren.tvsports.model.DiyGameInfo;
import com.ixraren.tvsports.model.FilterRoundSchedulesBean;
import com.ixraren.tvsports.model.FilterSeasonSchedulesBean;
import com.ixraren.tvsports.model.FilterStageSchedulesBean;
import com.ixraren.tvsports.model.GameScheduleBean;
import com.zalnera.atv.sports.model.GlobalTimeVisibleByLocalResultBean;
import com.zalnera.atv.sports.model.LineUpTabBean;
import com.ixraren.tvsports.model.LiverCenterFilter;
import com.zalnera.atv.sports.model.MatchResfreshBean;
import com.ixraren.tvsports.model.PackagesOfVideo;
import com.ixraren.tvsports.model.PayBGInfo;
import com.ixraren.tvsports.model.PpiResultBean;
import com.ixraren.tvsports.model.PriceInfoLiveBean;
import com.ixraren.tvsports.model.PriceInfoVodBean;
import com.ixraren.tvsports.model.PurchaseRecordDDPOSBean;
import com.ixraren.tvsports.model.QrIdLoginObj;
import com.ixraren.tvsports.model.QrIdPayObj;
import com.ixraren.tvsports.model.QrStatusPayObj;
import com.zalnera.atv.sports.model.RecommendCourseResultBean;
import com.ixraren.tvsports.model.SearchResultBean;
import com.zalnera.atv.sports.model.SeasonScheduleFirstBean;
import com.ixraren.tvsports.model.StreamCheckResult;
import com.ixraren.tvsports.model.TeamIconBean;
import com.zalnera.atv.sports.model.UserMonthlyResultBean;
import com.ixraren.tvsports.model.VodLiveQRIdBean;
import com.ixraren.tvsports.model.VodLiveQRIdStateBean;
import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;
import com.ixraren.tvsports.model.homenew.HomeDataCheckUpdateDataBean;
import com.ixraren.tvsports.model.homenew.HomeNavigationPageDetailDataBean;
import com.ixraren.tvsports.model.parallel.MatchingListBean;
import com.ixraren.tvsports.model.refresh.RootRealTimeBean;
import com.ixraren.tvsports.model.schedule.GroupMatchSchedule;
import com.ixraren.tvsports.model.schedule.KnockoutSchedule;
import com.ixraren.tvsports.model.GameAllScheduleBean;
import com.zalnera.atv.sports.model.schedule.ScheduleSeasonBean;
import com.ixraren.tvsports.model.schedule.WhiteListInfo;
import com.zalnera.atv.sports.model.special.ComplexTopicItem;
import com.zalnera.atv.sports.model.special.NormalTopicItem;
import com.ixraren.tvsports.model.toplist.CompetitionListModel;
import com.ixraren.tvsports.model.toplist.GoalAssistListModel;
import com.ixraren.tvsports.model.toplist.ScoreTopListModel;
import com.zalnera.atv.sports.model.vip.BindMacVipBean;
import com.ixraren.tvsports.model.vip.ConsumeCouponBean;
import com.zalnera.atv.sports.model.vip.ReceiveBindMacVipBean;
import com.ixraren.tvsports.model.vip.UserCouponCountBean;
import com.ixraren.tvsports.model.vip.WatchingStampsBean;
import com.ixraren.tvsports.model.vip.VIPPackageBean;
import com.ixraren.tvsports.model.vip.VIPPackagesBean;
import com.ixraren.tvsports.model.vip.VipBuyItemBean;
import com.ixraren.tvsports.view.cover.LogoCoverPositionBean;
import com.ixraren.tvsports.model.LoginRiskServerObj;
import com.ixraren.tvsports.model.PayOrderBean;
import com.ixraren.tvsports.model.QrStatusLoginPayObj;
import com.ixraren.tvsports.model.QridLoginPayObj;
import com.ixraren.tvsports.model.PmsQrcodeConfigBean;
import com.ixraren.tvsports.model.SecretExchangeQRStateBean;
import com.ixraren.tvsports.model.passport.AnAccountBean;
import com.ixraren.tvsports.model.vip.BindMacVipResponseBean;
import com.ixraren.tvsports.model.vip.MacVipInfo;
import com.ixraren.tvsports.model.vip.SecretExchangeResponseBean;
import com.ixraren.tvsports.model.special.SpecialDetailInfo;
import com.zalnera.atv.common.bean.exit.ExitAdvertisement;
import java.util.ArrayList;
import com.ixraren.tvsports.sender.anno.HttpProtcolParam;
import com.ixraren.tvsports.sender.anno.PostParam;
import com.ixraren.tvsports.sender.anno.HttpSenderCommand;

/**
 * The sports module's HTTP endpoints. SenderManager backs this interface with HttpSenderProxy, which
 * turns each call into an asynchronous request built from the method's HttpSenderCommand and its
 * parameters and reports the parsed responseBean to the HttpSenderCallback argument.
 */
public interface TvSportsSender {
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/monthly/cancel", method = "POST", responseBean = CancleMonthlyResultBean.class)
    void cancleMonthly(HttpSenderCallback<CancleMonthlyResultBean> callback, @PostParam(fieldName = "username") String username, @PostParam(fieldName = "token") String token, @PostParam(fieldName = "rightsNo") String rightsNo, @PostParam(fieldName = "monthlyType") String monthlyType, @PostParam(fieldName = "format") String format);

    /**
     * No request parameters; checkHomeDataUpdateFromEpg has the identical url_br and responseBean
     * but the plain-http epg base, so callers choose the source by choosing the method.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/home/checkUpdate", responseBean = HomeDataCheckUpdateDataBean.class)
    void checkHomeDataUpdate(HttpSenderCallback<HomeDataCheckUpdateDataBean> callback);

    /**
     * Same path and HomeDataCheckUpdateDataBean as checkHomeDataUpdate, but served from the http
     * epg base; a change to the response model affects both methods.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/home/checkUpdate", responseBean = HomeDataCheckUpdateDataBean.class)
    void checkHomeDataUpdateFromEpg(HttpSenderCallback<HomeDataCheckUpdateDataBean> callback);

    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/coupon/consume", method = "POST", responseBean = ConsumeCouponBean.class)
    void consumeCoupon(HttpSenderCallback<ConsumeCouponBean> callback, @PostParam(fieldName = "platform") String platform, @PostParam(fieldName = "from") String from, @PostParam(fieldName = "orderId") String orderId, @PostParam(fieldName = "couponCode") String couponCode, @PostParam(fieldName = "payType") String payType, @PostParam(fieldName = "sign") String sign, @PostParam(fieldName = "username") String username, @PostParam(fieldName = "extparam") String extparam, @PostParam(fieldName = "deviceId") String deviceId);

    /**
     * Lists the account's packages under user/vipPackages; getAccountVipSinglePackage calls
     * user/vipPackage (singular) with an extra packageId, yet parses into the same AccountVipItem.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/user/vipPackages", responseBean = AccountVipItem.class)
    void getAccountVipPackage(HttpSenderCallback<AccountVipItem> callback, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "username") String username);

    /**
     * Raw HttpSenderCallback, so the compiler does not tie the result to GoalAssistListModel;
     * getGoalTopList shares this bean and the whole parameter list and differs only in url_br.
     */
    @HttpSenderCommand(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/toplist/assist", responseBean = GoalAssistListModel.class)
    void getAssistTopList(HttpSenderCallback callback, @HttpProtcolParam(fieldName = "competitionId") int competitionId, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "format") String format, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Uses the ott.live gateway base rather than plain ott-web; macList travels as a single String
     * field.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/macvip/info", responseBean = BindMacVipBean.class)
    void getBindMacVipInfo(HttpSenderCallback<BindMacVipBean> callback, @HttpProtcolParam(fieldName = "macList") String macList, @HttpProtcolParam(fieldName = "type") String type);

    /**
     * Carousel channels for a channelType and a version, both Strings, parsed into
     * CarouselChannelListBean.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/carousel/channels", responseBean = CarouselChannelListBean.class)
    void getCarouselChannelData(HttpSenderCallback<CarouselChannelListBean> callback, @HttpProtcolParam(fieldName = "channelType") String channelType, @HttpProtcolParam(fieldName = "version") String version);

    /**
     * Despite the method name, the path is device/riskId and the bean is DeviceIdObj; only
     * platform and uuid are sent.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/api/v1/device/riskId", responseBean = DeviceIdObj.class)
    void getBindDeviceId(HttpSenderCallback<DeviceIdObj> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "uuid") String uuid);

    /**
     * Shares url and url_br with getGlobalTimeVisibleByLocal, but sends params, type and two int
     * paging fields and parses into GlobalTimeVisibleResultBean instead; keep the two models
     * apart.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/global/timeVisible", responseBean = GlobalTimeVisibleResultBean.class)
    void getGlobalTimeVisible(HttpSenderCallback<GlobalTimeVisibleResultBean> callback, @HttpProtcolParam(fieldName = "params") String params, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "pageSize") int pageSize, @HttpProtcolParam(fieldName = "pageNum") int pageNum);

    /**
     * Image lookup keyed by position, terminal and type, the same three field names that
     * getLiveLogoCoverPosition sends among its seven.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/common/image", responseBean = CommonImageResultBean.class)
    void getCommonImage(HttpSenderCallback<CommonImageResultBean> callback, @HttpProtcolParam(fieldName = "position") String position, @HttpProtcolParam(fieldName = "terminal") String terminal, @HttpProtcolParam(fieldName = "type") String type);

    /**
     * Generic query by type, plus a params String the caller builds, parsed into
     * CommonQueryResultBean.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/common/query", responseBean = CommonQueryResultBean.class)
    void getCommonQuery(HttpSenderCallback<CommonQueryResultBean> callback, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "params") String params);

    /**
     * Takes matchId as a String, whereas getLineUpTabInfo, getMatchRefreshData,
     * getDataAnalysisInfo and getDetailTabRecommend accept any Object for the same field.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/competition/events", responseBean = CompetitionEventsBean.class)
    void getCompetitionEvents(HttpSenderCallback<CompetitionEventsBean> callback, @HttpProtcolParam(fieldName = "matchId") String matchId);

    /**
     * Competition detail, sent with sectionId and matchId together with appver.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/competition/info", responseBean = CompetitionItemBean.class)
    void getCompetitionInfo(HttpSenderCallback<CompetitionItemBean> callback, @HttpProtcolParam(fieldName = "sectionId") String sectionId, @HttpProtcolParam(fieldName = "matchId") String matchId, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * Paged by int offset and limit; the other toplist calls on this srs base take no paging, only
     * a competitionId.
     */
    @HttpSenderCommand(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/toplist/competitions", responseBean = CompetitionListModel.class)
    void getCompetitionList(HttpSenderCallback<CompetitionListModel> callback, @HttpProtcolParam(fieldName = "offset") int offset, @HttpProtcolParam(fieldName = "limit") int limit, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "format") String format, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Menu for one sportsId; like sendGetDiyList and sendGetScheduleWhiteList on the epg base, it
     * carries a caller-supplied sign alongside appver.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/competition/menu", responseBean = CompetitionMenuInfo.class)
    void getCompetitionMenu(HttpSenderCallback<CompetitionMenuInfo> callback, @HttpProtcolParam(fieldName = "sportsId") String sportsId, @HttpProtcolParam(fieldName = "sign") String sign, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * ids is typed Object, so a list or a joined String both compile; ppi travels with the
     * platform, appid and appver fields.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/special/complex", responseBean = ComplexTopicItem.class)
    void getComplexSpecicalInfo(HttpSenderCallback<ComplexTopicItem> callback, @HttpProtcolParam(fieldName = "ids") Object ids, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "ppi") String ppi);

    /**
     * Trailer list for a videoId; it shares RecommendCourseResultBean with getDetailTabRecommend,
     * which keys by matchId instead.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/trailer", responseBean = RecommendCourseResultBean.class)
    void getDetailListTrailer(HttpSenderCallback<RecommendCourseResultBean> callback, @HttpProtcolParam(fieldName = "videoId") String videoId, @HttpProtcolParam(fieldName = "scope") String scope);

    /**
     * Detail page data for one match; matchId is a String here.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/pageData", responseBean = DetailPageDataBean.class)
    void getDetailPageDataInfo(HttpSenderCallback<DetailPageDataBean> callback, @HttpProtcolParam(fieldName = "matchId") String matchId);

    /**
     * Sends only appver; the epg base answers with a PayBGInfo.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/detail/payBackground", responseBean = PayBGInfo.class)
    void getDetailPayBackground(HttpSenderCallback<PayBGInfo> callback, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * matchId is Object, so both numeric and String ids compile; scope is sent the same way as in
     * getDetailListTrailer and getMatchRefreshData.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/tabRecommend", responseBean = RecommendCourseResultBean.class)
    void getDetailTabRecommend(HttpSenderCallback<RecommendCourseResultBean> callback, @HttpProtcolParam(fieldName = "matchId") Object matchId, @HttpProtcolParam(fieldName = "scope") String scope);

    /**
     * Filter options for one competitionId on the epg base, parsed into LiverCenterFilter.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/schedule/filter", responseBean = LiverCenterFilter.class)
    void getFilterDate(HttpSenderCallback<LiverCenterFilter> callback, @HttpProtcolParam(fieldName = "competitionId") String competitionId, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * roundId, seasonId and formatId are Object, so callers can pass numbers or Strings; the
     * response model is GameScheduleGson from the gson package.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/schedule/filtered", responseBean = GameScheduleGson.class)
    void getFilteredGameList(HttpSenderCallback<GameScheduleGson> callback, @HttpProtcolParam(fieldName = "competitionId") String competitionId, @HttpProtcolParam(fieldName = "roundId") Object roundId, @HttpProtcolParam(fieldName = "seasonId") Object seasonId, @HttpProtcolParam(fieldName = "formatId") Object formatId, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * startDay and endDay are plain Strings, so the date format is a matter between caller and
     * server; competitionIds and teamIds are single Strings too.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/all", responseBean = GameAllScheduleBean.class)
    void getGameAllSchedules(HttpSenderCallback<GameAllScheduleBean> callback, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "competitionIds") String competitionIds, @HttpProtcolParam(fieldName = "startDay") String startDay, @HttpProtcolParam(fieldName = "endDay") String endDay, @HttpProtcolParam(fieldName = "teamIds") String teamIds);

    /**
     * Same path as getGlobalTimeVisible, but sends only ip and parses into
     * GlobalTimeVisibleByLocalResultBean.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/global/timeVisible", responseBean = GlobalTimeVisibleByLocalResultBean.class)
    void getGlobalTimeVisibleByLocal(HttpSenderCallback<GlobalTimeVisibleByLocalResultBean> callback, @HttpProtcolParam(fieldName = "ip") String ip);

    /**
     * Raw callback like getAssistTopList, with which it shares GoalAssistListModel and all seven
     * parameters; only toplist/goal differs.
     */
    @HttpSenderCommand(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/toplist/goal", responseBean = GoalAssistListModel.class)
    void getGoalTopList(HttpSenderCallback callback, @HttpProtcolParam(fieldName = "competitionId") int competitionId, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "format") String format, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Group-stage schedule on the srs base; seasonId, pageIndex and tabId are Object, the rest are
     * Strings.
     */
    @HttpSenderCommand(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/schedule/group", responseBean = GroupMatchSchedule.class)
    void getGroupMatchData(HttpSenderCallback<GroupMatchSchedule> callback, @HttpProtcolParam(fieldName = "seasonId") Object seasonId, @HttpProtcolParam(fieldName = "pageIndex") Object pageIndex, @HttpProtcolParam(fieldName = "tabId") Object tabId, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Navigation page detail, with pageId typed Object among the usual platform, appid, appver and
     * channel fields.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/home/navigation", responseBean = HomeNavigationPageDetailDataBean.class)
    void getHomeNavigationData(HttpSenderCallback<HomeNavigationPageDetailDataBean> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "pageId") Object pageId, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * responseBean is String.class and the callback is HttpSenderCallback<String>, so the caller
     * receives a String result rather than a model, as with getSportHomeData.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/home/data", responseBean = String.class)
    void getHomeNewData(HttpSenderCallback<String> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Same four fields and String result as getHomeNewData, at sport/home instead of home/data.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/sport/home", responseBean = String.class)
    void getSportHomeData(HttpSenderCallback<String> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * url_br already holds a fixed query string, and the same four fields as getHomeNewData are
     * added as params on top; the result is a String.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/collection?id=65", responseBean = String.class)
    void getHomeNewDataFromEpg(HttpSenderCallback<String> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Knockout schedule by Object seasonId and stageId; a sibling of getGroupMatchData on the srs
     * base with the same trailing String fields.
     */
    @HttpSenderCommand(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/schedule/knockout", responseBean = KnockoutSchedule.class)
    void getKnockoutData(HttpSenderCallback<KnockoutSchedule> callback, @HttpProtcolParam(fieldName = "seasonId") Object seasonId, @HttpProtcolParam(fieldName = "stageId") Object stageId, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Line-up tab on the ott.live base; matchId is Object.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/detail/lineup", responseBean = LineUpTabBean.class)
    void getLineUpTabInfo(HttpSenderCallback<LineUpTabBean> callback, @HttpProtcolParam(fieldName = "matchId") Object matchId);

    /**
     * Seven String fields: contentId, contentKind and contentType name the content, while
     * terminal, type, position and version name the slot whose logo cover is returned.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/live/logoCover", responseBean = LogoCoverPositionBean.class)
    void getLiveLogoCoverPosition(HttpSenderCallback<LogoCoverPositionBean> callback, @HttpProtcolParam(fieldName = "contentId") String contentId, @HttpProtcolParam(fieldName = "contentKind") String contentKind, @HttpProtcolParam(fieldName = "contentType") String contentType, @HttpProtcolParam(fieldName = "terminal") String terminal, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "position") String position, @HttpProtcolParam(fieldName = "version") String version);

    /**
     * Refresh data for a match, with an Object matchId and a scope String, parsed into
     * MatchResfreshBean.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/refresh", responseBean = MatchResfreshBean.class)
    void getMatchRefreshData(HttpSenderCallback<MatchResfreshBean> callback, @HttpProtcolParam(fieldName = "matchId") Object matchId, @HttpProtcolParam(fieldName = "scope") String scope);

    /**
     * Order records paged by int pageSize and pageIndex, sent with username and token.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/order/records", responseBean = PurchaseRecordDDPOSBean.class)
    void getNewPurchaseBuyd(HttpSenderCallback<PurchaseRecordDDPOSBean> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "pageSize") int pageSize, @HttpProtcolParam(fieldName = "pageIndex") int pageIndex);

    /**
     * Sends version and ver as separate fields, plus format; channelId is Object and the others
     * are Strings.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/special/normal", responseBean = NormalTopicItem.class)
    void getNormalSpecicalInfo(HttpSenderCallback<NormalTopicItem> callback, @HttpProtcolParam(fieldName = "specialId") String specialId, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "channelId") Object channelId, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "ver") String ver, @HttpProtcolParam(fieldName = "format") String format);

    /**
     * responseBean names PackageInfo by its full package path because it is not imported; the
     * callback's type argument uses the same full name.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/package/info", responseBean = com.ixraren.tvsports.model.vip.PackageInfo.class)
    void getPackageInfo(HttpSenderCallback<com.ixraren.tvsports.model.vip.PackageInfo> callback, @HttpProtcolParam(fieldName = "vid") String vid, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Packages for a live section, keyed by sectionId; getPackagesOfVod shares PackagesOfVideo but
     * keys by videoId at package/vod.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/package/live", responseBean = PackagesOfVideo.class)
    void getPackagesOfLive(HttpSenderCallback<PackagesOfVideo> callback, @HttpProtcolParam(fieldName = "sectionId") String sectionId);

    /**
     * VOD counterpart of getPackagesOfLive, keyed by videoId.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/package/vod", responseBean = PackagesOfVideo.class)
    void getPackagesOfVod(HttpSenderCallback<PackagesOfVideo> callback, @HttpProtcolParam(fieldName = "videoId") String videoId);

    /**
     * deviceId is Object, while token and the platform fields are Strings; the result is a
     * PpiResultBean.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/api/v1/ppi", responseBean = PpiResultBean.class)
    void getPpi(HttpSenderCallback<PpiResultBean> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "deviceId") Object deviceId);

    /**
     * Five-argument overload of getProductDisplay. The two-argument one shares the url and bean
     * but sends itemId and idType, and Java picks between them by argument count.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/product/display", responseBean = RootProductDisplayBean.class)
    void getProductDisplay(HttpSenderCallback<RootProductDisplayBean> callback, @HttpProtcolParam(fieldName = "categoryId") String categoryId, @HttpProtcolParam(fieldName = "sectionId") String sectionId, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * Two-argument overload that sends only itemId and idType, with no username or token.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/product/display", responseBean = RootProductDisplayBean.class)
    void getProductDisplay(HttpSenderCallback<RootProductDisplayBean> callback, @HttpProtcolParam(fieldName = "itemId") String itemId, @HttpProtcolParam(fieldName = "idType") String idType);

    /**
     * Five-argument overload of getProductRecommend with account fields; the two-argument form
     * below sends only categoryId and sectionId to the same path.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/product/recommend", responseBean = RootProductDisplayBean.class)
    void getProductRecommend(HttpSenderCallback<RootProductDisplayBean> callback, @HttpProtcolParam(fieldName = "categoryId") String categoryId, @HttpProtcolParam(fieldName = "sectionId") String sectionId, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * Two-argument overload; a call with just the callback, categoryId and sectionId resolves
     * here.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/product/recommend", responseBean = RootProductDisplayBean.class)
    void getProductRecommend(HttpSenderCallback<RootProductDisplayBean> callback, @HttpProtcolParam(fieldName = "categoryId") String categoryId, @HttpProtcolParam(fieldName = "sectionId") String sectionId);

    /**
     * Real-time data for one match, by String matchId, parsed into RootRealTimeBean.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/realtime", responseBean = RootRealTimeBean.class)
    void getRealTimeData(HttpSenderCallback<RootRealTimeBean> callback, @HttpProtcolParam(fieldName = "matchId") String matchId);

    /**
     * A single Object field, title, on the ott.live base; GameThreeScheduleBean comes from the
     * shared sports gson package.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/schedule/recommend", responseBean = GameThreeScheduleBean.class)
    void getRecommendSchedule(HttpSenderCallback<GameThreeScheduleBean> callback, @HttpProtcolParam(fieldName = "title") Object title);

    /**
     * Recommended videos for a videoId, sending ppi together with the platform fields.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/detail/recommendVideos", responseBean = RecommendVideos.class)
    void getRecommendVideos(HttpSenderCallback<RecommendVideos> callback, @HttpProtcolParam(fieldName = "videoId") String videoId, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "ppi") String ppi);

    /**
     * No parameters; the epg base returns a String result.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/recommend/channel", responseBean = String.class)
    void getRecommendedData(HttpSenderCallback<String> callback);

    /**
     * Same parameter list as getGoalTopList and getAssistTopList, but with a typed callback and
     * ScoreTopListModel.
     */
    @HttpSenderCommand(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/toplist/score", responseBean = ScoreTopListModel.class)
    void getScoreTopList(HttpSenderCallback<ScoreTopListModel> callback, @HttpProtcolParam(fieldName = "competitionId") int competitionId, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "format") String format, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Coupon count with limit as a String; getWatchingStamps on the same host also sends from,
     * sign, username and limit.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/coupon/count", responseBean = UserCouponCountBean.class)
    void getUserCouponCount(HttpSenderCallback<UserCouponCountBean> callback, @HttpProtcolParam(fieldName = "from") String from, @HttpProtcolParam(fieldName = "sign") String sign, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "limit") String limit);

    /**
     * Monthly status for username and token; cancleMonthly on the same base posts the
     * cancellation.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/monthly/user", responseBean = UserMonthlyResultBean.class)
    void getUserMonthly(HttpSenderCallback<UserMonthlyResultBean> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "format") String format);

    /**
     * Buy items for the account on the gateway base, sent with appver and channel.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/vip/buyItems", responseBean = VipBuyItemBean.class)
    void getVIPBuyItem(HttpSenderCallback<VipBuyItemBean> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Package list by Object type, channel and an int page; getVIPPackageById fetches a single
     * package into VIPPackageBean instead.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/vip/packages", responseBean = VIPPackagesBean.class)
    void getVIPPackage(HttpSenderCallback<VIPPackagesBean> callback, @HttpProtcolParam(fieldName = "type") Object type, @HttpProtcolParam(fieldName = "channel") String channel, @HttpProtcolParam(fieldName = "page") int page);

    /**
     * POST with two fields, ottClientId and a field literally named body whose String the caller
     * prepares; uses the ott.live base.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/macvip/receive", method = "POST", responseBean = ReceiveBindMacVipBean.class)
    void receiveBindMacVip(HttpSenderCallback<ReceiveBindMacVipBean> callback, @PostParam(fieldName = "ottClientId") String ottClientId, @PostParam(fieldName = "body") String body);

    /**
     * Eleven fields; pageNum, pageSize, isJump and zoneId are Object, while keyword, zone and the
     * rest are Strings.
     */
    @HttpSenderCommand(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/search", responseBean = SearchResultBean.class)
    void searchInfo(HttpSenderCallback<SearchResultBean> callback, @HttpProtcolParam(fieldName = "keyword") String keyword, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "zone") String zone, @HttpProtcolParam(fieldName = "mac") String mac, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "userType") String userType, @HttpProtcolParam(fieldName = "pageNum") Object pageNum, @HttpProtcolParam(fieldName = "pageSize") Object pageSize, @HttpProtcolParam(fieldName = "ppi") String ppi, @HttpProtcolParam(fieldName = "isJump") Object isJump, @HttpProtcolParam(fieldName = "zoneId") Object zoneId);

    /**
     * Shares url, url_br and bean with sendGetThreeGameSchedules, but adds a url argument that is
     * the only parameter in this interface without an annotation.
     */
    @HttpSenderCommand(url = "http://api.epglive.cdn.prod.example", url_br = "/api/v1/schedule/three", responseBean = HomeThreeGameScheduleBean.class)
    void sendDyGetThreeGameSchedules(HttpSenderCallback<HomeThreeGameScheduleBean> callback, String url);

    /**
     * All competitions, sent with the four common client fields; AllComptitionBean lives in the
     * shared common bean package.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/competition/all", responseBean = AllComptitionBean.class)
    void sendGetAllCompetition(HttpSenderCallback<AllComptitionBean> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * DIY activity info on the gateway base, sent with the four common client fields.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/diy/activity", responseBean = DiyActivityBean.class)
    void sendGetDiyActivity(HttpSenderCallback<DiyActivityBean> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * DIY list on the epg base, paged by int pageIndex and pageSize, with an Object time and a
     * caller-supplied sign.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/diy/list", responseBean = DiyGameInfo.class)
    void sendGetDiyList(HttpSenderCallback<DiyGameInfo> callback, @HttpProtcolParam(fieldName = "sign") String sign, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "pageIndex") int pageIndex, @HttpProtcolParam(fieldName = "pageSize") int pageSize, @HttpProtcolParam(fieldName = "time") Object time);

    /**
     * Rounds for a competition, type and season; stageId is Object while the other ids are
     * Strings.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/filterRound", responseBean = FilterRoundSchedulesBean.class)
    void sendGetFilterRound(HttpSenderCallback<FilterRoundSchedulesBean> callback, @HttpProtcolParam(fieldName = "competitionId") String competitionId, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "seasonId") String seasonId, @HttpProtcolParam(fieldName = "stageId") Object stageId);

    /**
     * Seasons for a competition. type comes before competitionId here, unlike in
     * sendGetFilterRound and sendGetGameSeasonByRoundSchedules, so positional arguments must
     * follow this order.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/filterSeason", responseBean = FilterSeasonSchedulesBean.class)
    void sendGetFilterSeason(HttpSenderCallback<FilterSeasonSchedulesBean> callback, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "competitionId") String competitionId);

    /**
     * Stages by competitionId and seasonId, both Strings, with no type field, unlike the season
     * and round filters.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/filterStages", responseBean = FilterStageSchedulesBean.class)
    void sendGetFilterStages(HttpSenderCallback<FilterStageSchedulesBean> callback, @HttpProtcolParam(fieldName = "competitionId") String competitionId, @HttpProtcolParam(fieldName = "seasonId") String seasonId);

    /**
     * Three-Object overload of sendGetGameSchedules; a call with only competitionIds as a String
     * resolves to the one-argument overload below instead.
     */
    @HttpSenderCommand(url = "http://api.epglive.cdn.prod.example", url_br = "/api/v1/schedule/games", responseBean = GameScheduleBean.class)
    void sendGetGameSchedules(HttpSenderCallback<GameScheduleBean> callback, @HttpProtcolParam(fieldName = "competitionIds") Object competitionIds, @HttpProtcolParam(fieldName = "offset") Object offset, @HttpProtcolParam(fieldName = "limit") Object limit);

    /**
     * One-argument overload that sends only competitionIds, with no offset or limit fields.
     */
    @HttpSenderCommand(url = "http://api.epglive.cdn.prod.example", url_br = "/api/v1/schedule/games", responseBean = GameScheduleBean.class)
    void sendGetGameSchedules(HttpSenderCallback<GameScheduleBean> callback, @HttpProtcolParam(fieldName = "competitionIds") String competitionIds);

    /**
     * roundIds travels as one String alongside competitionId, type and seasonId.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/seasonByRound", responseBean = ScheduleSeasonBean.class)
    void sendGetGameSeasonByRoundSchedules(HttpSenderCallback<ScheduleSeasonBean> callback, @HttpProtcolParam(fieldName = "competitionId") String competitionId, @HttpProtcolParam(fieldName = "type") String type, @HttpProtcolParam(fieldName = "seasonId") String seasonId, @HttpProtcolParam(fieldName = "roundIds") String roundIds);

    /**
     * Sends both competitionId and sdspCompetitionId plus type; SeasonScheduleFirstBean is a
     * shared sports model.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/season", responseBean = SeasonScheduleFirstBean.class)
    void sendGetGameSeasonSchedules(HttpSenderCallback<SeasonScheduleFirstBean> callback, @HttpProtcolParam(fieldName = "competitionId") String competitionId, @HttpProtcolParam(fieldName = "sdspCompetitionId") String sdspCompetitionId, @HttpProtcolParam(fieldName = "type") String type);

    /**
     * Live price under /api/billing rather than /api/v1; sendGetVodPriceInfo mirrors it with
     * programId in place of sectionId.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/billing/live/price", responseBean = PriceInfoLiveBean.class)
    void sendGetLivePriceInfo(HttpSenderCallback<PriceInfoLiveBean> callback, @HttpProtcolParam(fieldName = "sectionId") String sectionId, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token);

    /**
     * String result from the passport base; buildId is Object and the rest are Strings, including
     * username and token.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/api/v1/qrcode/login", responseBean = String.class)
    void sendGetLoginQr(HttpSenderCallback<String> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "qrId") String qrId, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "appplt") String appplt, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "buildId") Object buildId, @HttpProtcolParam(fieldName = "channel") String channel, @HttpProtcolParam(fieldName = "mac") String mac, @HttpProtcolParam(fieldName = "format") String format);

    /**
     * No parameters; the time host returns a String that the caller parses.
     */
    @HttpSenderCommand(url = "http://tms.api.prod.example", url_br = "/api/v1/time", responseBean = String.class)
    void sendGetNTPTime(HttpSenderCallback<String> callback);

    /**
     * No parameters; the result is a MatchingListBean.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/parallel/matches", responseBean = MatchingListBean.class)
    void sendGetParallelMatch(HttpSenderCallback<MatchingListBean> callback);

    /**
     * Payment QR id from the order host; sendQueryPayQRstatus on the same host asks for the status
     * with a qrNumber.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/qrcode/pay", responseBean = QrIdPayObj.class)
    void sendGetPayQrid(HttpSenderCallback<QrIdPayObj> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "userType") String userType, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "format") String format);

    /**
     * Raw callback with eleven String fields; sendGetQRIdState on the same host reads a state by
     * qrCodeId.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/qrcode/program", responseBean = VodLiveQRIdBean.class)
    void sendGetProgramQRId(HttpSenderCallback callback, @HttpProtcolParam(fieldName = "scene") String scene, @HttpProtcolParam(fieldName = "contentType") String contentType, @HttpProtcolParam(fieldName = "contentId") String contentId, @HttpProtcolParam(fieldName = "sectionId") String sectionId, @HttpProtcolParam(fieldName = "priceId") String priceId, @HttpProtcolParam(fieldName = "priceDetailId") String priceDetailId, @HttpProtcolParam(fieldName = "extra") String extra, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "channel") String channel, @HttpProtcolParam(fieldName = "deviceId") String deviceId, @HttpProtcolParam(fieldName = "token") String token);

    /**
     * A single field, qrCodeId; the result model is VodLiveQRIdStateBean.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/qrcode/state", responseBean = VodLiveQRIdStateBean.class)
    void sendGetQRIdState(HttpSenderCallback<VodLiveQRIdStateBean> callback, @HttpProtcolParam(fieldName = "qrCodeId") String qrCodeId);

    /**
     * Login QR id by platform, mac and format; sendQueryQRstatus and sendGetLoginQr on the
     * passport base name the id field qrId.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/api/v1/qrcode/id", responseBean = QrIdLoginObj.class)
    void sendGetQrid(HttpSenderCallback<QrIdLoginObj> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "mac") String mac, @HttpProtcolParam(fieldName = "format") String format);

    /**
     * Schedule whitelist, requested with a caller-supplied sign and appver.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/schedule/whitelist", responseBean = WhiteListInfo.class)
    void sendGetScheduleWhiteList(HttpSenderCallback<WhiteListInfo> callback, @HttpProtcolParam(fieldName = "sign") String sign, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * Reads a stream check by aid; saveGetStreamCheckResult posts to the same path plus /save and
     * parses into the same StreamCheckResult.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/stream/check", responseBean = StreamCheckResult.class)
    void sendGetStreamCheckResult(HttpSenderCallback<StreamCheckResult> callback, @HttpProtcolParam(fieldName = "aid") String aid);

    /**
     * POST of four String fields; isSupport is a String, not a boolean, so callers format it
     * themselves.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/stream/check/save", method = "POST", responseBean = StreamCheckResult.class)
    void saveGetStreamCheckResult(HttpSenderCallback<StreamCheckResult> callback, @PostParam(fieldName = "module") String module, @PostParam(fieldName = "type") String type, @PostParam(fieldName = "isSupport") String isSupport, @PostParam(fieldName = "tip") String tip);

    /**
     * isList is true and the callback is typed ArrayList<TeamIconBean>, so responseBean names the
     * element type, not the list.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/teams", responseBean = TeamIconBean.class, isList = true)
    void sendGetTeams(HttpSenderCallback<ArrayList<TeamIconBean>> callback);

    /**
     * Raw callback and no parameters; sendDyGetThreeGameSchedules is the variant with an extra url
     * argument.
     */
    @HttpSenderCommand(url = "http://api.epglive.cdn.prod.example", url_br = "/api/v1/schedule/three", responseBean = HomeThreeGameScheduleBean.class)
    void sendGetThreeGameSchedules(HttpSenderCallback callback);

    /**
     * VOD price keyed by programId; otherwise the same fields and billing path shape as
     * sendGetLivePriceInfo.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/billing/vod/price", responseBean = PriceInfoVodBean.class)
    void sendGetVodPriceInfo(HttpSenderCallback<PriceInfoVodBean> callback, @HttpProtcolParam(fieldName = "programId") String programId, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token);

    /**
     * Status by username, userType, qrNumber and format, parsed into QrStatusPayObj.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/qrcode/payStatus", responseBean = QrStatusPayObj.class)
    void sendQueryPayQRstatus(HttpSenderCallback<QrStatusPayObj> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "userType") String userType, @HttpProtcolParam(fieldName = "qrNumber") String qrNumber, @HttpProtcolParam(fieldName = "format") String format);

    /**
     * String result; msgtype and appplt travel with qrId, and the format field is sent explicitly.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/api/v1/qrcode/status", responseBean = String.class)
    void sendQueryQRstatus(HttpSenderCallback<String> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "qrId") String qrId, @HttpProtcolParam(fieldName = "appplt") String appplt, @HttpProtcolParam(fieldName = "msgtype") String msgtype, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "format") String format);

    /**
     * Data analysis for a match; matchId is Object.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/dataAnalysis", responseBean = DataAnalysisInfo.class)
    void getDataAnalysisInfo(HttpSenderCallback<DataAnalysisInfo> callback, @HttpProtcolParam(fieldName = "matchId") Object matchId);

    /**
     * Single package by Object packageId; getAccountVipPackage uses the plural path with the same
     * bean.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/user/vipPackage", responseBean = AccountVipItem.class)
    void getAccountVipSinglePackage(HttpSenderCallback<AccountVipItem> callback, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "packageId") Object packageId);

    /**
     * Package by Object packageId, with an effectiveTime String and channel, parsed into
     * VIPPackageBean rather than VIPPackagesBean.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/vip/package", responseBean = VIPPackageBean.class)
    void getVIPPackageById(HttpSenderCallback<VIPPackageBean> callback, @HttpProtcolParam(fieldName = "packageId") Object packageId, @HttpProtcolParam(fieldName = "effectiveTime") String effectiveTime, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * url_br has no /api/v1 prefix; only refreshToken is sent, and a RefreshTokenBean comes back.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/refreshToken", responseBean = RefreshTokenBean.class)
    void refreshToken(HttpSenderCallback<RefreshTokenBean> callback, @HttpProtcolParam(fieldName = "refreshToken") String refreshToken);

    /**
     * String result from a /v3 .do path on the passport base, sending username, token and uid with
     * the client fields.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/v3/login/ex_token_login.do", responseBean = String.class)
    void autoLogin(HttpSenderCallback<String> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "uid") String uid, @HttpProtcolParam(fieldName = "appplt") String appplt, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Path without a version prefix; scene and format are sent with the account and client fields.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/isUpgrade", responseBean = CheckAccountUpdateBean.class)
    void isUpgrade(HttpSenderCallback<CheckAccountUpdateBean> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "scene") String scene, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "appplt") String appplt, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "channel") String channel, @HttpProtcolParam(fieldName = "format") String format);

    /**
     * The only method on the market host. It is a POST, and its field is userName with a capital
     * N, where other methods use username.
     */
    @HttpSenderCommand(url = "http://api.market.example", url_br = "/api/v2/macMonitor", method = "POST", responseBean = CheckWhilteListUserInfo.class)
    void sendPostCheckWhiteListUser(HttpSenderCallback<CheckWhilteListUserInfo> callback, @PostParam(fieldName = "userName") String userName, @PostParam(fieldName = "mac") String mac);

    /**
     * World cup permission, sent with the four common client fields.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/worldcup/permission", responseBean = WorldCupBean.class)
    void checkWorldCupPermission(HttpSenderCallback<WorldCupBean> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Parsed into WatchingStampsBean; limit, page and status are all Strings, unlike the int
     * paging of getNewPurchaseBuyd, and from and sign come from the caller.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/coupon/list", responseBean = WatchingStampsBean.class)
    void getWatchingStamps(HttpSenderCallback<WatchingStampsBean> callback, @HttpProtcolParam(fieldName = "limit") String limit, @HttpProtcolParam(fieldName = "page") String page, @HttpProtcolParam(fieldName = "from") String from, @HttpProtcolParam(fieldName = "sign") String sign, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "status") String status);

    /**
     * Epg-side competition id mapping, with version and format among six String fields.
     */
    @HttpSenderCommand(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/competition/mapping", responseBean = EpgCompetitionIdPairModel.class)
    void getEpgComitionIdMapping(HttpSenderCallback<EpgCompetitionIdPairModel> callback, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "format") String format, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Live-center competition id mapping on the gateway base, with three client fields; its model
     * differs from the one getEpgComitionIdMapping returns.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/livecenter/competition/mapping", responseBean = LiveCenterCompetionIdPairModel.class)
    void getLiveCenterCompetionIdMapping(HttpSenderCallback<LiveCenterCompetionIdPairModel> callback, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver);

    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/vipcard/activate", responseBean = SecretExchangeResponseBean.class)
    void secretExchange(HttpSenderCallback<SecretExchangeResponseBean> callback, @HttpProtcolParam(fieldName = "cardPassword") String cardPassword, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token);

    /**
     * Config lookup by a single key String.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/pms/config", responseBean = PmsQrcodeConfigBean.class)
    void getPmsConfig(HttpSenderCallback<PmsQrcodeConfigBean> callback, @HttpProtcolParam(fieldName = "key") String key);

    /**
     * QR state requested by username and token only; no id field is sent.
     */
    @HttpSenderCommand(url = "https://isports.store.example", url_br = "/api/v1/vipcard/qrcode/state", responseBean = SecretExchangeQRStateBean.class)
    void getSecretExchangeQRState(HttpSenderCallback<SecretExchangeQRStateBean> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token);

    /**
     * Goods for one mac on the ott.live base; bindMacVipInfo posts goodsIds for a mac to
     * macvip/bind on the same base.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/macvip/goods", responseBean = MacVipInfo.class)
    void getMacVipInfo(HttpSenderCallback<MacVipInfo> callback, @HttpProtcolParam(fieldName = "mac") String mac);

    /**
     * POST of eight fields; goodsIds is a single String field.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/macvip/bind", method = "POST", responseBean = BindMacVipResponseBean.class)
    void bindMacVipInfo(HttpSenderCallback<BindMacVipResponseBean> callback, @PostParam(fieldName = "mac") String mac, @PostParam(fieldName = "goodsIds") String goodsIds, @PostParam(fieldName = "username") String username, @PostParam(fieldName = "platform") String platform, @PostParam(fieldName = "appid") String appid, @PostParam(fieldName = "appver") String appver, @PostParam(fieldName = "token") String token, @PostParam(fieldName = "channel") String channel);

    /**
     * url_br already carries format=json, while sceneFlag is an int param; getRegRmSrv calls the
     * same endpoint with sceneFlag fixed in the path instead.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/checkNeedVerifyCode?format=json", responseBean = LoginRiskServerObj.class)
    void sendGerLoginRiskServer(HttpSenderCallback<LoginRiskServerObj> callback, @HttpProtcolParam(fieldName = "loginid") String loginid, @HttpProtcolParam(fieldName = "sceneFlag") int sceneFlag, @HttpProtcolParam(fieldName = "channel") String channel, @HttpProtcolParam(fieldName = "deviceId") String deviceId, @HttpProtcolParam(fieldName = "extParam") String extParam);

    /**
     * Order request by product and price ids plus extraInfo; the next method sends the identical
     * eight fields to a different order path.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/order/selnolix", responseBean = PayOrderBean.class)
    void getSelnolixPayOrder(HttpSenderCallback<PayOrderBean> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "productId") String productId, @HttpProtcolParam(fieldName = "productCode") String productCode, @HttpProtcolParam(fieldName = "productName") String productName, @HttpProtcolParam(fieldName = "priceId") String priceId, @HttpProtcolParam(fieldName = "priceDetailId") String priceDetailId, @HttpProtcolParam(fieldName = "extraInfo") String extraInfo);

    /**
     * Same eight fields and PayOrderBean as getSelnolixPayOrder, on a different order path.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/order/skyworth", responseBean = PayOrderBean.class)
    void getSkyworthPayOrder(HttpSenderCallback<PayOrderBean> callback, @HttpProtcolParam(fieldName = "username") String username, @HttpProtcolParam(fieldName = "token") String token, @HttpProtcolParam(fieldName = "productId") String productId, @HttpProtcolParam(fieldName = "productCode") String productCode, @HttpProtcolParam(fieldName = "productName") String productName, @HttpProtcolParam(fieldName = "priceId") String priceId, @HttpProtcolParam(fieldName = "priceDetailId") String priceDetailId, @HttpProtcolParam(fieldName = "extraInfo") String extraInfo);

    /**
     * First of six passport calls here with sceneFlag=4&format=json fixed in url_br and
     * AnAccountBean results; this one sends only channel.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/checkNeedVerifyCode?sceneFlag=4&format=json", responseBean = AnAccountBean.class)
    void getRegRmSrv(HttpSenderCallback<AnAccountBean> callback, @HttpProtcolParam(fieldName = "channel") String channel);

    /**
     * Sends loginid to checkRegister, with the scene fixed in the query.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/checkRegister?sceneFlag=4&format=json", responseBean = AnAccountBean.class)
    void sendRegCheckPhone(HttpSenderCallback<AnAccountBean> callback, @HttpProtcolParam(fieldName = "loginid") String loginid);

    /**
     * Checks an imageCode against its uuid; sendRegSmsCode sends the same pair plus aliasName and
     * deviceId.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/checkCorrectness?sceneFlag=4&format=json", responseBean = AnAccountBean.class)
    void sendCheckRmImgCode(HttpSenderCallback<AnAccountBean> callback, @HttpProtcolParam(fieldName = "uuid") String uuid, @HttpProtcolParam(fieldName = "imageCode") String imageCode);

    /**
     * Sends aliasName, uuid, imageCode and deviceId; sendRegCheckSmsCode pairs aliasName with
     * smsCode.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/checkImageCodeAndSendMsg?sceneFlag=4&format=json", responseBean = AnAccountBean.class)
    void sendRegSmsCode(HttpSenderCallback<AnAccountBean> callback, @HttpProtcolParam(fieldName = "aliasName") String aliasName, @HttpProtcolParam(fieldName = "uuid") String uuid, @HttpProtcolParam(fieldName = "imageCode") String imageCode, @HttpProtcolParam(fieldName = "deviceId") String deviceId);

    /**
     * Sends aliasName with smsCode, parsed into AnAccountBean like the other five calls with the
     * fixed scene query.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/validateSmsCode?sceneFlag=4&format=json", responseBean = AnAccountBean.class)
    void sendRegCheckSmsCode(HttpSenderCallback<AnAccountBean> callback, @HttpProtcolParam(fieldName = "aliasName") String aliasName, @HttpProtcolParam(fieldName = "smsCode") String smsCode);

    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/phoneRegister?sceneFlag=4&format=json", responseBean = AnAccountBean.class)
    void sendRegister(HttpSenderCallback<AnAccountBean> callback, @HttpProtcolParam(fieldName = "phoneNum") String phoneNum, @HttpProtcolParam(fieldName = "password") String password, @HttpProtcolParam(fieldName = "checkCode") String checkCode, @HttpProtcolParam(fieldName = "uuid") String uuid, @HttpProtcolParam(fieldName = "channel") String channel, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * The field is qrid in lower case, unlike qrId elsewhere; it is served by the order host,
     * while sendGetLoginPayQrid uses the passport base.
     */
    @HttpSenderCommand(url = "https://porder.store.example", url_br = "/api/v1/qrcode/loginpay/status", responseBean = QrStatusLoginPayObj.class)
    void sendQueryLoginPayQRstatus(HttpSenderCallback<QrStatusLoginPayObj> callback, @HttpProtcolParam(fieldName = "qrid") String qrid, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appver") String appver);

    /**
     * Special detail by specialId, version and platform, parsed into SpecialDetailInfo.
     */
    @HttpSenderCommand(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/special/detail", responseBean = SpecialDetailInfo.class)
    void getSpecicalInfo(HttpSenderCallback<SpecialDetailInfo> callback, @HttpProtcolParam(fieldName = "specialId") String specialId, @HttpProtcolParam(fieldName = "version") String version, @HttpProtcolParam(fieldName = "platform") String platform);

    /**
     * The only method on the ad host. isList is true but the callback is raw, so nothing ties the
     * list's element type to ExitAdvertisement at compile time. Twelve String fields describe the
     * device and the app.
     */
    @HttpSenderCommand(url = "http://ad.example", url_br = "/api/v1/ad/exit", responseBean = ExitAdvertisement.class, isList = true)
    void getExitAdInfo(HttpSenderCallback callback, @HttpProtcolParam(fieldName = "posId") String posId, @HttpProtcolParam(fieldName = "chid") String chid, @HttpProtcolParam(fieldName = "mac") String mac, @HttpProtcolParam(fieldName = "make") String make, @HttpProtcolParam(fieldName = "did") String did, @HttpProtcolParam(fieldName = "model") String model, @HttpProtcolParam(fieldName = "pkg") String pkg, @HttpProtcolParam(fieldName = "plt") String plt, @HttpProtcolParam(fieldName = "osv") String osv, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "sdkver") String sdkver, @HttpProtcolParam(fieldName = "romver") String romver);

    /**
     * baseUrl is an annotated field like the others, not part of HttpSenderCommand's url; mac and
     * format travel with the client fields.
     */
    @HttpSenderCommand(url = "https://api.passport.prod.example", url_br = "/api/v1/qrcode/loginpay/id", responseBean = QridLoginPayObj.class)
    void sendGetLoginPayQrid(HttpSenderCallback<QridLoginPayObj> callback, @HttpProtcolParam(fieldName = "baseUrl") String baseUrl, @HttpProtcolParam(fieldName = "platform") String platform, @HttpProtcolParam(fieldName = "appid") String appid, @HttpProtcolParam(fieldName = "appType") String appType, @HttpProtcolParam(fieldName = "appver") String appver, @HttpProtcolParam(fieldName = "mac") String mac, @HttpProtcolParam(fieldName = "format") String format);
}
