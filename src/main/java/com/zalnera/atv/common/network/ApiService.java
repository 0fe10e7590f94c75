/*
 * Declares the request surface of a networking layer as one package-private interface, so only
 * code in this package can call it; no method has a body and the interface holds no state. Each
 * method takes plain parameters, header or parameter maps, or an OkHttp RequestBody, and yields a
 * typed result. Most return an RxJava Observable, three return a Retrofit Call, and one wraps its
 * list in a Retrofit Response. Results arrive as bean classes, many inside the generic RootBean
 * wrapper, and several as a bare String the caller must parse. Nothing in the interface fixes an
 * order of calls.
 */
package com.zalnera.atv.common.network;

import com.zalnera.atv.common.bean.ConfigBean;
import com.zalnera.atv.common.bean.IconBeans;
import com.zalnera.atv.common.bean.RootBean;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

// Service definitions for the backend requests of the app.
interface ApiService {

    Observable<BaseSearchBean> getBaseSearch();

    Observable<RMsgList> postMsgList(PMsgList bean);

    /**
     * cancelSubscribe and addSubscribe return a raw RootBean with no type argument, so any payload
     * they carry is unchecked and callers must cast what they read. listSubscribe supplies the
     * argument, so its payload arrives already typed as SubscribeListReturnBean.
     */
    Observable<RootBean> cancelSubscribe(SubscribeCancelRequestBean bean);

    Observable<RootBean<SubscribeListReturnBean>> listSubscribe(SubscribeListRequestBean bean);

    Observable<RootBean> addSubscribe(SubscribeRequestBean bean);

    Observable<ReveiveTaskRewardBean> receiveTaskReward(String taskNo);

    /**
     * page is an int here, while other paged methods such as getTicketList and getOrderHistory
     * take page values as Strings, so callers convert the value to suit each signature.
     */
    Observable<VideoListResponse> getVideoList(String packageId, int page, String userId, String token);

    Observable<HomeGuessBean> getHomeGuess(String cha, int type, String model, String phoneModel, String version);

    /**
     * Seven String parameters follow the int type with nothing but position to tell them apart, so
     * the compiler cannot catch two of them passed in swapped order. Match each value to its
     * declared slot.
     */
    Observable<NewUpdateSummaryInfo> getNewUpdateSummary(String cha, int type, String model, String version, String lang,
            String appId, String channel, String versionCode, String deviceId);

    Observable<UserBillingBean> getUserBilling(String userId, String token);

    Observable<CouponResponse> getCoupons(String vc, String uid, int pu);

    Observable<UperVideosResponseBean> getUperVideos(String uperId, String uid, String pu);

    Observable<CompetitionSubject> getCompetitionSubject(String id, String userId, String token, int page);

    /**
     * payway, plevel and payway2 are ints here, while createOrder and createSvipOrder take payway
     * and plevel as Strings. The same value must therefore be converted to match each signature.
     */
    Observable<RootBean<TicketValiteBean>> validateTicket(String planId, String userId, String token, int payway, int plevel,
            int payway2);

    Observable<CancelMonthResponse> cancelMonthly(String userId, String token, String action, String pid);

    /**
     * Of the thirteen parameters, only count and start are ints; the other eleven are Strings.
     * Their order is kept by position alone, so a swap among them still compiles.
     */
    Observable<DetailRecommendBean> getDetailRecommend(String videoId, String userId, String token, String channel, int count,
            String ft, String pv, String lc, int start, String sh, String sy, String sm, String sc);

    Observable<WayPpiObj> getWayPpi(String userId, String token, String liveio, String liveio2, String plat);

    /**
     * queryText6, queryText9 and queryText11 share the first six parameters (lang, device, plat,
     * version, model, name) and differ only in the trailing ones. Each emits the reply as a raw
     * String that the caller parses itself.
     */
    Observable<String> queryText6(String lang, String device, String plat, String version, String model, String name);

    /**
     * page and pageSize are ints here, unlike the String page arguments of getTicketList, so the
     * two paging styles cannot share one call site without conversion.
     */
    Observable<PrizeRecordBean> getPrizeRecords(String spinWheelId, String userId, String token, String lang, String sh,
            String sy, int page, int pageSize);

    Observable<DetailOverviewBean> getDetailOverview(String videoId, String userId, String token, String channel, String lang,
            String sh, String sy);

    Observable<TicketListBean> getTicketList(String userId, String token, String deviceName, String model, String plaid,
            String lang, String page, String pageSize);

    Observable<String> queryText9(String lang, String device, String plat, String version, String model, String name,
            String sy, String sm, String sc);

    Observable<String> queryText11(String lang, String device, String plat, String version, String model, String name,
            String sh, String sy, String sm, String sc, String sw);

    /**
     * Fixed channel, user, token and category arguments travel alongside a Map<String, Object>.
     * The map lets callers add filter keys without a new signature, but its values are Objects, so
     * nothing checks their types at compile time.
     */
    Observable<FilterSearchBean> filterSearch(String channel, String userId, String token, String categoryId,
            Map<String, Object> params);

    /**
     * The feedback payload arrives as a prebuilt OkHttp RequestBody, so the caller chooses its
     * media type and content; the leading String is passed as given.
     */
    Observable<FeedbackData> submitFeedback(String submitfeedback, RequestBody body);

    Observable<GlobalVideoBean> searchGlobalVideos(Map<String, Object> params);

    /**
     * Takes a header map and an int id; unlike the String ids used almost everywhere else, this id
     * must be numeric.
     */
    Observable<DetailInfoBean> getDetailInfo(Map<String, String> headers, int id);

    Observable<RootRealTimeBean> getRealTimeData(Map<String, String> headers, String matchId);

    Observable<DeleteDataBean> deleteData(Map<String, String> headers, String userId, String token);

    Observable<DeleteDataBean> deleteDataWithExtra(Map<String, String> headers, String userId, String token, String profitId);

    /**
     * The Response wrapper gives the caller the HTTP status code and headers alongside the parsed
     * List<SynBean>. Retrofit's body() returns null for an unsuccessful reply, so check
     * isSuccessful() before reading the list.
     */
    Observable<Response<List<SynBean>>> syncData(Map<String, String> headers, String userId, String token, String channel,
            String shortTermValue);

    /**
     * shortTermValue, shortTermValue1 and shortTermValue2 are adjacent Strings, so only their
     * position keeps them apart.
     */
    Observable<LogoCoverPositionBean> getLogoCoverPosition(Map<String, String> headers, String positionId, String userId,
            String token, String lang, String shortTermValue, String shortTermValue1, String shortTermValue2);

    /**
     * Emits the reply as a raw String rather than a bean; both the header map and the body are
     * built by the caller.
     */
    Observable<String> uploadWithBody(Map<String, String> headers, String userId, String token, RequestBody body);

    Observable<VerifyCodeBean> getVerifyCode(RequestBody body);

    /**
     * The body comes first and userId second, the reverse of most methods here, where ids lead.
     */
    Observable<MacUserBean> bindMacUser(RequestBody body, String userId);

    Observable<RootBean<UserCenterDataListBean>> getUserCenterData();

    Observable<RootBean<SuspendEventBean>> getSuspendEvent(String eventId);

    Observable<DetailHotDramaBean> getHotDrama(String videoId, String uid);

    Observable<SignInfoResponse> getSignInfo(String uid, String pu, String cha);

    Observable<UpdateSummaryInfo> getUpdateSummary(String appCode, String verCode, String cha, String devName);

    Observable<ReceiveVipBean> receiveVip(String id, String uid, String pu, String plaid, String deviceName);

    Observable<OrderHistoryResponse> getOrderHistory(String uid, String pu, String deviceName, String model, String plaid,
            String lang, String pageIndex, String pageSize);

    /**
     * queryTextAlt9 starts with model and deviceName rather than lang. Although it has nine
     * parameters like queryText9, the arguments do not line up position for position.
     */
    Observable<String> queryTextAlt9(String model, String deviceName, String plaid, String uid, String pu, String lang,
            String sy, String sm, String sc);

    Observable<String> queryTextAlt11(String lang, String deviceName, String plat, String version, String model, String name,
            String sh, String sy, String sm, String sc, String url1);

    Observable<ScheduleBean> getSchedule(Map<String, String> headers, String startDate, String endDate);

    /**
     * Returns a Retrofit Call instead of an Observable, so nothing is sent until execute() runs it
     * on the calling thread or enqueue() runs it asynchronously. Each Call instance runs only
     * once, so a retry needs clone().
     */
    Call<DetailOverviewBean> getOverviewCall(Map<String, String> params);

    Observable<ScheduleConfigBean> getScheduleConfig();

    Observable<String> queryTextC(String sh);

    Observable<VipInfoBean> getVipInfo(String uid, String pu);

    Observable<SportsCardExchangeResponse> exchangeSportsCard(String vc, String uid, String pu);

    Observable<SportVipTicketNumBean> getSportVipTicketNum(String id, String uid, String pu, String plaid);

    Observable<UcsGetSvipBean> getGiveVipInfo(String mac, String goodsNo, String username, String token,
                                              String appPlt, String appId, String appVer, String channel);

    Observable<MatchFullInfoBean> getMatchFullInfo(String matchId, String uid, String pu, String lang, String channel);

    /**
     * createSvipOrder and createOrder have identical eight-String signatures and the same
     * OrderResponse result. Swapping one call for the other compiles unchanged, and only the
     * method name separates them.
     */
    Observable<OrderResponse> createSvipOrder(String productId, String userId, String pu, String payway, String plevel,
            String deviceId, String deviceNo, String plaid);

    Observable<String> queryTextC11(String lang, String device, String plat, String version, String model, String name,
            String sh, String sy, String sm, String sc, String fl);

    /**
     * Every request value comes from the caller's map, so a missing or misspelled key causes no
     * compile error.
     */
    Observable<KuranResponseBean> getKuranResponse(Map<String, Object> params);

    Observable<String> queryTextDefault();

    Observable<SinglePriceResponse> getSinglePrice(String id);

    Observable<VideoLicenseDataBean> getVideoLicense(String videoId, String version);

    Observable<LoginQRIdBean> getLoginQrId(String uid, String pu, String id);

    Observable<SecondCategoryVideoResponseBean> getSecondCategoryVideos(String cateId, String userId, String token,
            String channel);

    Observable<BuyedBean> getBuyedList(String uid, String pu, String plaid, String deviceName, String page);

    Observable<OrderResponse> createOrder(String productId, String userId, String pu, String payway, String plevel,
            String deviceId, String deviceNo, String plaid);

    /**
     * Returns an unparsed OkHttp ResponseBody inside a Call, so the caller must read and then
     * close it. A ResponseBody left open keeps its connection held.
     */
    Call<ResponseBody> getResponseBodyCall(Map<String, String> params);

    Observable<RootBean<ConfigBean>> getConfig();

    Observable<UploadAuthorizationBean> getUploadAuthorization(String fileName);

    Observable<SportVipBean> getSportVip(String uid, String pu);

    Observable<RootBean<DetailVideoBean>> getDetailVideo(String vid, String uid, String pu);

    Observable<RecoverMonthResponse> recoverMonthly(String userId, String token, String action, String pid);

    Observable<QRCodeResponse> getQrCode(String productId, String uid, String pu, String payway, String plaid);

    Observable<GlobalVideoBean> getGlobalVideoList(Map<String, Object> params);

    Observable<RootBean<GameItemData>> getGameItems();

    /**
     * Another raw RootBean, taking a single pu argument; its payload is untyped, as with the
     * subscribe calls.
     */
    Observable<RootBean> getRootData(String pu);

    Observable<TicketTotalBean> getTicketTotal(String uid, String pu);

    Observable<KrBean> getKrBean(String vid, String uid, String pu);

    Observable<MonthlyResponse> searchMonthly(String vc, String uid, String pu, String productId);

    Observable<String> queryTextF5(String model, String deviceName, String plaid, String uid, String pu);

    /**
     * The third Call-returning method takes a Map<String, Object>, and the same one-run rule
     * applies. The parsed PackageVideosBean comes from body() on the Response that execute()
     * returns.
     */
    Call<PackageVideosBean> getPackageVideosCall(Map<String, Object> params);

    /**
     * Emits a list of lists, so results come grouped: each inner list holds TopSearchBean items,
     * and either level may be empty.
     */
    Observable<List<List<TopSearchBean>>> getTopSearchList();

    Observable<RootBean<SuspendDataBean>> getSuspendData(String eventId);

    Observable<VideoCardExchangeResponse> exchangeVideoCard(String userId, String pu);

    Observable<BuyVerificationBean> verifyBuy(String contentId, String userId, String token);

    Observable<SecondCategoryVideoResponseBean> getCategoryVideos(String programId, String categoryId, String userId,
            String token);

    Observable<UGSPPValueDesc> getPpValueDesc();

    Observable<RootBean<TopicBean>> getTopic(String plat);

    Observable<String> queryTextPair(String sh, String sy);

    Observable<SecondCategoryVideoResponseBean> getPagedCategoryVideos(String categoryId, String uid, String pu);

    Observable<DataAnalyzeBean> getDataAnalyze(String videoId, String uid, String pu, String cha);

    Observable<CompetitionBean> getCompetition();

    Observable<RootBean<SuspenLineupBean>> getSuspenLineup(String id);

    /**
     * The RootBean payload is itself a List<HotBean>, so callers unwrap the wrapper first and then
     * iterate the list.
     */
    Observable<RootBean<List<HotBean>>> getHotList(String channel, String userId);

    Observable<TicketExchangeResponse> exchangeTicket(String orderId, String uid, String pu);

    Observable<RegisterVipBean> registerVip();

    Observable<String> queryTextSingle(String lang);

    /**
     * queryTextTriple and queryTextTriple2 both take three Strings beginning with sh and sy. Only
     * the third differs, lang versus powerpoint, so a call written for one passes the wrong value
     * to the other.
     */
    Observable<String> queryTextTriple(String sh, String sy, String lang);

    Observable<RootBean<SVIPImgResponse>> getSvipImg();

    Observable<GoodsListResponse> getGoodsList(String id);

    Observable<String> queryTextTriple2(String sh, String sy, String powerpoint);

    Observable<RootBean<VIPADBean>> getVipAd();

    /**
     * Takes only the old token and emits a RefreshTokenBean. Because the interface stores nothing,
     * any new token must be carried by the caller into the token parameters of later calls.
     */
    Observable<RefreshTokenBean> refreshToken(String oldToken);

    Observable<ObriLorPayStatusResponse> getPayStatus(String orderId, String uid, String pu);

    Observable<IconBeans> getIcons();

    Observable<RootBean<HistoryTopicBean>> getHistoryTopic(String id);

    Observable<OrderStatusResponse> getOrderStatus(String userId, String token, String orderId);

    Observable<CompetitionTypeBean> getCompetitionTypes();

    Observable<CategoryListResponseBean> getCategoryList(String cha);

    Observable<RootBean<HomeDataBean>> getHomeData();

    Observable<PackageListResponse> getPackageList(String uid);

    /**
     * getWeekValue, getLabelData, getWelfareData, getLevelInfo, getUserGrowthInfo,
     * getUserLevelHeadInfo and getTaskList take no parameters. Whatever user context they need
     * cannot come from arguments here.
     */
    Observable<UGSWeekValueBean> getWeekValue();

    Observable<TaskStateBean> getTaskState(String taskNo);

    Observable<UGSLabelData> getLabelData();

    Observable<CarouselProgram> getCarouselProgram(String categoryId);

    Observable<UGSWelfareData> getWelfareData();

    /**
     * deviceSource is the only input, and the TokenData result goes straight back to the caller
     * without being kept here.
     */
    Observable<TokenData> getToken(String deviceSource);

    Observable<UGSLevelInfo> getLevelInfo();

    Observable<OrderDetailResponse> getOrderDetail(String orderId);

    Observable<UserGrowthInfo> getUserGrowthInfo();

    Observable<UGSRewardData> getRewardData(String actId);

    Observable<UGSUserLevelHeadInfo> getUserLevelHeadInfo();

    Observable<UGSLevelRewardData> getLevelReward(String level);

    Observable<CarouselCategoryBean> getCarouselCategories();

    Observable<String> queryTextV(String sh);

    Observable<RootBean<HomeUpdateBean>> getHomeUpdate();

    Observable<SceneTaskBean> getSceneTask(String pu);

    Observable<UGSTaskBean> getTaskList();

    /**
     * getSignData takes no arguments and emits a UGSDataBean, whereas getRewardData needs an actId
     * and getLevelReward needs a level.
     */
    Observable<UGSDataBean> getSignData();
}
