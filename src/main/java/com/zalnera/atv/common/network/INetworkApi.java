/*
 * Declares the remote operations of the common network layer, each returning either an RxJava
 * `Observable` or a Retrofit `Call`. An `Observable` does nothing until subscribed. A `Call` is
 * run by the caller with `execute` or `enqueue`. Results come back as typed beans, `RootBean`
 * wrappers, raw `ResponseBody` streams, or `Response` objects that keep the HTTP status beside the
 * body. The interface is package-private, so only classes in this package can implement it.
 * `NetworkApiFactory` builds those classes reflectively.
 */
package com.zalnera.atv.common.network;

import com.zalnera.atv.common.bean.IconBeans;
import com.zalnera.atv.common.bean.IconResponseBean;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.WayPpiObj;
import com.zalnera.atv.common.bean.detail.BuyVerificationBean;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.DetailVideoBean;
import com.zalnera.atv.common.bean.exit.ExitRecommendResponse;
import com.zalnera.atv.common.bean.home.GameItemData;
import com.zalnera.atv.common.bean.home.HomeDataBean;
import com.zalnera.atv.common.bean.home.HomeUpdateBean;
import com.zalnera.atv.common.bean.livecenter.AverageDataBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionSubject;
import com.zalnera.atv.common.bean.livecenter.DataAnalysisBean;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.LineupBean;
import com.zalnera.atv.common.bean.livecenter.MatchEventBean;
import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.bean.livecenter.NormalInfoBean;
import com.zalnera.atv.common.bean.livecenter.PredictiveLineupBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleConfigBean;
import com.zalnera.atv.common.bean.livecenter.ScoreboardBean;
import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.CarouselProgram;
import com.zalnera.atv.common.bean.search.BaseSearchBean;
import com.zalnera.atv.common.bean.search.fullbean.GlobalVideoBean;
import com.zalnera.atv.common.bean.search.fullbean.TopSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryListResponseBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterSearchBean;
import com.zalnera.atv.common.bean.search.mediacenter.SecondCategoryVideoResponseBean;
import com.zalnera.atv.common.bean.sony.SonyRecommend;
import com.zalnera.atv.common.bean.topic.HistoryTopicBean;
import com.zalnera.atv.common.bean.topic.TopicBean;
import com.zalnera.atv.common.bean.update.UpdateSummaryInfo;
import com.zalnera.atv.common.bean.usercenter.BindGiveSvipBean;
import com.zalnera.atv.common.bean.usercenter.LoginQRIdBean;
import com.zalnera.atv.common.bean.usercenter.RefreshTokenBean;
import com.zalnera.atv.common.bean.usercenter.SportVipBean;
import com.zalnera.atv.common.bean.usercenter.SportVipTicketNumBean;
import com.zalnera.atv.common.bean.usercenter.SynBean;
import com.zalnera.atv.common.bean.usercenter.TicketTotalBean;
import com.zalnera.atv.common.bean.usercenter.TicketValiteBean;
import com.zalnera.atv.common.bean.usercenter.UcsGetSvipBean;
import com.zalnera.atv.common.bean.usercenter.UserBillingBean;
import com.zalnera.atv.common.bean.usercenter.UserCenterDataListBean;
import com.zalnera.atv.common.bean.usercenter.VIPADBean;
import com.zalnera.atv.common.bean.usercenter.VipInfoBean;
import com.zalnera.atv.common.bean.usercenter.card.CardExchangeQRBean;
import com.zalnera.atv.common.bean.usercenter.card.SportsCardExchangeResponse;
import com.zalnera.atv.common.bean.usercenter.card.VideoCardExchangeResponse;
import com.zalnera.atv.common.bean.usercenter.order.CancelMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.MonthlyResponse;
import com.zalnera.atv.common.bean.usercenter.order.OrderHistoryResponse;
import com.zalnera.atv.common.bean.usercenter.order.RecoverMonthResponse;
import com.zalnera.atv.common.bean.usercenter.order.SignInfoResponse;
import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.single.TicketExchangeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.GoodsListResponse;
import com.zalnera.atv.common.bean.usercenter.svip.OrderResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QRCodeResponse;
import com.zalnera.atv.common.bean.usercenter.svip.QrStatusResponse;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImg;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Remote calls used by the common network layer. Only getIcons and getRecommendData carry request
 * annotations here.
 * Methods returning Observable<String> hand back the raw response text, and the caller does the parsing.
 */
interface INetworkApi {

    /**
     * 图标配置
     */
    @GET("otherconfig/icon")
    Observable<IconBeans> getIcons();

    /**
     * Takes a boxed `Integer`, so a caller may pass null. The bean type differs from the
     * `IconBeans` returned by `getIcons`, so the two results cannot be used interchangeably.
     */
    Observable<IconResponseBean> getIcon(Integer type);

    /**
     * Has no parameters, so each subscription asks for the same carousel category data. Pairs with
     * `getCarouselProgram`, which fetches one playbill's programme by id.
     */
    Observable<CarouselCategoryBean> getCarouselCategory();

    /**
     * Returns a Retrofit `Call` rather than an `Observable`, so the caller decides whether to run
     * it blocking with `execute` or async with `enqueue`. The `ResponseBody` it yields is an
     * OkHttp stream that must be read or closed, or its connection is not released. The whole
     * request is described by the `params` map. The `getVideoDetail` overloads below instead take
     * named arguments and return parsed beans.
     */
    Call<ResponseBody> getVideoDetailSyn(Map<String, String> params);

    /**
     * 首页数据
     */
    Observable<RootBean<HomeDataBean>> getHomeData(String uuid, String versionCode);

    /**
     * Takes a `playbillId` string and emits a single `CarouselProgram`. Like the other Observable
     * methods, nothing is sent until a subscriber attaches.
     */
    Observable<CarouselProgram> getCarouselProgram(String playbillId);

    /**
     * 退出界面广告
     */
    Observable<String> getExitAdvertisement(String apiVersion,
                                         String product,
                                             String channel,
                                             String appver,
                                             String udid,
                                             String device,
                                             String host,
                                             String ip,
                                             String mac,
                                             String model,
                                             String version);

    /**
     * 退出页类似推荐: the navigation recommendation block of that id, pageSize of its elements
     */
    @GET("/v1/navigation/recommend/{id}")
    Observable<ExitRecommendResponse> getRecommendData(@Path("id") String id, @Query("pageSize") String pageSize);

    /**
     * 获取退出页根据子节点的推荐内容
     */
    Observable<List<String>> getRecommendVideoTittle(String videoId);

    /**
     * 服务器版本更新
     */
    Observable<UpdateSummaryInfo> getUpdateInfo(String appId,
                                       String version,
                                       String channelPush,
                                       String timestamp
    );

    /**
     * 对时
     */
    Observable<String> getNtpTime();

    /**
     * 数据同步，系统设置
     */
    Observable<Response<List<SynBean>>> pullFromServer(
            String userId,
            String sessionKey,
            String ver,
            String timestamp,
            String sign
    );

    /**
     * Overload of the `pullFromServer` above. It differs by taking a `params` map first and no
     * `timestamp`. Java tells the two apart by parameter types: five Strings for the first, a
     * `Map` plus four Strings here. Wrapping the list in a Retrofit `Response` lets the caller
     * check `isSuccessful()` and the status code first. For an unsuccessful response `body()` is
     * null and the error text sits in `errorBody()`.
     */
    Observable<Response<List<SynBean>>> pullFromServer(
            Map<String, String> params,
            String userId,
            String sessionKey,
            String ver,
            String sign
    );

    /**
     * Completes the sync trio with `pullFromServer` and `deleteServerData`. All three take the
     * same `userId` and `sessionKey` pair, so they share one identity per sync. The payload
     * travels as an OkHttp `RequestBody`, whose content type and encoding are set by whoever
     * builds it. The reply is the raw response text.
     */
    Observable<String> pushToServer(
            Map<String, String> params,
            String userId,
            String sessionKey,
            RequestBody body
    );

    /**
     * 删除数据同步表中的数据
     */
    Observable<String> deleteServerData(
            Map<String, String> params,
            String userId,
            String sessionKey
    );

    /**
     * VIP信息
     */
    Observable<VipInfoBean> getVipInfo(String userId, String sessionKey);

    /**
     * 获取电影券信息
     */
    Observable<TicketTotalBean> getVipTicketNum(String userId, String sessionKey);

    /**
     * 代币信息
     */
    Observable<UserBillingBean> getUserGrowthInfo(String userId, String sessionKey);

    /**
     * 获取tv体育券信息
     */
    Observable<SportVipTicketNumBean> getTvSportsVipNum(String userId, String sessionKey, String version, String timestamp);

    /**
     * VIP权益信息
     */
    Observable<SportVipBean> getTvsportsVip(String userId, String sessionKey, String timestamp);

    /**
     * 获取用户详情
     */
    Observable<String> getUserOpenId(String pid, String other_id, String name_type, String timestamp, String sign, String audit);

    /**
     * ucs快速登录
     */
    Observable<String> loginByToken(String pid,
                           String token,
                           String userId,
                           String timeStamp,
                           String sign,
                           String ip,
                           String nameType,
                           String version,
                           String channel);

    /**
     * 刷新token
     */
    Observable<RefreshTokenBean> refreshToken(String token);

    /**
     * 上报PJ广告
     */
    Observable<String> uploadPJAd(String dataStr);


    /**
     * Returns a `Call` of raw `ResponseBody`, so the caller reads and parses the reply itself. The
     * body must be closed once read. `logDataTxt` is passed as a plain String here, while the log
     * archive goes through `uploadLogZip` as a multipart part.
     */
    Call<ResponseBody> getFeedBackId(String uuid, String imei, String logDataTxt, String phone, String version);

    /**
     * Built for a multipart upload: the zip is a `MultipartBody.Part`, and `uuid` and `imei` are
     * `RequestBody` values so they can travel as form parts. That differs from the plain Strings
     * `getFeedBackId` takes for the same two values. Callers must create all three bodies, with
     * their media types, before calling.
     */
    Call<ResponseBody> uploadLogZip(MultipartBody.Part zipBody, RequestBody uuid, RequestBody imei);

    /**
     * 赠送SVIP
     */
    Observable<UcsGetSvipBean> getGiveVipInfo(String userId,
                                          String sessionKey,
                                          String memberId,
                                          String orderId,
                                          String channel,
                                          String version,
                                          String timestamp,
                                          String sign
    );

    /**
     * Parameters use snake_case names, unlike the rest of this interface. They are still
     * positional Java arguments, so callers must keep the order: `item_id`, `user_id`,
     * `validate_info`, `channel`, `version`. The result is a `WayPpiObj` bean, not raw text.
     */
    Observable<WayPpiObj> getLocalCode(String item_id,
                              String user_id,
                              String validate_info,
                              String channel,
                              String version
    );

    /**
     * 查询用户SVIP订单
     */
    Observable<OrderHistoryResponse> getOrderHistory(String userId,
                                                 String sessionKey,
                                                 String page,
                                                 String pageSize,
                                                 String channel,
                                                 String version
    );

    /**
     * 根据OssId获取用户信息
     */
    Observable<BuyVerificationBean> getBuyVerificationInfo(String ossId,
                                                       String userId,
                                                       String sessionKey
    );

    /**
     * 电影兑换接口
     */
    Observable<TicketExchangeResponse> exchangeVideo(String visualId,
                                                 String userId,
                                                 String sessionKey
    );

    /**
     * 电影兑换码
     */
    Observable<CardExchangeQRBean> getCardExchangeQRCode();

    /**
     * 电影兑换码
     */
    Observable<VideoCardExchangeResponse> videoCardExchange(String exchangeId,
                                                        String uuid);

    /**
     * 体育兑换码
     */
    Observable<SportsCardExchangeResponse> sportsCardExchange(String exchangeId,
                                                          String pid,
                                                          String uuid);

    /**
     * 获取二维码号码
     */
    Observable<QRCodeResponse> getQRCodeNumber(String ottNumber,
                                           String channel,
                                           String version
    );

    /**
     * 用户qrSessionKey查询状态，订单号等
     */
    Observable<QrStatusResponse> queryQRStatus(String sesskey, String version);

    /**
     * 商品列表
     */
    Observable<GoodsListResponse> getGoodsList(String display);

    /**
     * 订单信息
     */
    Observable<OrderResponse> makeOrder(String goods,
                                    String pid,
                                    String sesskey,
                                    String version
    );

    /**
     * 包月签约查询用户签约信息接口
     */
    Observable<SignInfoResponse> querySignInfo(String userId,
                                           String sessionKey,
                                           String channel
    );

    /**
     * 包月明细查询接口
     */
    Observable<MonthlyResponse> queryMonthly(String userId,
                                         String sessionKey,
                                         String pageNo
    );

    /**
     * 包月解约接口
     */
    Observable<CancelMonthResponse> cancelMonthSign(String userId,
                                                String sessionKey,
                                                String channel,
                                                String version
    );

    /**
     * 包月续约接口
     */
    Observable<RecoverMonthResponse> recoverMonthSign(String userId,
                                                  String sessionKey,
                                                  String channel,
                                                  String version
    );

    /**
     * 获取单个电影信息
     */
    Observable<SinglePriceResponse> getGoodsPrice(String goodsId
    );

    /**
     * 获取首页升级配置
     */
    Observable<RootBean<HomeUpdateBean>> checkHomeUpdate(String groupId);

    /**
     * 获取首页会员icon配置
     */
    Observable<RootBean<SVIPImg>> getSVIPImg();

    /**
     * 获取会员中心配置icon
     */
    Observable<RootBean<UserCenterDataListBean>> getUserCenterDataList();

    /**
     * 获取VIP广告
     */
    Observable<RootBean<VIPADBean>> getVIPAD();

    /**
     * 绑定是否可赠送SVIP
     */
    Observable<BindGiveSvipBean> queryBindSVip(String sesskey);

    /**
     * 获取热门搜索视频
     */
    Observable<List<List<TopSearchBean>>> getTopVideo();

    /**
     * 查询体育赛程筛选指标
     */
    Observable<ScheduleConfigBean> getScheduleConfig();

    /**
     * 查询体育全部赛程接口
     */
    Observable<ScheduleBean> getAllSchedule(Map<String, String> paramMap,
                                        String time,
                                        String version);

    /**
     * 查询赛事详情接口
     */
    Observable<MatchInfoBean> getMatchInfo(long matchId);

    /**
     * 获取基础搜索数据
     */
    Observable<BaseSearchBean> getBaseSearchData();

    /**
     * 全局视频搜索
     */
    Observable<GlobalVideoBean> getGlobalVideo(Map<String, Object> paramMap);

    /**
     * 查询赛事结果接口(全量)
     */
    Observable<MatchFullInfoBean> getMatchFullInfo(String matchId,
                                               String sportType,
                                               String sessionKey,
                                               String version,
                                               String timestamp);

    /**
     * 查询赛事统计数据
     */
    Observable<AverageDataBean> getAverageData(String matchId,
                                           String sportType,
                                           String version);

    /**
     * 查询赛事统计数据2
     */
    Observable<DataAnalysisBean> getDataAnalysis(long matchId);

    /**
     * 查询球员技术统计
     */
    Observable<DataAnalyzeBean> getDataAnalyze(String matchId,
                                           String sportType,
                                           String sessionKey,
                                           String version);

    /**
     * 查询双方球队阵容
     */
    Observable<LineupBean> getMatchLineup(long matchId);

    /**
     * 查询比赛得分表
     */
    Observable<ScoreboardBean> getScoreboard(long matchId);

    /**
     * 查询文字直播事件
     */
    Observable<MatchEventBean> getMatchEvent(long matchId);

    /**
     * 查询直播即时数据
     */
    Observable<NormalInfoBean> getNormalInfo(long matchId);

    /**
     * 查询预测阵容
     */
    Observable<PredictiveLineupBean> getPredictiveLineup(long matchId);

    /**
     * 获取直播间赛程
     */
    Observable<CompetitionSubject> getCompetitionSubjectList(String liveRoomCode,
                                                    String sportType,
                                                    String version,
                                                    int matchMode);

    /**
     * 获取赛事列表
     */
    Observable<CompetitionBean> getCompetitionList();

    /**
     * 获取热播剧
     */
    Observable<DetailHotDramaBean> getDetailHotDramaList(String areaId,
                                                       String categoryId,
                                                       String sourceId,
                                                       String country,
                                                       String theYear,
                                                       String sortType,
                                                       String page,
                                                       String version,
                                                       String orderKind,
                                                       String v,
                                                       int pageSize);

    /**
     * 获取详情页数据
     */
    Observable<DetailInfoBean> getDetailInfo(Map<String, String> paramMap, int sourceId);

    /**
     * 获取视频详情信息，不需要鉴权
     */
    Observable<RootBean<DetailVideoBean>> getVideoDetail(String videoId,
                                                     String type,
                                                     String sourceType,
                                                     String version,
                                                     String tvApplevel);

    /**
     * 鉴权
     * 获取视频详情信息，需要鉴权
     */
    Observable<DetailOverviewBean> getVideoDetail(String videoId,
                                              String type,
                                              String sourceType,
                                              String version,
                                              String tvApplevel,
                                              String userId,
                                              String sessionKey);

    /**
     * sony 推荐接口
     */
    Call<SonyRecommend> getSonyRecommend();

    /**
     * 获取登录二维码
     */
    Observable<LoginQRIdBean> getLoginQRId(String uuid,
                                  String userId);

    /**
     * qrId 查询状态和账号信息，根据状态作轮询
     */
    Observable<String> pollingLoginStatus(String qrId,
                                 String uuid,
                                 String sign,
                                 String time,
                                 String openId,
                                 String token,
                                 String version,
                                 String pid,
                                 String ip);

    /**
     * 扫码登录
     */
    Observable<String> loginByQR(String nameType,
                        String pid,
                        String qrId,
                        String uuid,
                        String source,
                        String sign,
                        String openId,
                        String token,
                        String timeStamp,
                        String builderSign,
                        String ip);

    /**
     * 视频更新信息
     */
    Observable<String> getVideoUpdateInfo(List<String> videoList);

    /**
     * 排行榜接口
     */
    Observable<RootBean<TopicBean>> getTopic(String id);

    /**
     * 栏目接口 (history)
     */
    Observable<RootBean<HistoryTopicBean>> getRecommend(String userId);

    /**
     * 查询券有效性
     */
    Observable<RootBean<TicketValiteBean>> getTicketValidate(String userId,
                                                        String sessionKey,
                                                        String ticketId,
                                                        int version,
                                                        int expire,
                                                        int pageSize);

    /**
     * 综合搜索接口
     */
    Observable<FilterSearchBean> filterSearch(String sourceId,
                                          String version,
                                          String pageSize,
                                          String page,
                                          Map<String, Object> paramMap);

    /**
     * 获取体育比赛列表
     */
    Observable<RootBean<GameItemData>> getSportsGameList();

    /**
     * 获取一级栏目
     */
    Observable<CategoryListResponseBean> getCategoryList(String userId);

    /**
     * 获取二级栏目下的视频
     */
    Observable<SecondCategoryVideoResponseBean> getSecondCategoryVideos(String userId,
                                                                   String pageSize);
}
