/*
 * Lists each remote call of the sports screens as one method whose RequestApi gives a base address
 * in url, a path in url_br and the class in responseBean that the answer is parsed into; the
 * annotated arguments supply the request fields under the names given. Every method is void, so
 * its result or failure arrives later through the DefaultCallback argument, after the call has
 * returned. Only cancleMonthly, consumeCoupon and receiveBindMacVip set method to POST and use
 * FieldParam; the rest leave method unset and use FieldNameParam. Where responseBean is String,
 * the callback gets the body unparsed.
 */
package com.zalnera.atv.sports.sender;

import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.zalnera.atv.sports.detail.CompetitionItemBean;
import com.zalnera.atv.sports.detail.RecommendVideos;
import com.zalnera.atv.sports.goods.model.RootProductDisplayBean;
import com.zalnera.atv.sports.gson.GameScheduleGson;
import com.zalnera.atv.sports.gson.GameThreeScheduleBean;
import com.zalnera.atv.sports.model.AccountVipItem;
import com.zalnera.atv.sports.model.CancleMonthlyResultBean;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.CommonQueryResultBean;
import com.zalnera.atv.sports.model.CompetitionEventsBean;
import com.zalnera.atv.sports.model.CompetitionMenuInfo;
import com.zalnera.atv.sports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.DetailPageDataBean;
import com.zalnera.atv.sports.model.DiyActivityBean;
import com.zalnera.atv.sports.model.DiyGameInfo;
import com.zalnera.atv.sports.model.FilterRoundSchedulesBean;
import com.zalnera.atv.sports.model.FilterSeasonSchedulesBean;
import com.zalnera.atv.sports.model.FilterStageSchedulesBean;
import com.zalnera.atv.sports.model.GameScheduleBean;
import com.zalnera.atv.sports.model.GlobalTimeVisibleByLocalResultBean;
import com.zalnera.atv.sports.model.LineUpTabBean;
import com.zalnera.atv.sports.model.LiverCenterFilter;
import com.zalnera.atv.sports.model.MatchResfreshBean;
import com.zalnera.atv.sports.model.PackagesOfVideo;
import com.zalnera.atv.sports.model.PayBGInfo;
import com.zalnera.atv.sports.model.PpiResultBean;
import com.zalnera.atv.sports.model.PriceInfoLiveBean;
import com.zalnera.atv.sports.model.PriceInfoVodBean;
import com.zalnera.atv.sports.model.PurchaseRecordDDPOSBean;
import com.zalnera.atv.sports.model.QrIdLoginObj;
import com.zalnera.atv.sports.model.QrIdPayObj;
import com.zalnera.atv.sports.model.QrStatusPayObj;
import com.zalnera.atv.sports.model.RecommendCourseResultBean;
import com.zalnera.atv.sports.model.SearchResultBean;
import com.zalnera.atv.sports.model.SeasonScheduleFirstBean;
import com.zalnera.atv.sports.model.StreamCheckResult;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.UserMonthlyResultBean;
import com.zalnera.atv.sports.model.VodLiveQRIdBean;
import com.zalnera.atv.sports.model.VodLiveQRIdStateBean;
import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.homenew.CarouselChannelListBean;
import com.zalnera.atv.sports.model.homenew.HomeDataCheckUpdateDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDetailDataBean;
import com.zalnera.atv.sports.model.parallel.MatchingListBean;
import com.zalnera.atv.sports.model.refresh.RootRealTimeBean;
import com.zalnera.atv.sports.model.schedule.GroupMatchSchedule;
import com.zalnera.atv.sports.model.schedule.KnockoutSchedule;
import com.zalnera.atv.sports.model.schedule.ScheduleAllBean;
import com.zalnera.atv.sports.model.schedule.ScheduleSeasonBean;
import com.zalnera.atv.sports.model.schedule.WhiteListInfo;
import com.zalnera.atv.sports.model.special.ComplexTopicItem;
import com.zalnera.atv.sports.model.special.NormalTopicItem;
import com.zalnera.atv.sports.model.toplist.CompetitionListModel;
import com.zalnera.atv.sports.model.toplist.GoalAssistListModel;
import com.zalnera.atv.sports.model.toplist.ScoreTopListModel;
import com.zalnera.atv.sports.model.vip.BindMacVipBean;
import com.zalnera.atv.sports.model.vip.ConsumeCouponBean;
import com.zalnera.atv.sports.model.vip.ReceiveBindMacVipBean;
import com.zalnera.atv.sports.model.vip.UserCouponCountBean;
import com.zalnera.atv.sports.model.vip.VIPPackageBean;
import com.zalnera.atv.sports.model.vip.VIPPackagesBean;
import com.zalnera.atv.sports.model.vip.VipBuyItemBean;
import com.zalnera.atv.sports.view.cover.LogoCoverPositionBean;
import java.util.ArrayList;
import com.zalnera.atv.sports.sender.annotation.FieldNameParam;
import com.zalnera.atv.sports.sender.annotation.FieldParam;
import com.zalnera.atv.sports.sender.annotation.RequestApi;

/**
 * The sports module's HTTP endpoints. SenderProvider backs this interface with HttpSender, which
 * turns each call into an asynchronous request built from the method's RequestApi and its
 * parameters and reports the parsed responseBean to the DefaultCallback argument.
 */
public interface TvSportsSender {
    /**
     * POST with form fields: the monthly right named by rightsNo and monthlyType, for the user
     * given by username and token.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/monthly/cancel", method = "POST", responseBean = CancleMonthlyResultBean.class)
    void cancleMonthly(DefaultCallback<CancleMonthlyResultBean> callback, @FieldParam(fieldName = "username") String username, @FieldParam(fieldName = "token") String token, @FieldParam(fieldName = "rightsNo") String rightsNo, @FieldParam(fieldName = "monthlyType") String monthlyType, @FieldParam(fieldName = "format") String format);

    /**
     * Asks when the launcher data last changed; the answer counts as a success only with code
     * 1000, and Launcher.last_update_time can be compared with the stored home data's
     * last_update_time.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/home/checkUpdate", responseBean = HomeDataCheckUpdateDataBean.class)
    void checkHomeDataUpdate(DefaultCallback<HomeDataCheckUpdateDataBean> callback);

    /**
     * Same path and answer type as checkHomeDataUpdate on a second host, so either answer is
     * parsed the same way.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/home/checkUpdate", responseBean = HomeDataCheckUpdateDataBean.class)
    void checkHomeDataUpdateFromEpg(DefaultCallback<HomeDataCheckUpdateDataBean> callback);

    /**
     * POST that spends couponCode on orderId, signed by sign; success, retCode and retMsg of
     * ConsumeCouponBean give the outcome, and the remaining count comes from getUserCouponCount.
     */
    @RequestApi(url = "https://porder.store.example", url_br = "/api/v1/coupon/consume", method = "POST", responseBean = ConsumeCouponBean.class)
    void consumeCoupon(DefaultCallback<ConsumeCouponBean> callback, @FieldParam(fieldName = "platform") String platform, @FieldParam(fieldName = "from") String from, @FieldParam(fieldName = "orderId") String orderId, @FieldParam(fieldName = "couponCode") String couponCode, @FieldParam(fieldName = "payType") String payType, @FieldParam(fieldName = "sign") String sign, @FieldParam(fieldName = "username") String username, @FieldParam(fieldName = "extparam") String extparam, @FieldParam(fieldName = "deviceId") String deviceId);

    /**
     * Takes token before username; getAccountVipSinglePackage is the same query narrowed to one
     * packageId.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/user/vipPackages", responseBean = AccountVipItem.class)
    void getAccountVipPackage(DefaultCallback<AccountVipItem> callback, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "username") String username);

    /**
     * Assist leaderboard of one competition; the callback has no type argument, and the answer
     * parses into GoalAssistListModel, the class getGoalTopList also uses.
     */
    @RequestApi(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/toplist/assist", responseBean = GoalAssistListModel.class)
    void getAssistTopList(DefaultCallback callback, @FieldNameParam(fieldName = "competitionId") int competitionId, @FieldNameParam(fieldName = "version") String version, @FieldNameParam(fieldName = "format") String format, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Looks up the VIP info tied to the device list in macList; receiveBindMacVip, on the same
     * base address, is the matching POST.
     */
    @RequestApi(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/macvip/info", responseBean = BindMacVipBean.class)
    void getBindMacVipInfo(DefaultCallback<BindMacVipBean> callback, @FieldNameParam(fieldName = "macList") String macList, @FieldNameParam(fieldName = "type") String type);

    /**
     * Carousel categories, channels and programs; success here is responseCode "0000" rather than
     * code 1000, and program start times come as epoch-millisecond text.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/carousel/channels", responseBean = CarouselChannelListBean.class)
    void getCarouselChannelData(DefaultCallback<CarouselChannelListBean> callback, @FieldNameParam(fieldName = "channelType") String channelType, @FieldNameParam(fieldName = "version") String version);

    /**
     * Image for a position, terminal and type; getLiveLogoCoverPosition sends the same three
     * fields along with its content keys.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/common/image", responseBean = CommonImageResultBean.class)
    void getCommonImage(DefaultCallback<CommonImageResultBean> callback, @FieldNameParam(fieldName = "position") String position, @FieldNameParam(fieldName = "terminal") String terminal, @FieldNameParam(fieldName = "type") String type);

    /**
     * Generic lookup: type chooses the query and params carries all its arguments as one string.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/common/query", responseBean = CommonQueryResultBean.class)
    void getCommonQuery(DefaultCallback<CommonQueryResultBean> callback, @FieldNameParam(fieldName = "type") String type, @FieldNameParam(fieldName = "params") String params);

    /**
     * Takes matchId as a String, while getLineUpTabInfo and getDataAnalysisInfo take it as Object.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/competition/events", responseBean = CompetitionEventsBean.class)
    void getCompetitionEvents(DefaultCallback<CompetitionEventsBean> callback, @FieldNameParam(fieldName = "matchId") String matchId);

    /**
     * Needs both the sectionId and the matchId, plus appver.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/competition/info", responseBean = CompetitionItemBean.class)
    void getCompetitionInfo(DefaultCallback<CompetitionItemBean> callback, @FieldNameParam(fieldName = "sectionId") String sectionId, @FieldNameParam(fieldName = "matchId") String matchId, @FieldNameParam(fieldName = "appver") String appver);

    /**
     * Competition list for the leaderboards, paged by offset and limit as ints: offset 0 with
     * limit 20 covers the first twenty entries, then offset 20 the next twenty.
     */
    @RequestApi(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/toplist/competitions", responseBean = CompetitionListModel.class)
    void getCompetitionList(DefaultCallback<CompetitionListModel> callback, @FieldNameParam(fieldName = "offset") int offset, @FieldNameParam(fieldName = "limit") int limit, @FieldNameParam(fieldName = "version") String version, @FieldNameParam(fieldName = "format") String format, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Competitions of one sportsId, signed with sign and sent with appver and channel.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/competition/menu", responseBean = CompetitionMenuInfo.class)
    void getCompetitionMenu(DefaultCallback<CompetitionMenuInfo> callback, @FieldNameParam(fieldName = "sportsId") String sportsId, @FieldNameParam(fieldName = "sign") String sign, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Complex topic page; ids is typed Object, so any value is accepted, and ppi is the value
     * getPpi returns.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/special/complex", responseBean = ComplexTopicItem.class)
    void getComplexSpecicalInfo(DefaultCallback<ComplexTopicItem> callback, @FieldNameParam(fieldName = "ids") Object ids, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "ppi") String ppi);

    /**
     * Trailers for a videoId; the answer shares RecommendCourseResultBean with
     * getDetailTabRecommend, which keys on matchId instead, and both pass a scope.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/trailer", responseBean = RecommendCourseResultBean.class)
    void getDetailListTrailer(DefaultCallback<RecommendCourseResultBean> callback, @FieldNameParam(fieldName = "videoId") String videoId, @FieldNameParam(fieldName = "scope") String scope);

    /**
     * Full detail page of one match, keyed by a String matchId.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/pageData", responseBean = DetailPageDataBean.class)
    void getDetailPageDataInfo(DefaultCallback<DetailPageDataBean> callback, @FieldNameParam(fieldName = "matchId") String matchId);

    /**
     * Pay screen background, with appver as the only parameter.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/detail/payBackground", responseBean = PayBGInfo.class)
    void getDetailPayBackground(DefaultCallback<PayBGInfo> callback, @FieldNameParam(fieldName = "appver") String appver);

    /**
     * Recommendation tab of a match; matchId is typed Object, so numeric and text ids are both
     * accepted.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/tabRecommend", responseBean = RecommendCourseResultBean.class)
    void getDetailTabRecommend(DefaultCallback<RecommendCourseResultBean> callback, @FieldNameParam(fieldName = "matchId") Object matchId, @FieldNameParam(fieldName = "scope") String scope);

    /**
     * Filter options of one competition; getFilteredGameList then takes round, season and format
     * ids for the same competitionId.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/schedule/filter", responseBean = LiverCenterFilter.class)
    void getFilterDate(DefaultCallback<LiverCenterFilter> callback, @FieldNameParam(fieldName = "competitionId") String competitionId, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver);

    /**
     * Games of a competition narrowed by roundId, seasonId and formatId, each typed Object.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/schedule/filtered", responseBean = GameScheduleGson.class)
    void getFilteredGameList(DefaultCallback<GameScheduleGson> callback, @FieldNameParam(fieldName = "competitionId") String competitionId, @FieldNameParam(fieldName = "roundId") Object roundId, @FieldNameParam(fieldName = "seasonId") Object seasonId, @FieldNameParam(fieldName = "formatId") Object formatId, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver);

    /**
     * Schedules between startDay and endDay; competitionIds and teamIds are each sent as one
     * string, so several ids must be combined into it before the call.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/all", responseBean = ScheduleAllBean.class)
    void getGameAllSchedules(DefaultCallback<ScheduleAllBean> callback, @FieldNameParam(fieldName = "type") String type, @FieldNameParam(fieldName = "competitionIds") String competitionIds, @FieldNameParam(fieldName = "startDay") String startDay, @FieldNameParam(fieldName = "endDay") String endDay, @FieldNameParam(fieldName = "teamIds") String teamIds);

    /**
     * Time visibility setting for the given ip.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/global/timeVisible", responseBean = GlobalTimeVisibleByLocalResultBean.class)
    void getGlobalTimeVisibleByLocal(DefaultCallback<GlobalTimeVisibleByLocalResultBean> callback, @FieldNameParam(fieldName = "ip") String ip);

    /**
     * Goal leaderboard; same parameters and answer class as getAssistTopList, differing only in
     * path.
     */
    @RequestApi(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/toplist/goal", responseBean = GoalAssistListModel.class)
    void getGoalTopList(DefaultCallback callback, @FieldNameParam(fieldName = "competitionId") int competitionId, @FieldNameParam(fieldName = "version") String version, @FieldNameParam(fieldName = "format") String format, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Group table of one season, page and tab; getKnockoutData is the matching call for knockout
     * stages, and both models carry an updateTime the caller sets.
     */
    @RequestApi(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/schedule/group", responseBean = GroupMatchSchedule.class)
    void getGroupMatchData(DefaultCallback<GroupMatchSchedule> callback, @FieldNameParam(fieldName = "seasonId") Object seasonId, @FieldNameParam(fieldName = "pageIndex") Object pageIndex, @FieldNameParam(fieldName = "tabId") Object tabId, @FieldNameParam(fieldName = "version") String version, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * One navigation page by pageId; the page sits directly in
     * HomeNavigationPageDetailDataBean.getData() rather than in a list of pages.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/home/navigation", responseBean = HomeNavigationPageDetailDataBean.class)
    void getHomeNavigationData(DefaultCallback<HomeNavigationPageDetailDataBean> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "pageId") Object pageId, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Full home data delivered as the raw body, so the caller parses it itself.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/home/data", responseBean = String.class)
    void getHomeNewData(DefaultCallback<String> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Same four parameters on a second host, under a path that already holds a fixed query part;
     * also delivered unparsed.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/collection?id=65", responseBean = String.class)
    void getHomeNewDataFromEpg(DefaultCallback<String> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Knockout table of a season stage; its ranks come as nested lists, and Data also carries a
     * stage_flag.
     */
    @RequestApi(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/schedule/knockout", responseBean = KnockoutSchedule.class)
    void getKnockoutData(DefaultCallback<KnockoutSchedule> callback, @FieldNameParam(fieldName = "seasonId") Object seasonId, @FieldNameParam(fieldName = "stageId") Object stageId, @FieldNameParam(fieldName = "version") String version, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Line-up tab of a match, on the same base address as getBindMacVipInfo and
     * getRecommendSchedule.
     */
    @RequestApi(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/detail/lineup", responseBean = LineUpTabBean.class)
    void getLineUpTabInfo(DefaultCallback<LineUpTabBean> callback, @FieldNameParam(fieldName = "matchId") Object matchId);

    /**
     * Logo cover position keyed by contentId, contentKind and contentType, plus terminal, type,
     * position and version.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/live/logoCover", responseBean = LogoCoverPositionBean.class)
    void getLiveLogoCoverPosition(DefaultCallback<LogoCoverPositionBean> callback, @FieldNameParam(fieldName = "contentId") String contentId, @FieldNameParam(fieldName = "contentKind") String contentKind, @FieldNameParam(fieldName = "contentType") String contentType, @FieldNameParam(fieldName = "terminal") String terminal, @FieldNameParam(fieldName = "type") String type, @FieldNameParam(fieldName = "position") String position, @FieldNameParam(fieldName = "version") String version);

    /**
     * Refresh data of one match, with matchId typed Object and a scope string.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/refresh", responseBean = MatchResfreshBean.class)
    void getMatchRefreshData(DefaultCallback<MatchResfreshBean> callback, @FieldNameParam(fieldName = "matchId") Object matchId, @FieldNameParam(fieldName = "scope") String scope);

    /**
     * Purchase records of the user, paged by pageSize and pageIndex as ints.
     */
    @RequestApi(url = "https://porder.store.example", url_br = "/api/v1/order/records", responseBean = PurchaseRecordDDPOSBean.class)
    void getNewPurchaseBuyd(DefaultCallback<PurchaseRecordDDPOSBean> callback, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "pageSize") int pageSize, @FieldNameParam(fieldName = "pageIndex") int pageIndex);

    /**
     * Normal topic page; it sends version, ver and format side by side, and channelId typed
     * Object.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/special/normal", responseBean = NormalTopicItem.class)
    void getNormalSpecicalInfo(DefaultCallback<NormalTopicItem> callback, @FieldNameParam(fieldName = "specialId") String specialId, @FieldNameParam(fieldName = "type") String type, @FieldNameParam(fieldName = "channelId") Object channelId, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "version") String version, @FieldNameParam(fieldName = "ver") String ver, @FieldNameParam(fieldName = "format") String format);

    /**
     * PackageInfo is written with its full package name here instead of being imported.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/package/info", responseBean = com.zalnera.atv.sports.model.vip.PackageInfo.class)
    void getPackageInfo(DefaultCallback<com.zalnera.atv.sports.model.vip.PackageInfo> callback, @FieldNameParam(fieldName = "vid") String vid, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Packages covering a live section, keyed by sectionId; getPackagesOfVod answers with the same
     * class for a videoId.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/package/live", responseBean = PackagesOfVideo.class)
    void getPackagesOfLive(DefaultCallback<PackagesOfVideo> callback, @FieldNameParam(fieldName = "sectionId") String sectionId);

    /**
     * Packages covering an on-demand video, keyed by videoId.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/package/vod", responseBean = PackagesOfVideo.class)
    void getPackagesOfVod(DefaultCallback<PackagesOfVideo> callback, @FieldNameParam(fieldName = "videoId") String videoId);

    /**
     * Fetches the ppi that getComplexSpecicalInfo, getRecommendVideos and searchInfo send as a
     * parameter; deviceId is typed Object.
     */
    @RequestApi(url = "https://api.passport.prod.example", url_br = "/api/v1/ppi", responseBean = PpiResultBean.class)
    void getPpi(DefaultCallback<PpiResultBean> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "deviceId") Object deviceId);

    /**
     * Product display for a category and section; getProductRecommend takes the same five
     * parameters and answers with the same class.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/product/display", responseBean = RootProductDisplayBean.class)
    void getProductDisplay(DefaultCallback<RootProductDisplayBean> callback, @FieldNameParam(fieldName = "categoryId") String categoryId, @FieldNameParam(fieldName = "sectionId") String sectionId, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "appver") String appver);

    /**
     * Recommended products, differing from getProductDisplay only in path.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/product/recommend", responseBean = RootProductDisplayBean.class)
    void getProductRecommend(DefaultCallback<RootProductDisplayBean> callback, @FieldNameParam(fieldName = "categoryId") String categoryId, @FieldNameParam(fieldName = "sectionId") String sectionId, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "appver") String appver);

    /**
     * Real-time data of a match by a String matchId.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/realtime", responseBean = RootRealTimeBean.class)
    void getRealTimeData(DefaultCallback<RootRealTimeBean> callback, @FieldNameParam(fieldName = "matchId") String matchId);

    /**
     * Recommended schedule for a title typed Object, on the same base address as getLineUpTabInfo.
     */
    @RequestApi(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/schedule/recommend", responseBean = GameThreeScheduleBean.class)
    void getRecommendSchedule(DefaultCallback<GameThreeScheduleBean> callback, @FieldNameParam(fieldName = "title") Object title);

    /**
     * Recommended videos for a videoId, sent with appver, platform, appid and ppi.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/detail/recommendVideos", responseBean = RecommendVideos.class)
    void getRecommendVideos(DefaultCallback<RecommendVideos> callback, @FieldNameParam(fieldName = "videoId") String videoId, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "ppi") String ppi);

    /**
     * Takes no parameters and hands the body to the callback unparsed.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/recommend/channel", responseBean = String.class)
    void getRecommendedData(DefaultCallback<String> callback);

    /**
     * Score leaderboard with the same parameters as the goal and assist lists, but with a typed
     * callback.
     */
    @RequestApi(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/toplist/score", responseBean = ScoreTopListModel.class)
    void getScoreTopList(DefaultCallback<ScoreTopListModel> callback, @FieldNameParam(fieldName = "competitionId") int competitionId, @FieldNameParam(fieldName = "version") String version, @FieldNameParam(fieldName = "format") String format, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * Coupon count for a username, signed by sign; limit is sent as a String.
     */
    @RequestApi(url = "https://porder.store.example", url_br = "/api/v1/coupon/count", responseBean = UserCouponCountBean.class)
    void getUserCouponCount(DefaultCallback<UserCouponCountBean> callback, @FieldNameParam(fieldName = "from") String from, @FieldNameParam(fieldName = "sign") String sign, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "limit") String limit);

    /**
     * The user's monthly subscriptions, looked up by username, token and format.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/monthly/user", responseBean = UserMonthlyResultBean.class)
    void getUserMonthly(DefaultCallback<UserMonthlyResultBean> callback, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "format") String format);

    /**
     * VIP buy items for the user, sent with appver and channel.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/vip/buyItems", responseBean = VipBuyItemBean.class)
    void getVIPBuyItem(DefaultCallback<VipBuyItemBean> callback, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * One page of packages of a type; page is an int, and VIPPackagesBean's current_page and
     * total_pages tell whether another page exists.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/vip/packages", responseBean = VIPPackagesBean.class)
    void getVIPPackage(DefaultCallback<VIPPackagesBean> callback, @FieldNameParam(fieldName = "type") Object type, @FieldNameParam(fieldName = "channel") String channel, @FieldNameParam(fieldName = "page") int page);

    /**
     * POST whose whole payload is the body string, sent with ottClientId.
     */
    @RequestApi(url = "https://gateway.prod.example/ott.live/ott-web", url_br = "/api/v1/macvip/receive", method = "POST", responseBean = ReceiveBindMacVipBean.class)
    void receiveBindMacVip(DefaultCallback<ReceiveBindMacVipBean> callback, @FieldParam(fieldName = "ottClientId") String ottClientId, @FieldParam(fieldName = "body") String body);

    /**
     * Search with paging by pageNum and pageSize, and isJump and zoneId, all typed Object.
     */
    @RequestApi(url = "http://api.srs.cdn.prod.example", url_br = "/api/v1/search", responseBean = SearchResultBean.class)
    void searchInfo(DefaultCallback<SearchResultBean> callback, @FieldNameParam(fieldName = "keyword") String keyword, @FieldNameParam(fieldName = "type") String type, @FieldNameParam(fieldName = "zone") String zone, @FieldNameParam(fieldName = "mac") String mac, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "userType") String userType, @FieldNameParam(fieldName = "pageNum") Object pageNum, @FieldNameParam(fieldName = "pageSize") Object pageSize, @FieldNameParam(fieldName = "ppi") String ppi, @FieldNameParam(fieldName = "isJump") Object isJump, @FieldNameParam(fieldName = "zoneId") Object zoneId);

    /**
     * Same path and answer as sendGetThreeGameSchedules, but with a url argument that, unlike the
     * other non-callback arguments in this interface, carries no parameter annotation.
     */
    @RequestApi(url = "http://api.epglive.cdn.prod.example", url_br = "/api/v1/schedule/three", responseBean = HomeThreeGameScheduleBean.class)
    void sendDyGetThreeGameSchedules(DefaultCallback<HomeThreeGameScheduleBean> callback, String url);

    /**
     * All competitions, with the usual platform, appid, appver and channel fields.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/competition/all", responseBean = AllComptitionBean.class)
    void sendGetAllCompetition(DefaultCallback<AllComptitionBean> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * DIY activity, with the same four fields as sendGetAllCompetition.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/diy/activity", responseBean = DiyActivityBean.class)
    void sendGetDiyActivity(DefaultCallback<DiyActivityBean> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel);

    /**
     * DIY game list paged by pageIndex and pageSize as ints, with time typed Object.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/diy/list", responseBean = DiyGameInfo.class)
    void sendGetDiyList(DefaultCallback<DiyGameInfo> callback, @FieldNameParam(fieldName = "sign") String sign, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "pageIndex") int pageIndex, @FieldNameParam(fieldName = "pageSize") int pageSize, @FieldNameParam(fieldName = "time") Object time);

    /**
     * Rounds need a seasonId and a stageId, so sendGetFilterSeason and then sendGetFilterStages
     * come first.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/filterRound", responseBean = FilterRoundSchedulesBean.class)
    void sendGetFilterRound(DefaultCallback<FilterRoundSchedulesBean> callback, @FieldNameParam(fieldName = "competitionId") String competitionId, @FieldNameParam(fieldName = "type") String type, @FieldNameParam(fieldName = "seasonId") String seasonId, @FieldNameParam(fieldName = "stageId") Object stageId);

    /**
     * Seasons of a competition, the first step of the season, stage and round filter chain.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/filterSeason", responseBean = FilterSeasonSchedulesBean.class)
    void sendGetFilterSeason(DefaultCallback<FilterSeasonSchedulesBean> callback, @FieldNameParam(fieldName = "type") String type, @FieldNameParam(fieldName = "competitionId") String competitionId);

    /**
     * Stages of one season of a competition, the second step of that chain.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/filterStages", responseBean = FilterStageSchedulesBean.class)
    void sendGetFilterStages(DefaultCallback<FilterStageSchedulesBean> callback, @FieldNameParam(fieldName = "competitionId") String competitionId, @FieldNameParam(fieldName = "seasonId") String seasonId);

    /**
     * Paged games of the given competitions; offset and limit are typed Object, and the overload
     * below leaves paging out.
     */
    @RequestApi(url = "http://api.epglive.cdn.prod.example", url_br = "/api/v1/schedule/games", responseBean = GameScheduleBean.class)
    void sendGetGameSchedules(DefaultCallback<GameScheduleBean> callback, @FieldNameParam(fieldName = "competitionIds") Object competitionIds, @FieldNameParam(fieldName = "offset") Object offset, @FieldNameParam(fieldName = "limit") Object limit);

    /** The same request for the competitions' whole schedule (no paging), as ScheduleFragment sends it. */
    @RequestApi(url = "http://api.epglive.cdn.prod.example", url_br = "/api/v1/schedule/games", responseBean = GameScheduleBean.class)
    void sendGetGameSchedules(DefaultCallback<GameScheduleBean> callback, @FieldNameParam(fieldName = "competitionIds") Object competitionIds);

    /**
     * Season schedule for the chosen rounds; roundIds is sent as one string.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/seasonByRound", responseBean = ScheduleSeasonBean.class)
    void sendGetGameSeasonByRoundSchedules(DefaultCallback<ScheduleSeasonBean> callback, @FieldNameParam(fieldName = "competitionId") String competitionId, @FieldNameParam(fieldName = "type") String type, @FieldNameParam(fieldName = "seasonId") String seasonId, @FieldNameParam(fieldName = "roundIds") String roundIds);

    /**
     * Season schedule keyed by both competitionId and sdspCompetitionId.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/schedule/season", responseBean = SeasonScheduleFirstBean.class)
    void sendGetGameSeasonSchedules(DefaultCallback<SeasonScheduleFirstBean> callback, @FieldNameParam(fieldName = "competitionId") String competitionId, @FieldNameParam(fieldName = "sdspCompetitionId") String sdspCompetitionId, @FieldNameParam(fieldName = "type") String type);

    /**
     * Live price of a section for the user; sendGetVodPriceInfo is the on-demand counterpart keyed
     * by programId.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/billing/live/price", responseBean = PriceInfoLiveBean.class)
    void sendGetLivePriceInfo(DefaultCallback<PriceInfoLiveBean> callback, @FieldNameParam(fieldName = "sectionId") String sectionId, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "token") String token);

    /**
     * Login step for a qrId from sendGetQrid; the body comes back unparsed.
     */
    @RequestApi(url = "https://api.passport.prod.example", url_br = "/api/v1/qrcode/login", responseBean = String.class)
    void sendGetLoginQr(DefaultCallback<String> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "qrId") String qrId, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "appplt") String appplt, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "buildId") Object buildId, @FieldNameParam(fieldName = "channel") String channel, @FieldNameParam(fieldName = "mac") String mac, @FieldNameParam(fieldName = "format") String format, @FieldNameParam(fieldName = "packageName") String packageName);

    /**
     * Server time with no parameters, returned as raw text.
     */
    @RequestApi(url = "http://tms.api.prod.example", url_br = "/api/v1/time", responseBean = String.class)
    void sendGetNTPTime(DefaultCallback<String> callback);

    /**
     * Parallel matches, with no parameters.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/parallel/matches", responseBean = MatchingListBean.class)
    void sendGetParallelMatch(DefaultCallback<MatchingListBean> callback);

    /**
     * The callback comes last here, after username, token, userid and snid, all typed Object.
     */
    @RequestApi(url = "https://porder.store.example", url_br = "/api/v1/qrcode/pay", responseBean = QrIdPayObj.class)
    void sendGetPayQrid(@FieldNameParam(fieldName = "username") Object username, @FieldNameParam(fieldName = "token") Object token, @FieldNameParam(fieldName = "userid") Object userid, @FieldNameParam(fieldName = "snid") Object snid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "channel") String channel, @FieldNameParam(fieldName = "vid") String vid, @FieldNameParam(fieldName = "from") String from, DefaultCallback<QrIdPayObj> callback);

    /**
     * Callback without a type argument; the answer parses into VodLiveQRIdBean, whose code is then
     * followed with sendGetQRIdState.
     */
    @RequestApi(url = "https://porder.store.example", url_br = "/api/v1/qrcode/program", responseBean = VodLiveQRIdBean.class)
    void sendGetProgramQRId(DefaultCallback callback, @FieldNameParam(fieldName = "scene") String scene, @FieldNameParam(fieldName = "contentType") String contentType, @FieldNameParam(fieldName = "contentId") String contentId, @FieldNameParam(fieldName = "sectionId") String sectionId, @FieldNameParam(fieldName = "priceId") String priceId, @FieldNameParam(fieldName = "priceDetailId") String priceDetailId, @FieldNameParam(fieldName = "extra") String extra, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "channel") String channel, @FieldNameParam(fieldName = "deviceId") String deviceId, @FieldNameParam(fieldName = "token") String token);

    /**
     * State of a program QR code by qrCodeId.
     */
    @RequestApi(url = "https://porder.store.example", url_br = "/api/v1/qrcode/state", responseBean = VodLiveQRIdStateBean.class)
    void sendGetQRIdState(DefaultCallback<VodLiveQRIdStateBean> callback, @FieldNameParam(fieldName = "qrCodeId") String qrCodeId);

    /**
     * Gets a login QR id; sendGetLoginQr and sendQueryQRstatus take it as qrId.
     */
    @RequestApi(url = "https://api.passport.prod.example", url_br = "/api/v1/qrcode/id", responseBean = QrIdLoginObj.class)
    void sendGetQrid(DefaultCallback<QrIdLoginObj> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "mac") String mac, @FieldNameParam(fieldName = "channel") String channel, @FieldNameParam(fieldName = "appplt") String appplt, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "format") String format, @FieldNameParam(fieldName = "packageName") String packageName);

    /**
     * Competition white list, signed with sign; the answer lists competition_id values.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/schedule/whitelist", responseBean = WhiteListInfo.class)
    void sendGetScheduleWhiteList(DefaultCallback<WhiteListInfo> callback, @FieldNameParam(fieldName = "sign") String sign, @FieldNameParam(fieldName = "appver") String appver);

    /**
     * Stream check for ids, with rom typed Object.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/stream/check", responseBean = StreamCheckResult.class)
    void sendGetStreamCheckResult(DefaultCallback<StreamCheckResult> callback, @FieldNameParam(fieldName = "ids") String ids, @FieldNameParam(fieldName = "rom") Object rom);

    /**
     * The only call with isList set: responseBean names the element class while the callback
     * receives an ArrayList of TeamIconBean.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/v1/teams", responseBean = TeamIconBean.class, isList = true)
    void sendGetTeams(DefaultCallback<ArrayList<TeamIconBean>> callback);

    /**
     * Takes no parameters, and its callback has no type argument.
     */
    @RequestApi(url = "http://api.epglive.cdn.prod.example", url_br = "/api/v1/schedule/three", responseBean = HomeThreeGameScheduleBean.class)
    void sendGetThreeGameSchedules(DefaultCallback callback);

    /**
     * On-demand price of a program for the user, with the same parameter order as
     * sendGetLivePriceInfo.
     */
    @RequestApi(url = "http://api.epg.cdn.prod.example", url_br = "/api/billing/vod/price", responseBean = PriceInfoVodBean.class)
    void sendGetVodPriceInfo(DefaultCallback<PriceInfoVodBean> callback, @FieldNameParam(fieldName = "programId") String programId, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "token") String token);

    /**
     * The callback comes last, after username typed Object and qrNumber.
     */
    @RequestApi(url = "https://porder.store.example", url_br = "/api/v1/qrcode/payStatus", responseBean = QrStatusPayObj.class)
    void sendQueryPayQRstatus(@FieldNameParam(fieldName = "username") Object username, @FieldNameParam(fieldName = "qrNumber") String qrNumber, DefaultCallback<QrStatusPayObj> callback);

    /**
     * Status of a login qrId, returned unparsed.
     */
    @RequestApi(url = "https://api.passport.prod.example", url_br = "/api/v1/qrcode/status", responseBean = String.class)
    void sendQueryQRstatus(DefaultCallback<String> callback, @FieldNameParam(fieldName = "platform") String platform, @FieldNameParam(fieldName = "qrId") String qrId, @FieldNameParam(fieldName = "appplt") String appplt, @FieldNameParam(fieldName = "appver") String appver, @FieldNameParam(fieldName = "appid") String appid, @FieldNameParam(fieldName = "channel") String channel, @FieldNameParam(fieldName = "format") String format, @FieldNameParam(fieldName = "packageName") String packageName);

    /**
     * Data analysis of a match, with matchId typed Object.
     */
    @RequestApi(url = "https://gateway.prod.example/ott-web", url_br = "/api/v1/detail/dataAnalysis", responseBean = DataAnalysisInfo.class)
    void getDataAnalysisInfo(DefaultCallback<DataAnalysisInfo> callback, @FieldNameParam(fieldName = "matchId") Object matchId);

    /**
     * Same answer class as getAccountVipPackage, on a different path, with an added packageId
     * typed Object.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/user/vipPackage", responseBean = AccountVipItem.class)
    void getAccountVipSinglePackage(DefaultCallback<AccountVipItem> callback, @FieldNameParam(fieldName = "token") String token, @FieldNameParam(fieldName = "username") String username, @FieldNameParam(fieldName = "packageId") Object packageId);

    /**
     * One package by packageId, with effectiveTime and channel; its DataBean has the fields of a
     * getVIPPackage entry.
     */
    @RequestApi(url = "https://isports.store.example", url_br = "/api/v1/vip/package", responseBean = VIPPackageBean.class)
    void getVIPPackageById(DefaultCallback<VIPPackageBean> callback, @FieldNameParam(fieldName = "packageId") Object packageId, @FieldNameParam(fieldName = "effectiveTime") String effectiveTime, @FieldNameParam(fieldName = "channel") String channel);
}
