/*
 * Singleton facade in front of an ApiService built by NetworkApiRetrofitImpl. Most methods forward
 * their arguments unchanged. The rest add values the caller does not pass: the "atv" platform
 * string, the version name, the area code, the device MAC and the logged-in user looked up through
 * ARouter. Many public methods are aliases that issue the same service call or forward to another
 * method here. A few calls skip apiService and use Retrofit interfaces on other hosts, either
 * cached in fields on first use or requested from Retrofits on each call.
 */
package com.zalnera.atv.common.network;

import android.app.Activity;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImg;
import com.zalnera.atv.common.network.api.CarouselApi;
import com.zalnera.atv.common.bean.usercenter.svip.QrStatusResponse;
import com.zalnera.atv.common.bean.exit.ExitRecommendResponse;
import com.zalnera.atv.common.network.api.CompetitionApi;
import com.zalnera.atv.common.retrofit.Retrofits;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.network.api.LiveCenterApi;
import com.zalnera.atv.common.bean.kuran.KuranResponseBean;
import com.zalnera.atv.common.bean.kuran.UperVideosResponseBean;
import com.zalnera.atv.common.network.api.PorderApi;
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
import com.zalnera.atv.common.bean.player.KrBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionSubject;
import com.zalnera.atv.common.bean.livecenter.CompetitionTypeBean;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.LineupBean;
import com.zalnera.atv.common.bean.livecenter.MatchEventBean;
import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.bean.livecenter.NormalInfoBean;
import com.zalnera.atv.common.bean.player.cover.LogoCoverPositionBean;
import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleConfigBean;
import com.zalnera.atv.common.bean.livecenter.refresh.RootRealTimeBean;
import com.zalnera.atv.common.bean.moke.feedback.FeedbackData;
import com.zalnera.atv.common.bean.moke.feedback.UploadAuthorizationBean;
import com.zalnera.atv.common.bean.msgcenter.PMsgList;
import com.zalnera.atv.common.bean.msgcenter.RMsgList;
import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.CarouselProgram;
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
import com.zalnera.atv.common.bean.usercenter.RefreshTokenBean;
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
import com.zalnera.atv.common.bean.usercenter.order.CancelMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.MonthlyResponse;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.bean.usercenter.order.OrderStatusResponse;
import com.zalnera.atv.common.bean.usercenter.order.RecoverMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.SignInfoResponse;
import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.single.TicketExchangeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.bean.usercenter.svip.ObriLorPayStatusResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderDetailResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QRCodeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.bean.usercenter.videopackage.PackageListResponse;
import com.zalnera.atv.common.bean.usercenter.videopackage.VideoListResponse;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.DeviceUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The one entry point the screens use for backend requests. Each method hands its arguments to
 * the retrofit-backed ApiService; values the callers do not pass (version, platform, the
 * logged-in user) are filled in here.
 */
public class NetworkHelper {

    /**
     * Sent as the platform and often also in the app id or type slots; for example,
     * fetchUserInfoString passes it three times and fetchPpi twice.
     */
    private static final String APP_PLT = "atv";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile NetworkHelper instance;

    private final ApiService apiService;

    /**
     * Private, so outside this class getInstance is the only way to get a helper, and all callers
     * share the one ApiService made here.
     */
    private NetworkHelper() {
        apiService = new NetworkApiRetrofitImpl();
    }

    public static NetworkHelper getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    private static UserInfoBean userInfo() {
        // The user center service is looked up through ARouter on every call, so a login or logout
        // is picked up by the next request without caching here.
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean userInfo = service != null ? service.getUserInfo() : null;
        // When the service or its user is missing, an empty UserInfoBean is returned, so callers
        // can read username and token without a null check on the bean.
        return userInfo != null ? userInfo : new UserInfoBean();
    }

    private static String version() {
        // The version name held in BaseApplication, sent as appver or version by many requests
        // below.
        return BaseApplication.sVersionName;
    }

    private static Map<String, String> detailParams(String vid) {
        // Query map shared by fetchDetailOverview and buildVideoRequest, so both synchronous
        // detail calls send the same vid, platform, version and area code.
        Map<String, String> params = new HashMap<>();
        params.put("vid", vid);
        params.put("appplt", APP_PLT);
        params.put("appver", version());
        // The area code is read when the map is built, so each request carries the code current at
        // that moment.
        params.put("ppi", AppConfigInfo.getAreaCode());
        return params;
    }

    // ---------------------------------------------------------------- home / config

    public Observable<RootBean<HomeDataBean>> fetchHomeData() {
        return apiService.getHomeData();
    }

    public Observable<RootBean<HomeUpdateBean>> fetchHomeUpdate() {
        return apiService.getHomeUpdate();
    }

    public Observable<RootBean<ConfigBean>> fetchConfig() {
        return apiService.getConfig();
    }

    public Observable<IconBeans> fetchIcons() {
        // fetchIcons and getIcons issue the same request.
        return apiService.getIcons();
    }

    public Observable<IconBeans> getIcons() {
        return apiService.getIcons();
    }

    public Observable<RootBean<GameItemData>> fetchGameItems() {
        // fetchGameItems and getSportsGameList are two names for the same game-list request.
        return apiService.getGameItems();
    }

    public Observable<RootBean<GameItemData>> getSportsGameList() {
        return apiService.getGameItems();
    }

    public Observable<RootBean<VIPADBean>> getVIPAD() {
        return apiService.getVipAd();
    }

    public Observable<RootBean<TopicBean>> fetchTopicList(String id) {
        // The result is already composed with ioToMain, so the subscriber runs on the main thread
        // without adding schedulers itself.
        return apiService.getTopic(id).compose(RxUtils.ioToMain());
    }

    public Observable<RootBean<HistoryTopicBean>> fetchHistoryTopic(String area) {
        return apiService.getHistoryTopic(area);
    }

    public Observable<HomeGuessBean> getHomeGuess(String cate, int size, String apptype, String apiMode, boolean filterYourlike) {
        // The boolean goes out as "1" or "0". Like fetchTopicList, this call already has ioToMain
        // applied, although the existing comment further down does not list it.
        return apiService.getHomeGuess(cate, size, apptype, apiMode, filterYourlike ? "1" : "0").compose(RxUtils.ioToMain());
    }

    public Observable<RootBean<List<HotBean>>> getHotRank(String pno, String type) {
        // pno and type pass through unchanged; no user or version values are added.
        return apiService.getHotList(pno, type);
    }

    /** Plain JSON config (the svip pages read cover_up_prompt from it). */
    public Observable<String> fetchPlainString() {
        return apiService.queryTextDefault();
    }

    /** A GET of an absolute URL (ad impression / completion reports). */
    public Observable<String> fetchRawString(String url) {
        return apiService.queryTextV(url);
    }

    /** Detail JSON of one program, read as a string. */
    public Observable<String> fetchHomeGuess(String cid) {
        return apiService.queryTextSingle(cid);
    }

    /** Private messages of the message center. */
    public Observable<RMsgList> fetchMsgList(PMsgList param) {
        return apiService.postMsgList(param);
    }

    // ---------------------------------------------------------------- update / feedback

    public Observable<UpdateSummaryInfo> fetchUpdateSummary() {
        // The old update check is keyed by platform, channel, version name and the MAC address
        // from DeviceUtils.
        return apiService.getUpdateSummary(APP_PLT, BaseApplication.sChannel, version(), DeviceUtils.getMacAddress());
    }

    public Observable<NewUpdateSummaryInfo> fetchNewUpdateSummary() {
        // The newer check sends the version code, "android" twice, APP_PLT twice, the version name
        // twice and the SDK level as a string, for example "28" on API level 28.
        return apiService.getNewUpdateSummary(APP_PLT, BaseApplication.sVersionCode, "android", APP_PLT, "android",
                version(), version(), String.valueOf(Build.VERSION.SDK_INT), BaseApplication.sChannel);
    }

    public Observable<UploadAuthorizationBean> fetchUploadAuth(String fileName) {
        // Only the file name is sent; the returned authorization is what the upload step works
        // with.
        return apiService.getUploadAuthorization(fileName);
    }

    public Observable<FeedbackData> submitFeedback(String sign, RequestBody body) {
        // The sign and the prepared body come from the caller unchanged.
        return apiService.submitFeedback(sign, body);
    }

    // ---------------------------------------------------------------- ads / mac user

    /** Start-up ad of this device (ad position 501027). */
    public Observable<String> fetchUserInfoString() {
        // Builds the device profile here: the MAC twice, manufacturer, model, OS release, build
        // display id, the version name and the user name from userInfo(), which comes from an
        // empty bean when no user is logged in.
        return apiService.queryText11(APP_PLT, DeviceUtils.getMacAddress(), Build.MANUFACTURER, Build.MODEL, APP_PLT,
                APP_PLT, DeviceUtils.getMacAddress(), userInfo().username, Build.VERSION.RELEASE, version(), Build.DISPLAY);
    }

    /** Exit ad of this device (ad position 501009). */
    public Observable<String> fetchUserInfoWithChannel() {
        // Same arguments as fetchUserInfoString; only the service method differs.
        return apiService.queryTextC11(APP_PLT, DeviceUtils.getMacAddress(), Build.MANUFACTURER, Build.MODEL, APP_PLT,
                APP_PLT, DeviceUtils.getMacAddress(), userInfo().username, Build.VERSION.RELEASE, version(), Build.DISPLAY);
    }

    /**
     * The exit page's recommendations: pageSize elements of the navigation recommendation block id
     * (the navigation service that also serves the competition list block).
     */
    public Observable<ExitRecommendResponse> fetchExitRecommend(String id, String pageSize) {
        // Bypasses apiService: the INetworkApi interface on the competition CDN host is requested
        // from Retrofits on each call, and results arrive on the main thread.
        return Retrofits.getInterfaceApi(CompetitionApi.cdnUrl.toString(), INetworkApi.class)
                .getRecommendData(id, pageSize).compose(RxUtils.ioToMain());
    }

    /** Asks whether this mac may take the channel passage (mac filter). */
    public Observable<String> fetchSignedToken() {
        // The first argument is the MAC, the second is always empty and the third is the current
        // user name.
        return apiService.queryTextTriple2(DeviceUtils.getMacAddress(), "", userInfo().username);
    }

    /** Binds this mac to the logged-in user. */
    public Observable<String> fetchUserToken() {
        // Same three arguments as fetchSignedToken, sent to a different service method.
        return apiService.queryTextTriple(DeviceUtils.getMacAddress(), "", userInfo().username);
    }

    // ---------------------------------------------------------------- detail

    public Observable<DetailOverviewBean> fetchDetailOverviewRaw(String ppi, String vid) {
        // The first argument is always empty and APP_PLT fills two slots around the version name;
        // getDetailOverview and getVideoDetail both forward here.
        return apiService.getDetailOverview("", APP_PLT, version(), APP_PLT, "android", ppi, vid);
    }

    public Observable<DetailOverviewBean> getDetailOverview(String ppi, String vid) {
        return fetchDetailOverviewRaw(ppi, vid);
    }

    public Observable<DetailOverviewBean> getVideoDetail(String ppi, String vid) {
        return fetchDetailOverviewRaw(ppi, vid);
    }

    /** Synchronous: callers run it on a worker thread. */
    public DetailOverviewBean fetchDetailOverview(String vid) throws IOException {
        // execute() blocks and throws IOException on network failure, while body() returns null
        // for a non-successful HTTP response, so callers must handle both a thrown exception and a
        // null result.
        return apiService.getOverviewCall(detailParams(vid)).execute().body();
    }

    public Call<ResponseBody> buildVideoRequest(String vid) {
        // The Call is returned unexecuted, so the caller chooses execute or enqueue and reads the
        // raw ResponseBody itself; getVideoDetailSyn forwards here.
        return apiService.getResponseBodyCall(detailParams(vid));
    }

    public Call<ResponseBody> getVideoDetailSyn(String vid) {
        return buildVideoRequest(vid);
    }

    public Observable<RootBean<DetailVideoBean>> fetchDetailVideo(String vid, String num, String origin) {
        // vid, num and origin pass through unchanged.
        return apiService.getDetailVideo(vid, num, origin);
    }

    public Observable<DetailHotDramaBean> fetchHotDrama(String vid, String infoId) {
        // vid and infoId pass through unchanged.
        return apiService.getHotDrama(vid, infoId);
    }

    public Observable<DetailRecommendBean> fetchRecommend(int type, String videoId, int num, boolean filterYourlike) {
        // Variant without tags: type fills the slot that fetchRecommendWithTags fills with infoId,
        // the catalogue ids go out empty, and filterYourlike becomes "1" or "0".
        return apiService.getDetailRecommend(userInfo().username, APP_PLT, APP_PLT, version(), type, videoId, "", "",
                num, AppConfigInfo.getAreaCode(), "", "", filterYourlike ? "1" : "0");
    }

    public Observable<DetailRecommendBean> fetchRecommendWithTags(int infoId, String videoId, String cataId, String topCataId,
                                                                  int num, boolean filterYourlike) {
        // Same argument layout as fetchRecommend, with the caller's catalogue ids in place of the
        // two empty strings.
        return apiService.getDetailRecommend(userInfo().username, APP_PLT, APP_PLT, version(), infoId, videoId, cataId,
                topCataId, num, AppConfigInfo.getAreaCode(), "", "", filterYourlike ? "1" : "0");
    }

    public Observable<VideoLicenseDataBean> fetchVideoLicense(String segmentId, String epgId) {
        // segmentId and epgId pass through unchanged.
        return apiService.getVideoLicense(segmentId, epgId);
    }

    public Observable<BuyVerificationBean> fetchBuyVerification(String username, String token, String vid) {
        // The caller supplies username and token; getBuyVerificationInfo forwards here.
        return apiService.verifyBuy(username, token, vid);
    }

    public Observable<BuyVerificationBean> getBuyVerificationInfo(String username, String token, String vid) {
        return fetchBuyVerification(username, token, vid);
    }

    public Observable<SinglePriceResponse> fetchSinglePrice(String id) {
        // fetchSinglePrice, getSinglePrice and getGoodsPrice are three names for one request.
        return apiService.getSinglePrice(id);
    }

    public Observable<SinglePriceResponse> getSinglePrice(String id) {
        return apiService.getSinglePrice(id);
    }

    public Observable<SinglePriceResponse> getGoodsPrice(String id) {
        return apiService.getSinglePrice(id);
    }

    public Observable<PackageListResponse> fetchPackageList(String vid) {
        // fetchPackageList and getPackageList issue the same request.
        return apiService.getPackageList(vid);
    }

    public Observable<PackageListResponse> getPackageList(String vid) {
        return apiService.getPackageList(vid);
    }

    /** Synchronous: callers run it on a worker thread. */
    public PackageVideosBean fetchPackageVideos(Map<String, Object> params) throws IOException {
        // Blocking like fetchDetailOverview. The params map is passed through untouched, and a
        // non-successful response yields null.
        return apiService.getPackageVideosCall(params).execute().body();
    }

    public Observable<VideoListResponse> getVideoList(String packageId, int page) {
        // Pages the package's videos; the version name and area code are added here.
        return apiService.getVideoList(packageId, page, version(), AppConfigInfo.getAreaCode());
    }

    public Observable<KrBean> getKrData(String ppi, String usr, String reqtype) {
        // ppi, usr and reqtype come from the caller; nothing is added.
        return apiService.getKrBean(ppi, usr, reqtype);
    }

    // ---------------------------------------------------------------- search / category

    public Observable<BaseSearchBean> fetchBaseSearch() {
        return apiService.getBaseSearch();
    }

    public Observable<List<List<TopSearchBean>>> fetchTopSearch() {
        // Results arrive as nested lists of TopSearchBean.
        return apiService.getTopSearchList();
    }

    /** Search suggestions for a keyword, as the raw string. */
    public Observable<String> fetchTokenString(String keyword) {
        return apiService.queryTextC(keyword);
    }

    /** longCache picks the long-cached search address. */
    public Observable<GlobalVideoBean> searchGlobalMap(boolean longCache, Map<String, Object> params) {
        // Two different service methods take the same params map; the boolean only chooses which
        // one is called.
        return longCache ? apiService.getGlobalVideoList(params) : apiService.searchGlobalVideos(params);
    }

    public Observable<GlobalVideoBean> searchGlobal(boolean longCache, String keyword) {
        Map<String, Object> params = new HashMap<>();
        // kw is the only key sent by the simple search.
        params.put("kw", keyword);
        return searchGlobalMap(longCache, params);
    }

    public Observable<GlobalVideoBean> searchGlobalScoped(boolean longCache, String from, String keyword, int scope) {
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        params.put("kw", keyword);
        // The map holds Object values, so the int scope is stored boxed next to the two strings.
        params.put("searchScope", scope);
        return searchGlobalMap(longCache, params);
    }

    public Observable<CategoryListResponseBean> fetchCategoryList(String cataId, Activity activity) {
        // Only cataId reaches the service; fetchCategoryList and getCategoryList issue the same
        // request.
        return apiService.getCategoryList(cataId);
    }

    public Observable<CategoryListResponseBean> getCategoryList(String cataId, Activity activity) {
        return apiService.getCategoryList(cataId);
    }

    public Observable<SecondCategoryVideoResponseBean> fetchSecondCategoryPaged(String cataId, String parentCata, Activity activity) {
        // Adds the area code to the two catalogue ids; getSecondCategoryVideos forwards here.
        return apiService.getPagedCategoryVideos(cataId, parentCata, AppConfigInfo.getAreaCode());
    }

    public Observable<SecondCategoryVideoResponseBean> getSecondCategoryVideos(String cataId, String parentCata, Activity activity) {
        return fetchSecondCategoryPaged(cataId, parentCata, activity);
    }

    /** "KR" media list. */
    public Observable<SecondCategoryVideoResponseBean> fetchSecondCategory(String topCate, String secondCate, String pageIndex, String pageSize) {
        // The paging values stay strings and pass through unchanged.
        return apiService.getCategoryVideos(topCate, secondCate, pageIndex, pageSize);
    }

    /** "4K" media list. */
    public Observable<SecondCategoryVideoResponseBean> fetchSecondCategorySecure(String topCate, String secondCate, String pageIndex, String pageSize) {
        // Same four arguments as fetchSecondCategory, sent to a different service method.
        return apiService.getSecondCategoryVideos(topCate, secondCate, pageIndex, pageSize);
    }

    public Observable<FilterSearchBean> searchFilter(Map<String, Object> params, Activity activity) {
        // The first argument is always empty, and platform and version go before the caller's
        // filter map; filterSearch forwards here.
        return apiService.filterSearch("", APP_PLT, version(), APP_PLT, params);
    }

    public Observable<FilterSearchBean> filterSearch(Map<String, Object> params, Activity activity) {
        return searchFilter(params, activity);
    }

    public Observable<CarouselCategoryBean> getCarouselCategory() {
        return apiService.getCarouselCategories();
    }

    public Observable<CarouselProgram> getCarouselProgram(String categoryId) {
        // categoryId passes through unchanged.
        return apiService.getCarouselProgram(categoryId);
    }

    // ---------------------------------------------------------------- live center / sports

    public Observable<CompetitionBean> fetchCompetitions() {
        // fetchCompetitions and getCompetitionList issue the same request.
        return apiService.getCompetition();
    }

    public Observable<CompetitionBean> getCompetitionList() {
        return apiService.getCompetition();
    }

    public Observable<CompetitionSubject> fetchCompetitionSubject() {
        // Sends APP_PLT twice, the version name and a fixed int 0; getCompetitionSubjectList
        // forwards here.
        return apiService.getCompetitionSubject(APP_PLT, APP_PLT, version(), 0);
    }

    public Observable<CompetitionSubject> getCompetitionSubjectList() {
        return fetchCompetitionSubject();
    }

    public Observable<CompetitionTypeBean> fetchCompetitionType() {
        return apiService.getCompetitionTypes();
    }

    public Observable<ScheduleBean> fetchSchedule() {
        // A new empty map goes out on every call, together with APP_PLT and the sports channel
        // from BaseApplication; getAllSchedule forwards here.
        return apiService.getSchedule(new HashMap<String, String>(), APP_PLT, BaseApplication.sSportsChannel);
    }

    public Observable<ScheduleBean> getAllSchedule() {
        return fetchSchedule();
    }

    public Observable<ScheduleConfigBean> fetchScheduleConfig() {
        // fetchScheduleConfig and getScheduleConfig issue the same request.
        return apiService.getScheduleConfig();
    }

    public Observable<ScheduleConfigBean> getScheduleConfig() {
        return apiService.getScheduleConfig();
    }

    public Observable<DetailInfoBean> fetchDetailInfo(int sectionId) {
        // Like fetchSchedule, a new empty map goes first; only the section id varies.
        return apiService.getDetailInfo(new HashMap<String, String>(), sectionId);
    }

    public Observable<RootRealTimeBean> fetchRealTime(String matchIds) {
        // matchIds is a single string, passed as given with a new empty map.
        return apiService.getRealTimeData(new HashMap<String, String>(), matchIds);
    }

    public Observable<DataAnalyzeBean> fetchDataAnalyze(String status, String matchId) {
        // The last two arguments go out empty. getDataAnalysis adds ioToMain on top of this, while
        // this method sets no schedulers.
        return apiService.getDataAnalyze(status, matchId, "", "");
    }

    public Observable<DataAnalyzeBean> getDataAnalysis(String status, String matchId) {
        return fetchDataAnalyze(status, matchId).compose(RxUtils.ioToMain());
    }

    public Observable<MatchFullInfoBean> fetchMatchInfo(String status, String matchId) {
        // The three trailing arguments go out empty.
        return apiService.getMatchFullInfo(status, matchId, "", "", "");
    }

    public Observable<LogoCoverPositionBean> fetchLogoCover(String programId, String programRegisterType, String competitionId,
                                                            String competitionRegisterType, String imageIdentification,
                                                            String imageRegisterType, String imageType) {
        // A new empty map goes first, followed by the seven program, competition and image values
        // unchanged.
        return apiService.getLogoCoverPosition(new HashMap<String, String>(), programId, programRegisterType, competitionId,
                competitionRegisterType, imageIdentification, imageRegisterType, imageType);
    }

    public Observable<RootBean<SuspendDataBean>> fetchSuspendData(String matchId) {
        // The three suspend calls each take only the match id.
        return apiService.getSuspendData(matchId);
    }

    public Observable<RootBean<SuspendEventBean>> fetchSuspendEvent(String matchId) {
        return apiService.getSuspendEvent(matchId);
    }

    public Observable<RootBean<SuspenLineupBean>> fetchSuspendLineup(String matchId) {
        return apiService.getSuspenLineup(matchId);
    }

    /**
     * The match-center calls of LiveCenterApi.ScheduleMatchInfo (base match info, lineup, text
     * events, normal info), on that interface's own host (its test host for internal builds).
     */
    private LiveCenterApi.ScheduleMatchInfo matchInfoApi;

    private LiveCenterApi.ScheduleMatchInfo matchInfoApi() {
        // Built on first use and reused afterwards. The host is picked once, so changing
        // BaseApplication.isInternal after the first call does not move later requests.
        if (matchInfoApi == null) {
            String host = BaseApplication.isInternal ? LiveCenterApi.ScheduleMatchInfo.HOST_TEST.toString()
                    : LiveCenterApi.ScheduleMatchInfo.HOST.toString();
            matchInfoApi = Retrofits.getInterfaceApi(host, LiveCenterApi.ScheduleMatchInfo.class);
        }
        return matchInfoApi;
    }

    // These four, fetchUperVideos and fetchTopicList deliver on the main thread: their callers subscribe UI
    // consumers directly
    public Observable<MatchInfoBean> getMatchInfo(long matchId) {
        return matchInfoApi().getMatchInfo(matchId).compose(RxUtils.ioToMain());
    }

    public Observable<LineupBean> getMatchLineup(long matchId) {
        // Same cached interface and schedulers as getMatchInfo.
        return matchInfoApi().getMatchLineup(matchId).compose(RxUtils.ioToMain());
    }

    public Observable<MatchEventBean> getMatchEvent(long matchId) {
        return matchInfoApi().getMatchEvent(matchId).compose(RxUtils.ioToMain());
    }

    public Observable<NormalInfoBean> getNormalInfo(long matchId) {
        // The match id is a long here, while the sports and data calls above take string ids.
        return matchInfoApi().getNormalInfo(matchId).compose(RxUtils.ioToMain());
    }

    // ---------------------------------------------------------------- kuran

    public Observable<KuranResponseBean> fetchKuran(HashMap<String, Object> params) {
        // The caller builds the whole parameter map.
        return apiService.getKuranResponse(params);
    }

    public Observable<UperVideosResponseBean> fetchUperVideos(String uid, String page, String orderby) {
        // page and orderby stay strings.
        return apiService.getUperVideos(uid, page, orderby).compose(RxUtils.ioToMain());
    }

    // ---------------------------------------------------------------- cloud subscribe

    public Observable<RootBean> subscribe(SubscribeRequestBean requestBean) {
        // The request bean is passed unchanged; the result is a RootBean with no data type.
        return apiService.addSubscribe(requestBean);
    }

    public Observable<RootBean> cancelSubscription(SubscribeCancelRequestBean requestBean) {
        return apiService.cancelSubscribe(requestBean);
    }

    public Observable<RootBean<SubscribeListReturnBean>> fetchSubscriptionList(SubscribeListRequestBean requestBean) {
        // The listing returns a typed RootBean, unlike subscribe and cancelSubscription.
        return apiService.listSubscribe(requestBean);
    }

    /** Uploads the local subscriptions, given as one JSON array. */
    public Observable<RootBean> fetchRootByKey(String json) {
        return apiService.getRootData(json);
    }

    // ---------------------------------------------------------------- login / user

    public Observable<LoginQRIdBean> fetchLoginQrId(String from, String uid, String channel) {
        // from, uid and channel pass through unchanged.
        return apiService.getLoginQrId(from, uid, channel);
    }

    /** Login status of a QR id. */
    public Observable<String> fetchStringWithNineArgs(String from, String qrId, String appPlt, String appId, String appVer,
                                                      String deviceType, String channelId, String uid, String format) {
        // All nine values come from the caller; nothing is added here.
        return apiService.queryText9(from, qrId, appPlt, appId, appVer, deviceType, channelId, uid, format);
    }

    public Observable<String> loginByQR(String from, String qrid, String username, String token, String appplt, String appid,
                                        String appver, String devicetype, String channel, String uid, String format) {
        // All eleven values come from the caller, including the platform and version that other
        // methods fill in themselves.
        return apiService.queryTextAlt11(from, qrid, username, token, appplt, appid, appver, devicetype, channel, uid, format);
    }

    public Observable<String> loginByToken(String username, String token, String uid, String appplt, String appid,
                                           String appver, String devicetype, String channel, String format) {
        // Token login: the caller supplies every value, as in loginByQR.
        return apiService.queryTextAlt9(username, token, uid, appplt, appid, appver, devicetype, channel, format);
    }

    public Observable<String> getUserOpenId(String userName, String canal, String timestamp, String sign) {
        // The caller supplies the timestamp and sign; the format is fixed to "json" and the last
        // argument is empty.
        return apiService.queryText6(userName, canal, timestamp, sign, "json", "");
    }

    public Observable<RefreshTokenBean> refreshToken(String refreshToken) {
        // Only the refresh token is sent; the caller stores the new tokens from RefreshTokenBean.
        return apiService.refreshToken(refreshToken);
    }

    public Observable<VipInfoBean> fetchVipInfo(String username, String token) {
        // fetchVipInfo and getVipInfo issue the same request.
        return apiService.getVipInfo(username, token);
    }

    public Observable<VipInfoBean> getVipInfo(String username, String token) {
        return apiService.getVipInfo(username, token);
    }

    public Observable<TicketTotalBean> getTicketTotal(String username, String token) {
        // getTicketTotal and getVipTicketNum both return the ticket total for the given
        // credentials.
        return apiService.getTicketTotal(username, token);
    }

    public Observable<TicketTotalBean> getVipTicketNum(String username, String token) {
        return apiService.getTicketTotal(username, token);
    }

    public Observable<SportVipBean> fetchSportVip(String username, String token) {
        // Only username and token are sent.
        return apiService.getSportVip(username, token);
    }

    public Observable<SportVipBean> getTvsportsVip(String username, String token, String source) {
        return apiService.getSportVip(username, token);
    }

    public Observable<UcsGetSvipBean> getGiveVipInfo(String mac, String goodsNo, String username, String token,
                                                     String appPlt, String appId, String appVer, String channel) {
        // All eight values come from the caller.
        return apiService.getGiveVipInfo(mac, goodsNo, username, token, appPlt, appId, appVer, channel);
    }

    public Observable<SportVipTicketNumBean> getTvSportsVipNum(String channelId, String sign, String username, String type) {
        // The caller computes the sign; this method only forwards it.
        return apiService.getSportVipTicketNum(channelId, sign, username, type);
    }

    public Observable<UserBillingBean> getUserGrowthInfo(String username, String token) {
        // Forwards to the billing request and returns UserBillingBean; fetchUserGrowth is the call
        // that returns UserGrowthInfo.
        return apiService.getUserBilling(username, token);
    }

    public Observable<RootBean<UserCenterDataListBean>> fetchUserCenterData() {
        return apiService.getUserCenterData();
    }

    public Observable<RootBean<SVIPImgResponse>> fetchSvipImg() {
        // Goes through apiService and returns SVIPImgResponse data, unlike getSVIPImg below.
        return apiService.getSvipImg();
    }

    /** The same buy-VIP background request as fetchSvipImg, read into SVIPImg. */
    public Observable<RootBean<SVIPImg>> getSVIPImg() {
        // A CarouselApi interface on the ad URL from ApiUrls, requested from Retrofits on each
        // call instead of going through apiService.
        return Retrofits.getInterfaceApi(ApiUrls.getAdUrl(), CarouselApi.class).getSVIPImg();
    }

    public Observable<RootBean<TicketValiteBean>> fetchValidTickets(String username, String token) {
        return apiService.validateTicket(username, token, "1", 1, 1, 50);
    }

    public Observable<TicketListBean> fetchTicketList(String pageIndex) {
        UserInfoBean userInfo = userInfo();
        // Credentials are joined as username|token, for example "u1|t1"; if both bean fields are
        // null the value becomes "null|null". The page size is fixed at "20".
        return apiService.getTicketList(pageIndex, "20", userInfo.username + "|" + userInfo.token, BaseApplication.sChannel,
                APP_PLT, APP_PLT, version(), "json");
    }

    public Observable<CouponResponse> fetchCoupon(String username, String token, int type) {
        return apiService.getCoupons(username, token, type);
    }

    public Observable<PrizeRecordBean> fetchPrizeRecord(int page, int size) {
        UserInfoBean userInfo = userInfo();
        // Username and token come from the current user, not from the caller; page and size pass
        // through as ints.
        return apiService.getPrizeRecords(userInfo.username, userInfo.token, "", APP_PLT, "", APP_PLT, page, size);
    }

    public Observable<BuyedBean> fetchBuyed(String username, String token, String type, String pageIndex, String pageSize) {
        return apiService.getBuyedList(username, token, type, pageIndex, pageSize);
    }

    public Observable<BuyedBean> getBuyedList(String username, String token, String type, String pageIndex, String pageSize) {
        // fetchBuyed and getBuyedList issue the same request.
        return apiService.getBuyedList(username, token, type, pageIndex, pageSize);
    }

    // ---------------------------------------------------------------- history / favorites sync

    public Observable<Response<List<SynBean>>> fetchSynBeans(Map<String, String> headers, String username, String type,
                                                             String from, String version) {
        // Returns the whole Retrofit Response, so callers can read the status code and headers as
        // well as the list; pullFromServer issues the same request.
        return apiService.syncData(headers, username, type, from, version);
    }

    public Observable<Response<List<SynBean>>> pullFromServer(Map<String, String> headers, String username, String type,
                                                              String from, String version) {
        return apiService.syncData(headers, username, type, from, version);
    }

    public Observable<String> postJsonMap(Map<String, String> headers, String username, String type, String json) {
        // The JSON string is sent as is, in a body typed application/json with UTF-8; nothing here
        // checks that it parses.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return apiService.uploadWithBody(headers, username, type, body);
    }

    public Observable<String> pushFavorites(Map<String, String> headers, String username, String type, String json) {
        // Alias of postJsonMap.
        return postJsonMap(headers, username, type, json);
    }

    public Observable<DeleteDataBean> deleteDataShort(Map<String, String> headers, String username, String type) {
        // Returns the typed DeleteDataBean; deleteFavorites issues the same request.
        return apiService.deleteData(headers, username, type);
    }

    public Observable<String> deleteFavorites(Map<String, String> headers, String username, String type) {
        // The bean is mapped through String.valueOf, so subscribers get its toString text instead
        // of the bean.
        return apiService.deleteData(headers, username, type).map(String::valueOf);
    }

    public Observable<DeleteDataBean> deleteData(Map<String, String> headers, String username, String type, String cid) {
        // Adds cid to the username and type that deleteDataShort sends, on a separate service
        // method.
        return apiService.deleteDataWithExtra(headers, username, type, cid);
    }

    // ---------------------------------------------------------------- pay / order

    public Observable<GoodsListResponse> fetchGoodsList(String groupId) {
        return apiService.getGoodsList(groupId);
    }

    public Observable<GoodsListResponse> getGoodsList(String groupId) {
        // fetchGoodsList and getGoodsList(String) issue the same request.
        return apiService.getGoodsList(groupId);
    }

    public Observable<GoodsListResponse> getGoodsList() {
        // The no-argument overload sends an empty group id.
        return apiService.getGoodsList("");
    }

    public Observable<OrderResponse> fetchOrderResponse(String channel, String payChannel, String userId, String productId,
                                                       String productName, String price, String payCode, String cln) {
        // fetchOrderResponse and placeOrder take identical arguments but call createOrder and
        // createSvipOrder respectively.
        return apiService.createOrder(channel, payChannel, userId, productId, productName, price, payCode, cln);
    }

    public Observable<OrderResponse> placeOrder(String channel, String payChannel, String userId, String productId,
                                               String productName, String price, String payCode, String cln) {
        // The caller supplies every order field, including the price as a string.
        return apiService.createSvipOrder(channel, payChannel, userId, productId, productName, price, payCode, cln);
    }

    public Observable<QRCodeResponse> getQRCode(String userId, String token, String goodsNo, String goodsCode, String deviceCode) {
        // A QR request on the main service, separate from getQRCodeNumber, which uses the porder
        // host.
        return apiService.getQrCode(userId, token, goodsNo, goodsCode, deviceCode);
    }

    private PorderApi porderApi;

    private PorderApi porderApi() {
        // Built on first use on PorderApi.HOST and reused by the three QR and order calls below.
        if (porderApi == null) {
            porderApi = Retrofits.getInterfaceApi(PorderApi.HOST.toString(), PorderApi.class);
        }
        return porderApi;
    }

    /** Creates a pay QR code for the goods; the response data is the QR code number. */
    public Observable<QRCodeResponse> getQRCodeNumber(String userName, String token, String goodsNo) {
        // Adds the version name and channel to the caller's user name, token and goods number.
        return porderApi().getQRCodeNumber(userName, token, goodsNo, version(), BaseApplication.sChannel);
    }

    /** Polls the pay state of a QR code number. */
    public Observable<QrStatusResponse> queryQRStatus(String userName, String qrCodeNo) {
        // "0" and "json" are fixed; the caller passes only the user name and the QR code number
        // from getQRCodeNumber.
        return porderApi().queryQRStatus(userName, qrCodeNo, "0", "json");
    }

    /** Places an order for the goods with the given pay way; the data holds the pay content. */
    public Observable<OrderResponse> makeOrder(String userName, String token, String goodsNo, String payWay) {
        // Adds the version name, the channel and the current time in milliseconds as a string, so
        // each call sends a new time value.
        return porderApi().makeOrder(userName, token, goodsNo, version(), BaseApplication.sChannel,
                String.valueOf(System.currentTimeMillis()), payWay);
    }

    public Observable<OrderDetailResponse> getOrderDetail(String orderNo) {
        return apiService.getOrderDetail(orderNo);
    }

    public Observable<OrderStatusResponse> getOrderStatus(String userId, String token, String orderNo) {
        // Polls by order number with the caller's credentials.
        return apiService.getOrderStatus(userId, token, orderNo);
    }

    /** Confirms a paid order (order number, amount). */
    public Observable<String> confirmOrder(String orderNo, String money) {
        // Both values go out as strings, so the caller formats the amount.
        return apiService.queryTextPair(orderNo, money);
    }

    public Observable<ObriLorPayStatusResponse> fetchObriLorPayStatus(String username, String token, String orderId) {
        // The service method takes the token first, then the order id, then the username, in a
        // different order from this method's parameters.
        return apiService.getPayStatus(token, orderId, username);
    }

    public Observable<OrderHistoryResponse> fetchOrderHistory(String username, String token) {
        // Fixed values fill the rest: "0" after the user name, then the token, "1" and "50", two
        // empty strings and the "json" format.
        return apiService.getOrderHistory(username, "0", token, "1", "50", "", "", "json");
    }

    public Observable<SignInfoResponse> fetchSignInfo(String username, String token, String goodsNo) {
        return apiService.getSignInfo(username, token, goodsNo);
    }

    public Observable<SignInfoResponse> querySignInfo(String username, String token, String goodsNo) {
        // fetchSignInfo and querySignInfo issue the same request.
        return apiService.getSignInfo(username, token, goodsNo);
    }

    public Observable<MonthlyResponse> fetchMonthlyOrder(String username, String token, String payChannel, String goodsNo) {
        // The caller picks the pay channel; queryMonthly sends it empty.
        return apiService.searchMonthly(username, token, payChannel, goodsNo);
    }

    public Observable<MonthlyResponse> queryMonthly(String username, String token, String goodsNo) {
        // Like fetchMonthlyOrder with an empty pay channel.
        return apiService.searchMonthly(username, token, "", goodsNo);
    }

    public Observable<CancelMonthResponse> cancelMonth(String username, String token, String contractId, String goodsNo) {
        return apiService.cancelMonthly(username, token, contractId, goodsNo);
    }

    public Observable<CancelMonthResponse> cancelMonthSign(String username, String token, String contractId, String goodsNo) {
        // cancelMonth and cancelMonthSign issue the same request.
        return apiService.cancelMonthly(username, token, contractId, goodsNo);
    }

    public Observable<RecoverMonthResponse> recoverMonth(String username, String token, String contractId, String goodsNo) {
        return apiService.recoverMonthly(username, token, contractId, goodsNo);
    }

    public Observable<RecoverMonthResponse> recoverMonthSign(String username, String token, String contractId, String goodsNo) {
        // recoverMonth and recoverMonthSign issue the same request.
        return apiService.recoverMonthly(username, token, contractId, goodsNo);
    }

    public Observable<TicketExchangeResponse> exchangeVideo(String username, String videoId, String token) {
        // The service takes videoId, username, token, while this method takes the username first;
        // exchangeTicket makes the same call.
        return apiService.exchangeTicket(videoId, username, token);
    }

    public Observable<TicketExchangeResponse> exchangeTicket(String username, String videoId, String token) {
        return apiService.exchangeTicket(videoId, username, token);
    }

    public Observable<SportsCardExchangeResponse> fetchSportsCardExchange(String username, String token, String cardPassword) {
        // The card password passes through unchanged with the credentials.
        return apiService.exchangeSportsCard(username, token, cardPassword);
    }

    public Observable<VideoCardExchangeResponse> fetchVideoCardExchange(String username, String cardNumber) {
        // Only the user name and card number are sent, without a token.
        return apiService.exchangeVideoCard(username, cardNumber);
    }

    // ---------------------------------------------------------------- growth / tasks

    public Observable<UGSDataBean> fetchUgsData() {
        // The growth and sign calls from here on take no user arguments.
        return apiService.getSignData();
    }

    public Observable<UGSRewardData> fetchRewardData(String boxAwardCode) {
        return apiService.getRewardData(boxAwardCode);
    }

    public Observable<UserGrowthInfo> fetchUserGrowth() {
        return apiService.getUserGrowthInfo();
    }

    public Observable<UGSWeekValueBean> fetchWeekValue() {
        return apiService.getWeekValue();
    }

    public Observable<UGSUserLevelHeadInfo> fetchUserLevelHead() {
        return apiService.getUserLevelHeadInfo();
    }

    public Observable<UGSLevelInfo> fetchUgsLevelInfo() {
        return apiService.getLevelInfo();
    }

    public Observable<UGSLevelRewardData> fetchLevelReward(String level) {
        return apiService.getLevelReward(level);
    }

    public Observable<UGSLabelData> fetchLabelData() {
        return apiService.getLabelData();
    }

    public Observable<UGSWelfareData> fetchWelfareData() {
        return apiService.getWelfareData();
    }

    public Observable<UGSPPValueDesc> fetchPpValueDesc() {
        return apiService.getPpValueDesc();
    }

    public Observable<UGSTaskBean> fetchUgsTask() {
        return apiService.getTaskList();
    }

    public Observable<SceneTaskBean> fetchSceneTask(String sceneId) {
        // fetchSceneTask and getSceneTask issue the same request.
        return apiService.getSceneTask(sceneId);
    }

    public Observable<SceneTaskBean> getSceneTask(String sceneId) {
        return apiService.getSceneTask(sceneId);
    }

    public Observable<TaskStateBean> fetchTaskState(String taskId) {
        return apiService.getTaskState(taskId);
    }

    public Observable<ReveiveTaskRewardBean> fetchTaskReward(String taskId) {
        // The task id alone selects the reward to claim.
        return apiService.receiveTaskReward(taskId);
    }

    /** Reports watch-time progress of a task. */
    public Observable<String> fetchStringFive(String taskId, String usrid, String itemid, String starttime, String playtime) {
        // All five values are strings passed through unchanged.
        return apiService.queryTextF5(taskId, usrid, itemid, starttime, playtime);
    }

    // ---------------------------------------------------------------- area / ppi

    public Observable<WayPpiObj> fetchPpi(String token) {
        // Sends APP_PLT twice, the version name, the MAC and the caller's token; getLocalCode
        // forwards here.
        return apiService.getWayPpi(APP_PLT, APP_PLT, version(), DeviceUtils.getMacAddress(), token);
    }

    public Observable<WayPpiObj> getLocalCode(String token) {
        return fetchPpi(token);
    }
}
