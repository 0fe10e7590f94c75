/*
 * Implements the app's ApiService by forwarding each call to a Retrofit interface proxy. Each
 * proxy is built during construction against a base URL taken from ApiUrls, from a string-key
 * lookup, from a constant on the interface, or from a fixed literal. Many methods pass their
 * arguments through unchanged. Others add values the caller does not supply: the logged-in user's
 * name, token, ppid or snid read from the user center service through ARouter, the version name
 * and channel from BaseApplication statics, a device id from StatisticsTools, a millisecond
 * timestamp, fixed literals, or an MD5 sign. Those added values are read when the method is
 * called, while the returned Observable or Call sends its request only later, when it is
 * subscribed or executed.
 */
package com.zalnera.atv.common.network;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.ConfigBean;
import com.zalnera.atv.common.bean.IconBeans;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.WayPpiObj;
import com.zalnera.atv.common.bean.detail.BuyVerificationBean;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.DetailRecommendBean;
import com.zalnera.atv.common.bean.detail.DetailVideoBean;
import com.zalnera.atv.common.bean.detail.VideoLicenseDataBean;
import com.zalnera.atv.common.bean.home.GameItemData;
import com.zalnera.atv.common.bean.home.HomeDataBean;
import com.zalnera.atv.common.bean.home.HomeGuessBean;
import com.zalnera.atv.common.bean.home.HomeUpdateBean;
import com.zalnera.atv.common.bean.home.HotBean;
import com.zalnera.atv.common.bean.kuran.KuranResponseBean;
import com.zalnera.atv.common.bean.kuran.UperVideosResponseBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionSubject;
import com.zalnera.atv.common.bean.livecenter.CompetitionTypeBean;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleConfigBean;
import com.zalnera.atv.common.bean.livecenter.refresh.RootRealTimeBean;
import com.zalnera.atv.common.bean.longconnect.TokenData;
import com.zalnera.atv.common.bean.moke.feedback.FeedbackData;
import com.zalnera.atv.common.bean.moke.feedback.UploadAuthorizationBean;
import com.zalnera.atv.common.bean.msgcenter.PMsgList;
import com.zalnera.atv.common.bean.msgcenter.RMsgList;
import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.CarouselProgram;
import com.zalnera.atv.common.bean.player.KrBean;
import com.zalnera.atv.common.bean.player.cover.LogoCoverPositionBean;
import com.zalnera.atv.common.bean.ppms.PrizeRecordBean;
import com.zalnera.atv.common.bean.ppms.ReveiveTaskRewardBean;
import com.zalnera.atv.common.bean.ppms.SceneTaskBean;
import com.zalnera.atv.common.bean.ppms.TaskStateBean;
import com.zalnera.atv.common.bean.ppugs.UGSLabelData;
import com.zalnera.atv.common.bean.ppugs.UGSLevelInfo;
import com.zalnera.atv.common.bean.ppugs.UGSLevelRewardData;
import com.zalnera.atv.common.bean.ppugs.UGSPPValueDesc;
import com.zalnera.atv.common.bean.ppugs.UGSTaskBean;
import com.zalnera.atv.common.bean.ppugs.UGSUserLevelHeadInfo;
import com.zalnera.atv.common.bean.ppugs.UGSWeekValueBean;
import com.zalnera.atv.common.bean.ppugs.UGSWelfareData;
import com.zalnera.atv.common.bean.ppugs.UserGrowthInfo;
import com.zalnera.atv.common.bean.search.BaseSearchBean;
import com.zalnera.atv.common.bean.search.fullbean.GlobalVideoBean;
import com.zalnera.atv.common.bean.search.fullbean.TopSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryListResponseBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryVideoResponseBean;
import com.zalnera.atv.common.bean.sign.UGSDataBean;
import com.zalnera.atv.common.bean.sign.UGSRewardData;
import com.zalnera.atv.common.bean.sport.SuspenLineupBean;
import com.zalnera.atv.common.bean.sport.SuspendDataBean;
import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeCancelRequestBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeListRequestBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeListReturnBean;
import com.zalnera.atv.common.bean.subscribe.SubscribeRequestBean;
import com.zalnera.atv.common.bean.topic.HistoryTopicBean;
import com.zalnera.atv.common.bean.topic.TopicBean;
import com.zalnera.atv.common.bean.update.NewUpdateSummaryInfo;
import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;
import com.zalnera.atv.common.bean.usercenter.CouponResponse;
import com.zalnera.atv.common.bean.usercenter.DeleteDataBean;
import com.zalnera.atv.common.bean.usercenter.LoginQRIdBean;
import com.zalnera.atv.common.bean.usercenter.ReceiveVipBean;
import com.zalnera.atv.common.bean.usercenter.RefreshTokenBean;
import com.zalnera.atv.common.bean.usercenter.RegisterVipBean;
import com.zalnera.atv.common.bean.usercenter.SportVipBean;
import com.zalnera.atv.common.bean.usercenter.SportVipTicketNumBean;
import com.zalnera.atv.common.bean.usercenter.UcsGetSvipBean;
import com.zalnera.atv.common.bean.usercenter.SynBean;
import com.zalnera.atv.common.bean.usercenter.TicketListBean;
import com.zalnera.atv.common.bean.usercenter.TicketTotalBean;
import com.zalnera.atv.common.bean.usercenter.TicketValiteBean;
import com.zalnera.atv.common.bean.usercenter.UserBillingBean;
import com.zalnera.atv.common.bean.usercenter.UserCenterDataListBean;
import com.zalnera.atv.common.bean.usercenter.VIPADBean;
import com.zalnera.atv.common.bean.usercenter.VipInfoBean;
import com.zalnera.atv.common.bean.usercenter.buyed.BuyedBean;
import com.zalnera.atv.common.bean.usercenter.buyed.PackageVideosBean;
import com.zalnera.atv.common.bean.usercenter.card.SportsCardExchangeResponse;
import com.zalnera.atv.common.bean.usercenter.card.VideoCardExchangeResponse;
import com.zalnera.atv.common.bean.usercenter.mac.MacUserBean;
import com.zalnera.atv.common.bean.usercenter.mac.VerifyCodeBean;
import com.zalnera.atv.common.bean.usercenter.order.CancelMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.MonthlyResponse;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.bean.usercenter.order.OrderStatusResponse;
import com.zalnera.atv.common.bean.usercenter.order.RecoverMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.SignInfoResponse;
import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.single.TicketExchangeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.ObriLorPayStatusResponse;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderDetailResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QRCodeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.bean.usercenter.videopackage.PackageListResponse;
import com.zalnera.atv.common.bean.usercenter.videopackage.VideoListResponse;
import com.zalnera.atv.common.network.api.AplusApi;
import com.zalnera.atv.common.network.api.AplusApi2;
import com.zalnera.atv.common.network.api.AdDeliveryApi;
import com.zalnera.atv.common.network.api.AppUpdateApi;
import com.zalnera.atv.common.network.api.ClientPackUpdateApi;
import com.zalnera.atv.common.network.api.CompetitionApi;
import com.zalnera.atv.common.network.api.CouponApi;
import com.zalnera.atv.common.network.api.DetailApi;
import com.zalnera.atv.common.network.api.EpgApi;
import com.zalnera.atv.common.network.api.EpgCdnUrl;
import com.zalnera.atv.common.network.api.FeedbackApi;
import com.zalnera.atv.common.network.api.FeedbackApi2;
import com.zalnera.atv.common.network.api.ObriLorPayApi;
import com.zalnera.atv.common.network.api.GlobalSearchApi;
import com.zalnera.atv.common.network.api.GoodsPriceApi;
import com.zalnera.atv.common.network.api.HotRankApi;
import com.zalnera.atv.common.network.api.KuranApi;
import com.zalnera.atv.common.network.api.LauncherApiUrls;
import com.zalnera.atv.common.network.api.LiveDetailApi;
import com.zalnera.atv.common.network.api.MacUserApi;
import com.zalnera.atv.common.network.api.MatchApi;
import com.zalnera.atv.common.network.api.MatchTokenApi;
import com.zalnera.atv.common.network.api.OrderApi;
import com.zalnera.atv.common.network.api.OttApi;
import com.zalnera.atv.common.network.api.PassportApi;
import com.zalnera.atv.common.network.api.PayApi;
import com.zalnera.atv.common.network.api.PrivateMsgApi;
import com.zalnera.atv.common.network.api.RecommendApi;
import com.zalnera.atv.common.network.api.ScheduleApi;
import com.zalnera.atv.common.network.api.SearchApi;
import com.zalnera.atv.common.network.api.SearchApi2;
import com.zalnera.atv.common.network.api.SearchCdnUrl;
import com.zalnera.atv.common.network.api.SitApiUrls;
import com.zalnera.atv.common.network.api.SportsCardApi;
import com.zalnera.atv.common.network.api.SubscribeApi;
import com.zalnera.atv.common.network.api.SyncApi;
import com.zalnera.atv.common.network.api.TaskApi;
import com.zalnera.atv.common.network.api.TimeApi;
import com.zalnera.atv.common.network.api.TvApiUrls;
import com.zalnera.atv.common.network.api.UcsApi;
import com.zalnera.atv.common.network.api.UgsDailyCardApi;
import com.zalnera.atv.common.network.api.UserBillingApi;
import com.zalnera.atv.common.network.api.UserCenterApi;
import com.zalnera.atv.common.network.api.UserGrowthApi;
import com.zalnera.atv.common.network.api.VideoPackageApi;
import com.zalnera.atv.common.network.api.VipApi;
import com.zalnera.atv.common.network.api.VipApi2;
import com.zalnera.atv.common.network.api.VipOrderApi;
import com.zalnera.atv.common.network.api.WayPpiApi;
import com.zalnera.atv.common.retrofit.Retrofits;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.common.utils.Md5Utils;
import com.mivaro.ottstatistics.StatisticsTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Client fields are assigned only during construction and never reassigned afterwards, so every
 * method below reuses the same proxies and keeps no per-request state of its own.
 */
public class NetworkApiRetrofitImpl implements ApiService {

    /**
     * This field initializer runs before the constructor body, so its ApiUrls lookup happens
     * before any other client is built; baseApi backs the carousel, topic, user-center data, SVIP
     * background and ticket-expiry methods.
     */
    private UserCenterApi baseApi = Retrofits.getInterfaceApi(ApiUrls.getAdUrl(), UserCenterApi.class);

    /**
     * Field names do not always match the interface type or base URL they hold; for example
     * aplusApi holds an AppUpdateApi built on the order URL. When changing a method, go by the
     * field's declared type and the URL it was built with, not by its name.
     */
    private PassportApi userApi;
    private VipApi2 vipApi;
    private UcsApi orderApi;
    private AppUpdateApi aplusApi;
    private ClientPackUpdateApi appUpdateApi;
    private UserBillingApi userBillingApi;
    private VipOrderApi ticketApi;
    private VipApi vipReceiveApi;
    private OttApi ottApi;
    private OrderApi orderHistoryApi;
    private ObriLorPayApi obriLorPayApi;
    private SyncApi syncApi;
    private SportsCardApi cardApi;
    private ScheduleApi scheduleApi;
    private MatchApi infoApi;
    private LiveDetailApi liveDetailApi;
    private CompetitionApi competitionListApi;
    private AplusApi2 competitionTypeApi;
    private WayPpiApi suspendApi;
    private GoodsPriceApi goodsPriceApi;
    private EpgApi epgApi;
    /**
     * Three fields share the AdDeliveryApi type but are built on different base URLs (statistics,
     * event and config), so they are not interchangeable: the field a method picks decides which
     * host receives the request.
     */
    private AdDeliveryApi statisticsAdApi;
    private AdDeliveryApi adApi;
    private AdDeliveryApi adDeliveryApi;
    private CouponApi couponApi;
    private MatchTokenApi matchTokenApi;
    private UgsDailyCardApi ugsDailyCardApi;
    private VideoPackageApi videoPackageApi;
    private DetailApi detailApi;
    private TaskApi taskApi;
    private UserGrowthApi userGrowthApi;
    private HotRankApi hotRankApi;
    private PrivateMsgApi privateMsgApi;
    private MacUserApi macUserApi;
    private SearchApi2 searchApi2;
    private GlobalSearchApi globalSearchApi;
    private SearchApi baseSearchApi;
    private RecommendApi recommendApi;
    private KuranApi kuranApi;
    private PayApi payApi;
    private SubscribeApi subscribeApi;
    private FeedbackApi2 upLoadApi;

    /**
     * Each Retrofits.getInterfaceApi call pairs a base URL string with an interface class; the URL
     * getters are read once here, so later methods use whatever base URLs ApiUrls returned at
     * construction time.
     */
    public NetworkApiRetrofitImpl() {

        TimeApi timeApi = Retrofits.getInterfaceApi(ApiUrls.getVipUrl(), TimeApi.class);
        userApi = Retrofits.getInterfaceApi(ApiUrls.getAdvertUrl(), PassportApi.class);

        vipApi = Retrofits.getInterfaceApi(ApiUrls.getPaymentUrl(), VipApi2.class);
        orderApi = Retrofits.getInterfaceApi(ApiUrls.getPlayUrl(), UcsApi.class);
        aplusApi = Retrofits.getInterfaceApi(ApiUrls.getOrderUrl(), AppUpdateApi.class);

        appUpdateApi = Retrofits.getInterfaceApi(ApiUrls.getHistoryUrl(), ClientPackUpdateApi.class);
        userBillingApi = Retrofits.getInterfaceApi(ApiUrls.getSportsUrl(), UserBillingApi.class);

        ticketApi = Retrofits.getInterfaceApi(ApiUrls.getCdnUrl(), VipOrderApi.class);
        vipReceiveApi = Retrofits.getInterfaceApi(ApiUrls.getAccountUrl(), VipApi.class);

        ottApi = Retrofits.getInterfaceApi(ApiUrls.getCommentUrl(), OttApi.class);

        SitApiUrls sitApiUrls = Retrofits.getInterfaceApi(ApiUrls.getDanmakuUrl(), SitApiUrls.class);

        orderHistoryApi = Retrofits.getInterfaceApi(ApiUrls.getWeatherUrl(), OrderApi.class);
        obriLorPayApi = Retrofits.getInterfaceApi(ApiUrls.getNoticeUrl(), ObriLorPayApi.class);

        SearchCdnUrl searchCdnUrl = Retrofits.getInterfaceApi(ApiUrls.getDetailUrl(), SearchCdnUrl.class);
        TvApiUrls tvChatApi = Retrofits.getInterfaceApi(ApiUrls.getTopicUrl(), TvApiUrls.class);

        syncApi = Retrofits.getInterfaceApi(ApiUrls.getUserUrl(), SyncApi.class);
        FeedbackApi feedbackApi = Retrofits.getInterfaceApi(ApiUrls.getPicUrl(), FeedbackApi.class);

        cardApi = Retrofits.getInterfaceApi(ApiUrls.getRecommendUrl(), SportsCardApi.class);

        //赛事
        scheduleApi = Retrofits.getInterfaceApi(ApiUrls.getUrlByKey("schedule"), ScheduleApi.class);

        // Like scheduleApi above, this and the next three clients take their base URL by string
        // key through ApiUrls.getUrlByKey (matchInfo, detailInfo, competitionList,
        // competitionType); a changed or misspelled key silently points the client at whatever
        // getUrlByKey returns for it.
        infoApi = Retrofits.getInterfaceApi(ApiUrls.getUrlByKey("matchInfo"), MatchApi.class);

        liveDetailApi = Retrofits.getInterfaceApi(ApiUrls.getUrlByKey("detailInfo"), LiveDetailApi.class);
        competitionListApi = Retrofits.getInterfaceApi(ApiUrls.getUrlByKey("competitionList"), CompetitionApi.class);

        competitionTypeApi = Retrofits.getInterfaceApi(ApiUrls.getUrlByKey("competitionType"), AplusApi2.class);

        suspendApi = Retrofits.getInterfaceApi(ApiUrls.getSubscribeUrl(), WayPpiApi.class);

        goodsPriceApi = Retrofits.getInterfaceApi(ApiUrls.getReportUrl(), GoodsPriceApi.class);

        epgApi = Retrofits.getInterfaceApi(ApiUrls.getLogUrl(), EpgApi.class);
        EpgCdnUrl epgApi2 = Retrofits.getInterfaceApi(ApiUrls.getRankUrl(), EpgCdnUrl.class);

        statisticsAdApi = Retrofits.getInterfaceApi(ApiUrls.getStatisticsUrl(), AdDeliveryApi.class);
        adApi = Retrofits.getInterfaceApi(ApiUrls.getEventUrl(), AdDeliveryApi.class);
        adDeliveryApi = Retrofits.getInterfaceApi(ApiUrls.getConfigUrl(), AdDeliveryApi.class);

        LauncherApiUrls apiUrls = Retrofits.getInterfaceApi(ApiUrls.getFavoriteUrl(), LauncherApiUrls.class);

        couponApi = Retrofits.getInterfaceApi(ApiUrls.getDomainUrl(), CouponApi.class);
        matchTokenApi = Retrofits.getInterfaceApi(ApiUrls.getPreviewBaseUrl(), MatchTokenApi.class);

        ugsDailyCardApi = Retrofits.getInterfaceApi(ApiUrls.getXingangUrl(), UgsDailyCardApi.class);
        // These two base URLs come from constants declared on the interfaces themselves, converted
        // with toString, rather than from an ApiUrls getter.
        AplusApi aplusApi2 = Retrofits.getInterfaceApi(AplusApi.aplusUrl.toString(), AplusApi.class);
        videoPackageApi = Retrofits.getInterfaceApi(VideoPackageApi.epgBaseUrl.toString(), VideoPackageApi.class);

        // detailApi is the only client whose base URL is a fixed literal, so queryTextSingle keeps
        // using that host regardless of how ApiUrls is configured.
        detailApi = Retrofits.getInterfaceApi("https://epg.api.example/", DetailApi.class);

        //任务中心
        taskApi = Retrofits.getInterfaceApi(ApiUrls.getAuthUrl(), TaskApi.class);

        // userGrowthApi, built on the login URL, serves the head-frame, task-list, label, welfare,
        // week-value, level, level-reward, PP-value and growth-info methods; most of those add the
        // fixed platform code "atv".
        userGrowthApi = Retrofits.getInterfaceApi(ApiUrls.getLoginUrl(), UserGrowthApi.class);

        hotRankApi = Retrofits.getInterfaceApi(ApiUrls.getSearchHotUrl(), HotRankApi.class);
        //私信接口
        privateMsgApi = Retrofits.getInterfaceApi(ApiUrls.getTagUrl(), PrivateMsgApi.class);

        //MAC用户接口
        macUserApi = Retrofits.getInterfaceApi(ApiUrls.getUpgradeUrl(), MacUserApi.class);
        // searchApi2 serves both getTopSearchList and queryTextC, while global and base search use
        // their own clients on other URLs.
        searchApi2 = Retrofits.getInterfaceApi(ApiUrls.getHomeUrl(), SearchApi2.class);

        globalSearchApi = Retrofits.getInterfaceApi(ApiUrls.getSearchUrl(), GlobalSearchApi.class);
        //基础搜索
        baseSearchApi = Retrofits.getInterfaceApi(ApiUrls.getLiveUrl(), SearchApi.class);
        //猜你喜欢 Api
        recommendApi = Retrofits.getInterfaceApi(ApiUrls.getChannelUrl(), RecommendApi.class);

        kuranApi = Retrofits.getInterfaceApi(ApiUrls.getFeedbackUrl(), KuranApi.class);

        payApi = Retrofits.getInterfaceApi(ApiUrls.getPayUrl(), PayApi.class);
        //预约功能接口
        subscribeApi = Retrofits.getInterfaceApi(ApiUrls.getApiBaseUrl(), SubscribeApi.class);

        upLoadApi = Retrofits.getInterfaceApi(ApiUrls.getTvUrl(), FeedbackApi2.class);

    }


    /**
     * Straight pass-through to the WayPpiApi client on the subscribe URL; the five one-letter
     * arguments are forwarded in the same order they arrive.
     */
    @Override
    public io.reactivex.Observable<WayPpiObj> getWayPpi(String a, String i, String c, String v, String e) {
        return suspendApi.getWayPpi(a, i, c, v, e);
    }

    /**
     * All eight filters, including the paging values cur and pnum, are forwarded as strings in
     * their given order to the order-history client.
     */
    @Override
    public io.reactivex.Observable<OrderHistoryResponse> getOrderHistory(String appplt, String wel, String type, String cur, String pnum, String snid, String ppid, String status) {
        return orderHistoryApi.getOrderHistory(appplt, wel, type, cur, pnum, snid, ppid, status);
    }

    /**
     * The caller supplies ppi and token here; unlike getOrderDetail, nothing is read from the user
     * center service.
     */
    @Override
    public io.reactivex.Observable<VipInfoBean> getVipInfo(String ppi, String token) {
        return vipApi.getVipInfo(ppi, token);
    }


    /**
     * The codes, product and appplt values go unchanged to PassportApi.getQrid on the advert-URL
     * client.
     */
    @Override
    public io.reactivex.Observable<LoginQRIdBean> getLoginQrId(String codes, String product, String appplt) {
        return userApi.getQrid(codes, product, appplt);
    }

    /**
     * Adds version name and channel from BaseApplication, and ppid and snid of the logged-in user
     * from the ARouter user center service; ARouter must return a service and getUserInfo a
     * non-null bean, or a NullPointerException is thrown before any request exists.
     */
    @Override
    public io.reactivex.Observable<QRCodeResponse> getQrCode(String platform, String product, String appplt, String qrid, String opt) {
        String version = BaseApplication.sVersionName;
        String channelId = BaseApplication.sChannel;
        //用户登录信息
        UserInfoBean loginInfoItem = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
        String ppid = loginInfoItem.ppid;
        String snid = loginInfoItem.snid;
        Map systemData = StatisticsTools.getSystemData();
        // vid stays null only when getSystemData returns null; if the map exists but has no vid
        // entry, String.valueOf turns the missing value into the four-character text "null", and
        // that text is what gets sent.
        String vid = null;
        if (systemData != null) {
            vid = String.valueOf(systemData.get("vid"));
        }
        // channelId fills two consecutive parameters of createQrCode, so both positions must be
        // kept if that signature changes.
        return orderHistoryApi.createQrCode(platform, product, ppid, snid, qrid, opt, appplt, version, channelId, channelId, vid);
    }

    /**
     * Pass-through to KuranApi.getKrDetail with ppi, usr and reqtype in the same order.
     */
    @Override
    public io.reactivex.Observable<KrBean> getKrBean(String ppi, String usr, String reqtype) {
        return kuranApi.getKrDetail(ppi, usr, reqtype);
    }

    /**
     * Purchase verification goes through the VipOrderApi client on the CDN URL, the same one used
     * for ticket totals and bought lists.
     */
    @Override
    public io.reactivex.Observable<BuyVerificationBean> verifyBuy(String ppi, String usr, String reqtype) {
        return ticketApi.checkBuyVerification(ppi, usr, reqtype);
    }

    /**
     * Pass-through of the four match-analysis values to the MatchApi client built from the
     * matchInfo key.
     */
    @Override
    public io.reactivex.Observable<DataAnalyzeBean> getDataAnalyze(String ppi, String usr, String appplt, String appver) {
        return infoApi.getDataAnalysis(ppi, usr, appplt, appver);
    }

    /**
     * ts is the current time in milliseconds as decimal text, for example 1234567 becomes
     * "1234567"; it is taken when this method runs, not when the Observable is subscribed, so a
     * delayed subscription sends an older stamp.
     */
    @Override
    public io.reactivex.Observable<TicketExchangeResponse> exchangeTicket(String code, String ppi, String token) {
        String ts = String.valueOf(System.currentTimeMillis());
        return ticketApi.exchangeTicket(code, ts, ppi, token);
    }

    /**
     * Takes no arguments; the request is fully defined by OttApi.getRegisterVip on the comment-URL
     * client.
     */
    @Override
    public io.reactivex.Observable<RegisterVipBean> registerVip() {
        return ottApi.getRegisterVip();
    }

    /**
     * The hash is forwarded as the only argument to GoodsPriceApi.getGroupPrices.
     */
    @Override
    public io.reactivex.Observable<GoodsListResponse> getGoodsList(String hash) {
        return goodsPriceApi.getGroupPrices(hash);
    }

    /**
     * Only business, order and username come from the caller; the other four arguments are fixed
     * literals, among them the platform code "atv" and a response format of "json", placed in the
     * positions queryObriLorPayStatus expects.
     */
    @Override
    public io.reactivex.Observable<ObriLorPayStatusResponse> getPayStatus(String business, String order, String username) {
        return obriLorPayApi.queryObriLorPayStatus(business, order, "example.atv.live", "atv", "example.atv.live", username, "json");
    }

    /**
     * A fixed "0" is inserted between pno and username when calling getOrderStatus.
     */
    @Override
    public io.reactivex.Observable<OrderStatusResponse> getOrderStatus(String pno, String p, String username) {
        return orderHistoryApi.getOrderStatus(pno, p, "0", username);
    }

    /**
     * No arguments; the competition type list comes from the AplusApi2 client built from the
     * competitionType key.
     */
    @Override
    public io.reactivex.Observable<CompetitionTypeBean> getCompetitionTypes() {
        return competitionTypeApi.getCompetitionTypes();
    }

    /**
     * The home page and getHomeUpdate both use the OTT client, so a change to its base URL affects
     * both together.
     */
    @Override
    public io.reactivex.Observable<RootBean<HomeDataBean>> getHomeData() {
        return ottApi.getHomePage();
    }

    /**
     * The service is looked up once but getUserInfo is called twice, for username and token; both
     * calls must describe the same logged-in user for the pair to match, and "atv" is added as the
     * platform code.
     */
    @Override
    public io.reactivex.Observable<TaskStateBean> getTaskState(String pno) {
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        return this.taskApi.queryTaskState(iUserCenterService.getUserInfo().username, pno, iUserCenterService.getUserInfo().token, "atv");

    }

    /**
     * The date argument is the current time formatted by DateUtils2 with pattern yyyy-MM-dd,
     * computed per call, so a request built just before midnight carries the earlier day even if
     * it is sent after midnight.
     */
    @Override
    public io.reactivex.Observable<CarouselProgram> getCarouselProgram(String type) {
        return baseApi.getCarouselPrograms(type, DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /**
     * The caller's token is passed unchanged to MatchTokenApi.getMatchToken on the
     * preview-base-URL client.
     */
    @Override
    public io.reactivex.Observable<TokenData> getToken(String token) {
        return matchTokenApi.getMatchToken(token);
    }

    /**
     * Reads username, token and userid of the current user, places a fixed "0" after the token,
     * and puts orderNo last.
     */
    @Override
    public io.reactivex.Observable<OrderDetailResponse> getOrderDetail(String orderNo) {
        UserInfoBean loginInfoItem = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
        return orderHistoryApi.getOrderDetail(loginInfoItem.username, loginInfoItem.token, "0", loginInfoItem.userid, orderNo);
    }

    /**
     * fpToken starts empty and is replaced only when BaseApplication.fpInter is set and its
     * getToken call returns normally; any exception is printed and swallowed, so the request still
     * goes out with the empty value.
     */
    @Override
    public io.reactivex.Observable<UGSRewardData> getRewardData(String drawAction) {
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        String userName = iUserCenterService.getUserInfo().username;
        String token = iUserCenterService.getUserInfo().token;
        String appplt = BaseApplication.sVersionName;
        String fpToken = "";
        try {
            if (BaseApplication.fpInter != null) {
                fpToken = BaseApplication.fpInter.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version name is sent in the appplt position, followed by a fixed "WAP", the
        // fingerprint token and finally drawAction.
        return ugsDailyCardApi.drawBoxPrize(userName, token, appplt, "WAP", fpToken, drawAction);
    }

    /**
     * Sends "atv" and the current username; the user center service must be available, since its
     * result is dereferenced directly.
     */
    @Override
    public io.reactivex.Observable<UGSUserLevelHeadInfo> getUserLevelHeadInfo() {
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        return userGrowthApi.getUserHeadFrame("atv", iUserCenterService.getUserInfo().username);
    }

    /**
     * Uses the same per-call yyyy-MM-dd date as getCarouselProgram, so the category list and the
     * program list are requested for the same day only if built on the same day.
     */
    @Override
    public io.reactivex.Observable<CarouselCategoryBean> getCarouselCategories() {
        return baseApi.getCarouselCategories(DateUtils2.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /**
     * No arguments; returns the page update time from the OTT client, alongside getHomeData.
     */
    @Override
    public io.reactivex.Observable<RootBean<HomeUpdateBean>> getHomeUpdate() {
        return ottApi.getPageUpdateTime();
    }

    /**
     * Sends "atv", then username and token read through two separate getUserInfo calls on the same
     * service.
     */
    @Override
    public io.reactivex.Observable<UGSTaskBean> getTaskList() {
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        return userGrowthApi.getUpStrategy("atv", iUserCenterService.getUserInfo().username, iUserCenterService.getUserInfo().token);
    }

    /**
     * Same fingerprint-token handling as getRewardData: the empty default is kept when fpInter is
     * null or getToken throws, and the exception is only printed.
     */
    @Override
    public io.reactivex.Observable<UGSDataBean> getSignData() {

        String fpToken = "";
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        String userName = iUserCenterService.getUserInfo().username;
        String token = iUserCenterService.getUserInfo().token;
        String appplt = BaseApplication.sVersionName;
        try {
            if (BaseApplication.fpInter != null) {
                fpToken = BaseApplication.fpInter.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Argument order mirrors drawBoxPrize without the draw action: username, token, version
        // name, "WAP", fingerprint token.
        return ugsDailyCardApi.getDailyPcardInfo(userName, token, appplt, "WAP", fpToken);
    }

    /**
     * All nine values, including sign, time and random_str, are computed by the caller and
     * forwarded unchanged to getAuthorizedQrcodeInfo.
     */
    @Override
    public io.reactivex.Observable<String> queryText9(String subvalue, String data, String pid, String vf, String username, String sendMac, String sign, String time, String random_str) {
        return userApi.getAuthorizedQrcodeInfo(subvalue, data, pid, vf, username, sendMac, sign, time, random_str);
    }

    /**
     * QR-code login: the caller supplies the timestamp and sign together with the other values,
     * and they are forwarded unchanged in order.
     */
    @Override
    public io.reactivex.Observable<String> queryTextAlt11(String pid, String appplt, String snid, String machine_info, String domain, String productCenter, String app_key, String itv_id, String timestamp, String sign, String qrid) {
        return userApi.loginByQrcode(pid, appplt, snid, machine_info, domain, productCenter, app_key, itv_id, timestamp, sign, qrid);
    }

    /**
     * Builds a per-call order marker plus version, channel, ppid and snid, then maps the caller's
     * arguments into requestOrderByApp's own order.
     */
    @Override
    public io.reactivex.Observable<OrderResponse> createOrder(String ppi, String appplatform, String vid, String cur, String type, String pno, String hash, String pCode) {

        String version = BaseApplication.sVersionName;
        String channelId = BaseApplication.sChannel;

        // hs joins "atv", ppi and the current millisecond time with no separator; for example ppi
        // "p1" at 123456 ms gives "atvp1123456".
        String hs = "atv" + ppi + System.currentTimeMillis();
        //用户登录信息
        UserInfoBean loginInfoItem = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
        String ppid = loginInfoItem.ppid;
        String snid = loginInfoItem.snid;
        // TextUtils.isEmpty is true for both null and "", so either falls back to the fixed
        // literal; any other type value is sent as it is.
        String ky = TextUtils.isEmpty(type) ? "example.atv.live" : type;
        // The order here differs from this method's parameters: pno and hash come before vid, ky
        // sits between the two channelId copies, and cur is last.
        return orderHistoryApi.requestOrderByApp(ppi, appplatform, ppid, snid, pno, hash, vid, version, channelId, ky, channelId, hs, pCode, cur);
    }

    /**
     * The id is forwarded as the only argument to GoodsPriceApi.getSinglePrice.
     */
    @Override
    public io.reactivex.Observable<SinglePriceResponse> getSinglePrice(String id) {
        return goodsPriceApi.getSinglePrice(id);
    }

    /**
     * Monthly-subscription lookup; searchMonthly, cancelMonthly and recoverMonthly all take
     * appplt, wel, snid and ppid in that order.
     */
    @Override
    public io.reactivex.Observable<MonthlyResponse> searchMonthly(String appplt, String wel, String snid, String ppid) {
        return orderHistoryApi.searchMonthly(appplt, wel, snid, ppid);
    }

    /**
     * The sign is the Md5Utils hash of the URL-encoded text type&ppi& followed by a fixed suffix;
     * encoding turns each & into %26, so for type "A" and ppi "B" the hashed text starts with
     * A%26B%26, while letters, digits and underscores pass through unchanged.
     */
    @Override
    public io.reactivex.Observable<VideoCardExchangeResponse> exchangeVideoCard(String type, String ppi) {
        String sign = "";
        String encodedParam = "";

        String md5Param = type + "&" + ppi + "&SIGN_KEY_PLACEHOLDER";

        try {
            // "UTF-8" is a charset every Java platform must support, so this catch is not expected
            // to run; if it did, the message is logged with an empty tag and signing still goes
            // ahead.
            encodedParam = URLEncoder.encode(md5Param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.d("", "手动提交卡密兑换时，进行URL转码时崩溃了");
        }
        sign = Md5Utils.md5Text(encodedParam);


        // A fixed literal sits between ppi and sign, and the request goes through the VipApi2
        // client on the payment URL.
        return vipApi.exchangeVideoCard(type, ppi, "exampleott", sign);
    }

    /**
     * Paged catalog for a category from the OTT client, with str, uid and pid forwarded in order.
     */
    @Override
    public io.reactivex.Observable<SecondCategoryVideoResponseBean> getPagedCategoryVideos(String str, String uid, String pid) {
        return ottApi.getEpgCatalog(str, uid, pid);
    }


    /**
     * subvalue and sendMac are sent to addChannelMacUser on the config-URL client.
     */
    @Override
    public io.reactivex.Observable<String> queryTextTriple(String subvalue, String data, String sendMac) {
        return adDeliveryApi.addChannelMacUser(subvalue, sendMac);
    }

    /**
     * No arguments; the SVIP purchase background is fetched from baseApi.
     */
    @Override
    public io.reactivex.Observable<RootBean<SVIPImgResponse>> getSvipImg() {
        return baseApi.getBuyVipBg();
    }

    /**
     * The refresh type is forwarded unchanged to PassportApi.refreshToken.
     */
    @Override
    public io.reactivex.Observable<RefreshTokenBean> refreshToken(String type) {
        return userApi.refreshToken(type);
    }

    /**
     * History topics for an area come from baseApi, as does getTopic for current topics.
     */
    @Override
    public io.reactivex.Observable<RootBean<HistoryTopicBean>> getHistoryTopic(String area) {
        return baseApi.getHistoryTopics(area);
    }


    /**
     * The site id is forwarded as the only argument to the catalog list endpoint on the OTT
     * client.
     */
    @Override
    public io.reactivex.Observable<CategoryListResponseBean> getCategoryList(String siteId) {
        return ottApi.getCatalogList(siteId);
    }

    /**
     * The video package client uses the base URL constant declared on VideoPackageApi, not an
     * ApiUrls getter.
     */
    @Override
    public io.reactivex.Observable<PackageListResponse> getPackageList(String sitecode) {
        return videoPackageApi.getChannelPackageList(sitecode);
    }

    /**
     * Only the fixed platform code "atv" is sent; no user data is read.
     */
    @Override
    public io.reactivex.Observable<UGSLabelData> getLabelData() {
        return userGrowthApi.getLabel("atv");
    }

    /**
     * Like getLabelData, sends only "atv" and needs no logged-in user.
     */
    @Override
    public io.reactivex.Observable<UGSWelfareData> getWelfareData() {
        return userGrowthApi.getWelfare("atv");
    }

    /**
     * data goes to getByUrl on the statistics-URL client, not on adApi or adDeliveryApi, which
     * share the same type but other hosts.
     */
    @Override
    public io.reactivex.Observable<String> queryTextV(String data) {
        return statisticsAdApi.getByUrl(data);
    }


    /**
     * Sends "atv" before the OEM id.
     */
    @Override
    public io.reactivex.Observable<SceneTaskBean> getSceneTask(String sOemId) {
        return taskApi.getSceneTask("atv", sOemId);
    }

    /**
     * verType is the only int argument; the caller computes time and sign, and the
     * ClientPackUpdateApi client on the history URL receives them unchanged.
     */
    @Override
    public io.reactivex.Observable<NewUpdateSummaryInfo> getNewUpdateSummary(String oem, int verType, String verCode, String verName, String producetcenter, String scustomer, String schannel, String time, String sign) {
        return appUpdateApi.getNewUpdateSummary(oem, verType, verCode, verName, producetcenter, scustomer, schannel, time, sign);
    }


    /**
     * This uses the aplusApi field, which holds an AppUpdateApi on the order URL; the previous
     * method's appUpdateApi is a different client on another URL.
     */
    @Override
    public io.reactivex.Observable<UpdateSummaryInfo> getUpdateSummary(String ppi, String customer, String sign, String version) {
        return aplusApi.getAppUpdate(ppi, customer, sign, version);
    }

    /**
     * Adds version name, a channel code from ChannelUtils2, the BaseApplication channel, the same
     * "atv"+ppi+millis marker as createOrder, and a device id from system data.
     */
    @Override
    public io.reactivex.Observable<OrderResponse> createSvipOrder(String ppi, String appplatform, String cur, String type, String vid, String pno, String username, String tn) {
        String version = BaseApplication.sVersionName;
        String os = ChannelUtils2.getChannelCode();
        String channelId = BaseApplication.sChannel;
        String hs = "atv" + ppi + System.currentTimeMillis();
        Map systemData = StatisticsTools.getSystemData();
        String macDeviceId = null;
        if (systemData != null) {
            // As in getQrCode, a system-data map without a vid entry yields the text "null" rather
            // than null.
            macDeviceId = String.valueOf(systemData.get("vid"));
        }
        // channelId fills the last two positions of requestOrder, after the ChannelUtils2 code.
        return orderHistoryApi.requestOrder(ppi, appplatform, cur, version, hs, macDeviceId, type, os, channelId, channelId);
    }

    /**
     * ppi and token come from the caller and go to the CDN-URL ticket client.
     */
    @Override
    public io.reactivex.Observable<TicketTotalBean> getTicketTotal(String ppi, String token) {
        return ticketApi.getTicketTotal(ppi, token);
    }

    /**
     * Current topics for an area come from baseApi; getHistoryTopic uses the same client.
     */
    @Override
    public io.reactivex.Observable<RootBean<TopicBean>> getTopic(String area) {
        return baseApi.getTopic(area);
    }

    /**
     * The match category list comes from the matchInfo-key client, not from competitionListApi.
     */
    @Override
    public io.reactivex.Observable<CompetitionBean> getCompetition() {
        return infoApi.getMatchCategories();
    }

    /**
     * Goes to the client built on the fixed literal base URL, so its host is not taken from
     * ApiUrls.
     */
    @Override
    public io.reactivex.Observable<String> queryTextSingle(String data) {
        return detailApi.getDetailJson(data);
    }

    /**
     * Same inputs as queryTextTriple, but calls obtainPassageByMacUser on the same config-URL
     * client.
     */
    @Override
    public io.reactivex.Observable<String> queryTextTriple2(String subvalue, String data, String sendMac) {
        return adDeliveryApi.obtainPassageByMacUser(subvalue, sendMac);
    }


    /**
     * No arguments; the VIP ad list is read from the OTT client.
     */
    @Override
    public io.reactivex.Observable<RootBean<VIPADBean>> getVipAd() {
        return ottApi.getVipAdList();
    }

    /**
     * No arguments; icons are read from the OTT client.
     */
    @Override
    public io.reactivex.Observable<IconBeans> getIcons() {
        return ottApi.getIcons();
    }

    /**
     * Sends "atv" and the current username; the user center service must return a non-null user
     * bean.
     */
    @Override
    public io.reactivex.Observable<UGSWeekValueBean> getWeekValue() {
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        return userGrowthApi.queryWeekLimit("atv", iUserCenterService.getUserInfo().username);
    }


    /**
     * Needs no user: only "atv" is sent.
     */
    @Override
    public io.reactivex.Observable<UGSLevelInfo> getLevelInfo() {
        return userGrowthApi.getLevelInfo("atv");
    }

    /**
     * level comes first, then "atv", then the current username.
     */
    @Override
    public io.reactivex.Observable<UGSLevelRewardData> getLevelReward(String level) {
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        return userGrowthApi.getLevelReward(level, "atv", iUserCenterService.getUserInfo().username);
    }

    /**
     * Cancels a monthly agreement with the same four values searchMonthly takes.
     */
    @Override
    public io.reactivex.Observable<CancelMonthResponse> cancelMonthly(String appplt, String wel, String snid, String ppid) {
        return orderHistoryApi.cancelMonthAgreement(appplt, wel, snid, ppid);
    }

    /**
     * Sign info needs only appplt, wel and snid, without ppid.
     */
    @Override
    public io.reactivex.Observable<SignInfoResponse> getSignInfo(String appplt, String wel, String snid) {
        return orderHistoryApi.getSignInfo(appplt, wel, snid);
    }

    /**
     * No arguments; the game items come from the OTT client's match table endpoint.
     */
    @Override
    public io.reactivex.Observable<RootBean<GameItemData>> getGameItems() {
        return ottApi.getMatchTable();
    }

    /**
     * Fixed "6" goes in the second position and fixed "0" in the sixth; code is last, and username
     * and token come from one getUserInfo call.
     */
    @Override
    public io.reactivex.Observable<String> queryTextPair(String code, String usrid) {
        UserInfoBean userInfo = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
        return this.taskApi.executeSceneTask(userInfo.username, "6", userInfo.token, "atv", usrid, "0", code);
    }

    /**
     * The channel is forwarded to the OTT lineup endpoint; getSuspendData and getSuspendEvent take
     * the same channel value.
     */
    @Override
    public io.reactivex.Observable<RootBean<SuspenLineupBean>> getSuspenLineup(String channel) {
        return ottApi.getMatchLineup(channel);
    }


    /**
     * proxy and appId are forwarded unchanged to the billing client on the sports URL.
     */
    @Override
    public io.reactivex.Observable<UserBillingBean> getUserBilling(String proxy, String appId) {
        return userBillingApi.getUserBilling(proxy, appId);
    }

    /**
     * The params map, key and channel go unchanged to the schedule client built from the schedule
     * key.
     */
    @Override
    public io.reactivex.Observable<ScheduleBean> getSchedule(Map<String, String> params, String key, String channel) {
        return this.scheduleApi.getScheduleByChannel(params, key, channel);
    }

    /**
     * Returns a Retrofit Call rather than an Observable: nothing is sent until the caller executes
     * or enqueues it, and a Call runs only once unless cloned.
     */
    @Override
    public Call<PackageVideosBean> getPackageVideosCall(Map<String, Object> params) {
        return payApi.getPackageList(params);
    }


    @Override
    public io.reactivex.Observable<RootBean<List<HotBean>>> getHotList(String pno, String isBackUp) {
        // getAreaCode is read twice; a null or empty code becomes "", so for example a null area
        // code is sent as an empty value while "cn" is sent as "cn".
        String ky = TextUtils.isEmpty(AppConfigInfo.getAreaCode()) ? "" : AppConfigInfo.getAreaCode();
        // Beyond pno and isBackUp, adds the area value, "atv", a fixed literal and the version
        // name.
        return hotRankApi.getHotCategory(pno, isBackUp, ky, "atv", "example.atv.live", BaseApplication.sVersionName);
    }

    /**
     * The Retrofit Response wrapper lets the caller see the HTTP status and headers, not just the
     * parsed list.
     */
    @Override
    public io.reactivex.Observable<Response<List<SynBean>>> syncData(Map<String, String> headMap, String username, String token, String userid, String devId) {
        return syncApi.getSynData(headMap, username, token, userid, devId);
    }

    /**
     * Token exchange login; all values, including sign, are computed by the caller and forwarded
     * in order.
     */
    @Override
    public io.reactivex.Observable<String> queryTextAlt9(String pid, String vf, String username, String sendMac, String first, String second, String third, String returnParams, String sign) {
        return userApi.exTokenLogin(pid, vf, username, sendMac, first, second, third, returnParams, sign);
    }

    /**
     * Calls subscribeApi.batchOrder with the user id and returns a raw RootBean with no type
     * argument.
     */
    @Override
    public io.reactivex.Observable<RootBean> getRootData(String userId) {
        return subscribeApi.batchOrder(userId);
    }


    /**
     * No arguments and no user data are sent.
     */
    @Override
    public io.reactivex.Observable<UGSPPValueDesc> getPpValueDesc() {
        return userGrowthApi.getPpValueDesc();
    }

    /**
     * detailId is an int, unlike getRealTimeData, which takes its id as a string.
     */
    @Override
    public io.reactivex.Observable<DetailInfoBean> getDetailInfo(Map<String, String> headMap, int detailId) {
        return liveDetailApi.getSectionDetail(headMap, detailId);
    }

    /**
     * isBackUp is forwarded as a string, as in getHotList, to the OTT detail endpoint.
     */
    @Override
    public io.reactivex.Observable<DetailHotDramaBean> getHotDrama(String pno, String isBackUp) {
        return ottApi.getDetailAll(pno, isBackUp);
    }

    /**
     * username and token come from two getUserInfo calls, "atv" is added, and the play-tracking
     * values follow in the caller's order.
     */
    @Override
    public io.reactivex.Observable<String> queryTextF5(String code, String usrid, String itemid, String starttime, String playtime) {
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        return this.taskApi.executeTask(iUserCenterService.getUserInfo().username, code, iUserCenterService.getUserInfo().token, "atv", usrid, itemid, starttime, playtime);
    }

    /**
     * Real-time match data uses the same headers map and detailInfo-key client as getDetailInfo.
     */
    @Override
    public io.reactivex.Observable<RootRealTimeBean> getRealTimeData(Map<String, String> headMap, String detailId) {
        return liveDetailApi.getMatchReal(headMap, detailId);
    }

    /**
     * Returns an unexecuted Call; the caller decides whether to run it synchronously or enqueue
     * it.
     */
    @Override
    public Call<DetailOverviewBean> getOverviewCall(Map<String, String> params) {
        return epgApi.getDetailOverviewByParams(params);
    }

    /**
     * Returns the raw OkHttp ResponseBody, which is not parsed here; whoever consumes it must
     * close it to release the connection.
     */
    @Override
    public Call<ResponseBody> getResponseBodyCall(Map<String, String> headMap) {
        return epgApi.getSyncAllRaw(headMap);
    }

    /**
     * Top searches arrive as a list of lists, parsed by the search client on the home URL.
     */
    @Override
    public io.reactivex.Observable<List<List<TopSearchBean>>> getTopSearchList() {
        return searchApi2.getTopSearch();
    }

    /**
     * Reads username and token through two getUserInfo calls on the same service.
     */
    @Override
    public io.reactivex.Observable<UserGrowthInfo> getUserGrowthInfo() {
        IUserCenterService iUserCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        return this.userGrowthApi.getUserGrowthInfo(iUserCenterService.getUserInfo().username, iUserCenterService.getUserInfo().token);
    }

    /**
     * All eight values, including the header map and callback, are forwarded unchanged.
     */
    @Override
    public io.reactivex.Observable<LogoCoverPositionBean> getLogoCoverPosition(Map<String, String> headers, String format, String callback, String referer, String grade, String uid, String cov, String logoSize) {
        return liveDetailApi.getCoverPosition(headers, format, callback, referer, grade, uid, cov, logoSize);
    }

    /**
     * No arguments; the user-center data list comes from baseApi.
     */
    @Override
    public io.reactivex.Observable<RootBean<UserCenterDataListBean>> getUserCenterData() {
        return baseApi.getUserCenterData();
    }

    /**
     * Uses adApi on the event URL, not the config-URL client that the MAC-user methods use.
     */
    @Override
    public io.reactivex.Observable<String> queryTextDefault() {
        return adApi.getConfig();
    }

    /**
     * Same inputs as cancelMonthly, sent to recoverMonthly.
     */
    @Override
    public io.reactivex.Observable<RecoverMonthResponse> recoverMonthly(String appplt, String wel, String snid, String ppid) {
        return orderHistoryApi.recoverMonthly(appplt, wel, snid, ppid);
    }

    /**
     * The channel is forwarded to the OTT suspend-data endpoint.
     */
    @Override
    public io.reactivex.Observable<RootBean<SuspendDataBean>> getSuspendData(String channel) {
        return ottApi.getSuspendData(channel);
    }

    /**
     * Sorting and paging values are strings and type is an int; all are passed to
     * competitionListApi unchanged.
     */
    @Override
    public io.reactivex.Observable<CompetitionSubject> getCompetitionSubject(String sort, String page, String pagesize, int type) {
        return this.competitionListApi.getCompetitionSubject(sort, page, pagesize, type);
    }

    /**
     * The five values go unchanged to the VipApi client on the account URL.
     */
    @Override
    public io.reactivex.Observable<ReceiveVipBean> receiveVip(String channelid, String mac, String ip, String pInfo, String pCode) {
        return vipReceiveApi.receiveVipByChannel(channelid, mac, ip, pInfo, pCode);
    }

    /**
     * All eight values, including username and token, come from the caller rather than from the
     * user center service.
     */
    @Override
    public io.reactivex.Observable<UcsGetSvipBean> getGiveVipInfo(String mac, String goodsNo, String username, String token,
                                                                  String appPlt, String appId, String appVer, String channel) {
        return orderApi.getGiveVipInfo(mac, goodsNo, username, token, appPlt, appId, appVer, channel);
    }

    /**
     * The four values go to getUserCouponCount on the sports-card client.
     */
    @Override
    public io.reactivex.Observable<SportVipTicketNumBean> getSportVipTicketNum(String pno, String appRef, String appUtype, String username) {
        return cardApi.getUserCouponCount(pno, appRef, appUtype, username);
    }

    /**
     * Paging arguments index and count are strings, forwarded with timestamp unchanged.
     */
    @Override
    public io.reactivex.Observable<BuyedBean> getBuyedList(String pp, String wel, String timestamp, String index, String count) {
        return ticketApi.getBuyedList(pp, wel, timestamp, index, count);
    }

    /**
     * Uses the same CDN-URL ticket client as getBuyedList.
     */
    @Override
    public io.reactivex.Observable<SportVipBean> getSportVip(String pp, String wel) {
        return ticketApi.getSportVipBuyedList(pp, wel);
    }

    /**
     * Same signature as getSecondCategoryVideos, but calls getKrMediaList instead of
     * getFourKMediaList.
     */
    @Override
    public io.reactivex.Observable<SecondCategoryVideoResponseBean> getCategoryVideos(String stm, String pageSize, String rf, String childRootId) {
        return ottApi.getKrMediaList(stm, pageSize, rf, childRootId);
    }

    /**
     * The headers map is forwarded to globalSearchApi.search; getGlobalVideoList calls
     * searchLongCache with the same kind of map.
     */
    @Override
    public io.reactivex.Observable<GlobalVideoBean> searchGlobalVideos(Map<String, Object> headers) {
        return globalSearchApi.search(headers);
    }

    /**
     * The channel is forwarded to the OTT suspend-event endpoint.
     */
    @Override
    public io.reactivex.Observable<RootBean<SuspendEventBean>> getSuspendEvent(String channel) {
        return ottApi.getSuspendEvent(channel);
    }

    @Override
    public io.reactivex.Observable<SportsCardExchangeResponse> exchangeSportsCard(String username, String param, String type) {
        // Arguments are reordered here: activateCard receives type first, then username, then
        // param.
        return cardApi.activateCard(type, username, param);
    }

    @Override
    public io.reactivex.Observable<SecondCategoryVideoResponseBean> getSecondCategoryVideos(String stm, String pageSize, String rf, String childRootId) {
        return ottApi.getFourKMediaList(stm, pageSize, rf, childRootId);
    }

    /**
     * Same input as searchGlobalVideos, routed to searchLongCache.
     */
    @Override
    public io.reactivex.Observable<GlobalVideoBean> getGlobalVideoList(Map<String, Object> headers) {
        return globalSearchApi.searchLongCache(headers);
    }

    /**
     * All six values are forwarded unchanged to getOpenId, with sign computed by the caller.
     */
    @Override
    public io.reactivex.Observable<String> queryText6(String type, String data, String pid, String timestamps, String sign, String count) {
        return userApi.getOpenId(type, data, pid, timestamps, sign, count);
    }


    /**
     * No arguments; the schedule config comes from the matchInfo-key client.
     */
    @Override
    public io.reactivex.Observable<ScheduleConfigBean> getScheduleConfig() {
        return infoApi.getScheduleConfig();
    }

    /**
     * id and vpid go to the OTT license endpoint.
     */
    @Override
    public io.reactivex.Observable<VideoLicenseDataBean> getVideoLicense(String id, String vpid) {
        return ottApi.getVideoLicense(id, vpid);
    }

    /**
     * str, uid and pId go to the OTT detail preview endpoint.
     */
    @Override
    public io.reactivex.Observable<RootBean<DetailVideoBean>> getDetailVideo(String str, String uid, String pId) {
        return ottApi.getDetailPreview(str, uid, pId);
    }

    /**
     * The header map is passed last, after the four query values.
     */
    @Override
    public io.reactivex.Observable<FilterSearchBean> filterSearch(String q, String isAly, String idx, String from, Map<String, Object> header) {
        return epgApi.getFilterSearch(q, isAly, idx, from, header);
    }

    /**
     * All five match values are forwarded in order to getMatchInfo.
     */
    @Override
    public io.reactivex.Observable<MatchFullInfoBean> getMatchFullInfo(String ppi, String usr, String appplt, String ky, String type) {
        return infoApi.getMatchInfo(ppi, usr, appplt, ky, type);
    }


    /**
     * No arguments; the back config comes from the OTT client.
     */
    @Override
    public io.reactivex.Observable<RootBean<ConfigBean>> getConfig() {
        return ottApi.getBackConfig();
    }

    /**
     * The RequestBody is forwarded as given; this method builds no body itself.
     */
    @Override
    public io.reactivex.Observable<String> uploadWithBody(Map<String, String> headers, String property, String deviceId, RequestBody photo) {
        return syncApi.postData(headers, property, deviceId, photo);
    }

    /**
     * The data string goes to searchQuery on the home-URL search client.
     */
    @Override
    public io.reactivex.Observable<String> queryTextC(String data) {
        return searchApi2.searchQuery(data);
    }

    /**
     * Uses the FeedbackApi2 client on the TV URL, the same one submitFeedback uses.
     */
    @Override
    public io.reactivex.Observable<UploadAuthorizationBean> getUploadAuthorization(String url) {
        return upLoadApi.getUploadAuthorization(url);
    }

    /**
     * Like deleteData but adds an id after the property value.
     */
    @Override
    public io.reactivex.Observable<DeleteDataBean> deleteDataWithExtra(Map<String, String> headers, String url, String property, String id) {
        return syncApi.deleteDataById(headers, url, property, id);
    }

    /**
     * Second ad-delivery variant with the same eleven values as queryText11, calling
     * deliverAdIpadSecond on the statistics client.
     */
    @Override
    public io.reactivex.Observable<String> queryTextC11(String mac_address, String ip, String productcenter, String channelbundle, String publisher, String dispatchid, String sentdomain, String time, String pu, String sign, String clientmac) {
        return statisticsAdApi.deliverAdIpadSecond(mac_address, ip, productcenter, channelbundle, publisher, dispatchid, sentdomain, time, pu, sign, clientmac);
    }

    /**
     * headers, url and property go unchanged to syncApi.deleteData.
     */
    @Override
    public io.reactivex.Observable<DeleteDataBean> deleteData(Map<String, String> headers, String url, String property) {
        return syncApi.deleteData(headers, url, property);
    }


    /**
     * The headers map is the only input to getKuranFeed.
     */
    @Override
    public io.reactivex.Observable<KuranResponseBean> getKuranResponse(Map<String, Object> headers) {
        return kuranApi.getKuranFeed(headers);
    }

    /**
     * The three return flags are strings and are forwarded unchanged.
     */
    @Override
    public io.reactivex.Observable<DetailOverviewBean> getDetailOverview(String siteId, String id, String from, String intf, String returnSchedule, String returnDetail, String returnTabList) {
        return epgApi.getDetailOverview(siteId, id, from, intf, returnSchedule, returnDetail, returnTabList);
    }


    /**
     * code, type and living are ints; all six values go to baseApi.getTicketExpireTime.
     */
    @Override
    public io.reactivex.Observable<RootBean<TicketValiteBean>> validateTicket(String pno, String appRef, String appUtype, int code, int type, int living) {
        return baseApi.getTicketExpireTime(pno, appRef, appUtype, code, type, living);
    }

    /**
     * No arguments; uses the base search client on the live URL.
     */
    @Override
    public io.reactivex.Observable<BaseSearchBean> getBaseSearch() {
        return baseSearchApi.searchBase();
    }

    /**
     * First ad-delivery variant; same inputs as queryTextC11 but calls deliverAdIpad.
     */
    @Override
    public io.reactivex.Observable<String> queryText11(String mac_address, String ip, String productcenter, String channelbundle, String publisher, String dispatchid, String sentdomain, String time, String pu, String sign, String clientmac) {
        return statisticsAdApi.deliverAdIpad(mac_address, ip, productcenter, channelbundle, publisher, dispatchid, sentdomain, time, pu, sign, clientmac);
    }

    /**
     * All thirteen values, with version and pageSize as ints, are forwarded to getTvboxRecommend.
     */
    @Override
    public io.reactivex.Observable<DetailRecommendBean> getDetailRecommend(String pid, String mfrom, String deviceid, String apptype, int version, String cate, String lid, String from, int pageSize, String s, String bid, String secate, String grade) {
        return recommendApi.getTvboxRecommend(pid, mfrom, deviceid, apptype, version, cate, lid, from, pageSize, s, bid, secate, grade);
    }

    /**
     * ch, code and type go to the coupon client on the domain URL.
     */
    @Override
    public io.reactivex.Observable<CouponResponse> getCoupons(String ch, String code, int type) {
        return couponApi.queryCoupons(ch, code, type);
    }

    /**
     * The eight ticket-list values are forwarded to the EPG client on the log URL.
     */
    @Override
    public io.reactivex.Observable<TicketListBean> getTicketList(String appplatform, String ver, String timestamp, String pageindex, String channelid, String sitecode, String token, String appid) {
        return epgApi.getTicketList(appplatform, ver, timestamp, pageindex, channelid, sitecode, token, appid);
    }

    /**
     * puid, maxid and uid are forwarded to getUperVideos on the kuran client.
     */
    @Override
    public io.reactivex.Observable<UperVideosResponseBean> getUperVideos(String puid, String maxid, String uid) {
        return kuranApi.getUperVideos(puid, maxid, uid);
    }

    /**
     * The int i sits between rootid and the two string values.
     */
    @Override
    public io.reactivex.Observable<VideoListResponse> getVideoList(String rootid, int i, String rt, String rn2) {
        return this.videoPackageApi.getVideoList(rootid, i, rt, rn2);
    }

    /**
     * Unpacks eight fields from the request bean into reportRemind; the bean must be non-null, or
     * a NullPointerException is thrown here.
     */
    @Override
    public io.reactivex.Observable<RootBean> addSubscribe(SubscribeRequestBean subscribeRequestBean) {

        return subscribeApi.reportRemind(subscribeRequestBean.objId, subscribeRequestBean.objType, subscribeRequestBean.objTitle, subscribeRequestBean.userName, subscribeRequestBean.beginTime, subscribeRequestBean.noticeRule, subscribeRequestBean.terminalType, subscribeRequestBean.remark);
    }

    /**
     * Sends objId, objType and userId from the bean to cancelOrder.
     */
    @Override
    public io.reactivex.Observable<RootBean> cancelSubscribe(SubscribeCancelRequestBean subscribeCancelRequestBean) {
        return subscribeApi.cancelOrder(subscribeCancelRequestBean.objId, subscribeCancelRequestBean.objType, subscribeCancelRequestBean.userId);
    }

    /**
     * Paging values pageNo and pageSize come from the bean, after the object and user ids.
     */
    @Override
    public io.reactivex.Observable<RootBean<SubscribeListReturnBean>> listSubscribe(SubscribeListRequestBean subscribeListRequestBean) {
        return subscribeApi.getOrderList(subscribeListRequestBean.objId, subscribeListRequestBean.objType, subscribeListRequestBean.userId, subscribeListRequestBean.pageNo, subscribeListRequestBean.pageSize);
    }

    @Override
    public io.reactivex.Observable<HomeGuessBean> getHomeGuess(String cate, int size, String apptype, String apiMode, String pid) {
        // The user id comes from AtvUtils.getUsernameOrDefault, and the area code is sent as read,
        // without the empty-string fallback getHotList applies.
        String userId = AtvUtils.getUsernameOrDefault();
        String host = AppConfigInfo.getAreaCode();
        return recommendApi.getGuessRecommend(userId, cate, size, host, apptype, apiMode, pid);
    }

    /**
     * The feedback text and photo body go unchanged to postFeedbackData.
     */
    @Override
    public io.reactivex.Observable<FeedbackData> submitFeedback(String spcontent, RequestBody photo) {
        return upLoadApi.postFeedbackData(spcontent, photo);
    }

    /**
     * username and token come from one getUserInfo call, "atv" is added, and flag is last.
     */
    @Override
    public io.reactivex.Observable<ReveiveTaskRewardBean> receiveTaskReward(String flag) {
        UserInfoBean userInfo = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();

        return this.taskApi.receivePrizeReward(userInfo.username, userInfo.token, "atv", flag);
    }

    /**
     * Unlike receiveTaskReward, every user field here comes from the caller; index and count are
     * ints.
     */
    @Override
    public io.reactivex.Observable<PrizeRecordBean> getPrizeRecords(String username, String token, String id, String userChannel, String snid, String ppid, int index, int count) {
        return this.taskApi.queryPrizeRecord(username, token, id, userChannel, snid, ppid, index, count);
    }

    @Override
    public io.reactivex.Observable<RMsgList> postMsgList(PMsgList param) {
        // A null argument becomes a fresh PMsgList, so the values sent are whatever that object's
        // getters return by default.
        PMsgList pMsgList = param == null ? new PMsgList() : param;
        return privateMsgApi.getPrivateMessages(pMsgList.getUsername(), pMsgList.getToken(), pMsgList.getType(), pMsgList.getDevice(), pMsgList.getPagesize(),
                pMsgList.getPageno(), pMsgList.getFormat());
    }

    /**
     * The RequestBody is forwarded unchanged to getVerifyCode.
     */
    @Override
    public io.reactivex.Observable<VerifyCodeBean> getVerifyCode(RequestBody reqBodyMap) {
        return macUserApi.getVerifyCode(reqBodyMap);
    }

    /**
     * The body and verifyCode go to loginByUid on the upgrade-URL client.
     */
    @Override
    public io.reactivex.Observable<MacUserBean> bindMacUser(RequestBody reqBodyMap, String verifyCode) {
        return macUserApi.loginByUid(reqBodyMap, verifyCode);
    }
}
