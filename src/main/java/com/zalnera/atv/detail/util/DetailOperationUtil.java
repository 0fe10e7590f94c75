/*
 * Provides the static helpers the detail screen uses to decide whether a title can be played and
 * at what price, and to reshape detail data for display and playback. Price checks start at
 * getUserVideoPriceInfo. For 4K-partner titles it uses an asynchronous authorization callback. For
 * all others it runs a purchase-verification request followed by a goods-price request. Network
 * failures become a UserVideoPriceInfo with flags set instead of stream errors. The 4K path can
 * trigger an automatic login and retry, coordinated through two static fields shared by every
 * caller: a pending 3-second timer and a count of login attempts. The remaining methods are
 * independent converters that build list and overview beans, number and title episodes, map type
 * codes and choose membership text.
 */
package com.zalnera.atv.detail.util;

import com.zalnera.atv.common.utils.NumberUtils;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.partner.AuthHelper;
import com.partner.callback.BaseItemHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.detail.BuyVerificationBean;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.DetailVideoBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.ArgUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.detail.bean.UserVideoPriceInfo;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * <p>详情页业务工具类</p>
 */
public class DetailOperationUtil {

    private static final String TAG = "DetailFragment DetailOperationUtil";

    /**
     * Holds the pending 3-second wait started by autoLogin. Non-null means a login wait is in
     * progress, and autoLogin will not start another until the timer fires or a login event clears
     * it. Because it is static, one wait is shared across the whole process.
     */
    private static Disposable sRetryLoginObservable;
    /**
     * Counts login waits started by autoLogin across the process. Once it reaches 3, autoLogin
     * returns its error result immediately. The shown code only increments it.
     */
    private static int sRetryLoginCount = 0;

    /**
     * 获取指定影片的价格信息: PPTV接口获取JDTicket，4K接口获取权益
     * @param detailOverviewBean 影片详情
     * @param vid 要查询的影片id
     * @param isPay 影片是否需要付费
     * @param userInfo 用户登录信息
     * @return 影片价格信息
     */
    public static Observable<UserVideoPriceInfo> getUserVideoPriceInfo(DetailOverviewBean detailOverviewBean, String vid, boolean isPay, UserInfoBean userInfo){
        // Only the exact partner string "4k" takes the 4K path, with one automatic login allowed.
        // Any other value, including null, goes to the PPTV path. detailOverviewBean must be
        // non-null because it is dereferenced here.
        if ("4k".equals(detailOverviewBean.getPartner())) {
            //4k
            return get4KVideoPriceInfo(detailOverviewBean, vid, isPay, userInfo, true);
        }else {
            //pptv
            return getPPTVVideoPriceInfo(vid, isPay, userInfo);
        }
    }

    /**
     * needAutoLoginNow is true only for the first attempt. The retry after login passes false, so
     * a second failure with the same message ends in the error result instead of starting another
     * login. userInfo must be non-null, since its fields are read for logging before any check.
     */
    private static Observable<UserVideoPriceInfo> get4KVideoPriceInfo(DetailOverviewBean detailOverviewBean, String vid, boolean isPay, UserInfoBean userInfo, boolean needAutoLoginNow){
        TLog.d(TAG, String.format(Locale.US, "get4KVideoPriceInfo mCurrentCheckPayVid: %s, isPay: %b, " +
                ", is4KSVIP: %b, username: %s, openId: %s",
                vid, isPay, userInfo.is4KSVIP, userInfo.username != null ? userInfo.username : "NULL", userInfo.partner4KUserOpenId != null ? userInfo.partner4KUserOpenId : "NULL"));

        // A free title is playable for everyone, so no request is made and the result is emitted
        // synchronously.
        if (!isPay) {
            //可播放
            TLog.d(TAG, "get4KVideoPriceInfo isPay: false");
            UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
            userVideoPriceInfo.vid = vid;
            userVideoPriceInfo.canPlay = true;
            return Observable.just(userVideoPriceInfo);
        } else if (TextUtils.isEmpty(userInfo.username)) {
            //未登录
            TLog.d(TAG, "get4KVideoPriceInfo username is empty");
            // A paid title with no logged-in user is reported as not playable. hasNetworkError
            // stays false, so callers can tell this apart from a failed check.
            UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
            userVideoPriceInfo.vid = vid;
            userVideoPriceInfo.canPlay = false;
            return Observable.just(userVideoPriceInfo);
        } else {
            //请求4K鉴权接口
            String seriesCode = "";
            // The series code is optional: without a 4K source, an empty string is passed to
            // checkAuth.
            DetailOverviewBean.Partner4KSourceBean partner4KSourceBean = detailOverviewBean.getPartner4KSource();
            if (partner4KSourceBean != null) {
                seriesCode = partner4KSourceBean.getSeriesCode();
            }
            TLog.d(TAG, String.format(Locale.US, "get4KVideoPriceInfo contentId: %s, seriesCode: %s", vid, seriesCode));
            String finalSeriesCode = seriesCode;
            // The authorization check runs only when subscribed, and each subscription issues a
            // new check. Results arrive through onNext from the callback.
            return Observable.create(emitter -> {
                AuthHelper.checkAuth(BaseApplication.sContext, vid, finalSeriesCode, new BaseItemHolder() {
                    @Override
                    public void onSuccess(boolean isPlay) {
                        TLog.i(TAG, "get4KVideoPriceInfo checkAuth onSuccess: " + isPlay);
                        UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
                        userVideoPriceInfo.vid = vid;
                        userVideoPriceInfo.canPlay = isPlay;
                        // A 4K member who is still refused is flagged as a network error, so a
                        // member refusal looks like a failed check. A non-member refusal is a
                        // plain not-playable result.
                        if (userInfo.is4KSVIP && !userVideoPriceInfo.canPlay) {
                            userVideoPriceInfo.hasNetworkError = true;
                        }
                        emitter.onNext(userVideoPriceInfo);
                    }

                    @Override
                    public void onFailed(String error) {
                        TLog.e(TAG, "get4KVideoPriceInfo checkAuth error: " + error);
                        // Auto-login starts only on the first attempt, and only when the error
                        // text contains the marker at an index above zero. For example, "x params
                        // should not null" qualifies.
                        if (needAutoLoginNow && error != null && error.indexOf("params should not null") > 0) {
                            //autoLogin
                            Observable<UserVideoPriceInfo> afterLoginObservable = Observable.defer(() -> get4KVideoPriceInfo(detailOverviewBean, vid, isPay, userInfo, false));
                            Observable<UserVideoPriceInfo> showPayLayerObservable = autoLogin(vid, afterLoginObservable);
                            if (showPayLayerObservable != null) {
                                // The login outcome, either the retried result or autoLogin's
                                // prebuilt error result, is forwarded into this stream in place of
                                // the default failure below.
                                showPayLayerObservable.subscribe(emitter::onNext);
                                return;
                            }
                        }

                        // Any failure that does not start an auto-login yields not playable with
                        // hasNetworkError set.
                        UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
                        userVideoPriceInfo.vid = vid;
                        userVideoPriceInfo.canPlay = false;
                        userVideoPriceInfo.hasNetworkError = true;
                        emitter.onNext(userVideoPriceInfo);
                    }
                });
            });
        }
    }

    /**
     *
     * @param vid 要查询的影片id
     * @param afterLoginObservable 登录后需要执行的指令
     * @return 登录成功后重新查询的结果，无法自动登录时发射预定义的错误事件
     */
    private static Observable<UserVideoPriceInfo> autoLogin(String vid, Observable<UserVideoPriceInfo> afterLoginObservable) {
        // Returns a ready error result at once when a wait is already pending or 3 waits have been
        // started. Otherwise it starts the login at call time and returns a stream. On
        // subscription, that stream listens for a user change and starts a 3-second timer, and
        // whichever settles first with a username decides the outcome.
        TLog.d(TAG, "auth error, need autoLogin sRetryLoginCount: " + sRetryLoginCount);
        // One prebuilt failure result is reused for every error path of this call.
        UserVideoPriceInfo errorUserVideoPriceInfo = new UserVideoPriceInfo();
        errorUserVideoPriceInfo.vid = vid;
        errorUserVideoPriceInfo.canPlay = false;
        errorUserVideoPriceInfo.hasNetworkError = true;
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        // A pending wait belongs to another request. This one returns the error result rather than
        // adding a second listener and timer.
        if (sRetryLoginObservable != null) {
            TLog.d(TAG, "autoLoin listening...., ignore operation.");
            return Observable.just(errorUserVideoPriceInfo);
        } else if (sRetryLoginCount >= 3) {
            TLog.d(TAG, "autoLoin retry too much times(" + sRetryLoginCount + "), ignore");
            return Observable.just(errorUserVideoPriceInfo);
        } else {
            // The login request is sent before anyone subscribes. The counter and timer are
            // updated only on subscription.
            userCenterService.autoLogin(BaseApplication.sContext);
            return Observable.create((ObservableOnSubscribe<UserVideoPriceInfo>) emitter -> {
                UserInfoChangeListener listener = new UserInfoChangeListener() {
                    @Override
                    public void onUserInfoChanged(UserInfoBean userInfoBean) {
                        // The listener unregisters on its first event, even when that event
                        // carries no username. In that case the timer alone decides the outcome.
                        userCenterService.removeUserInfoChangeListener(this);
                        String userName = userInfoBean != null ? userInfoBean.username : "";
                        TLog.d(TAG, "autoLogin onUserInfoChange userName: " + userName);
                        // A non-empty username counts as a successful login. The pending timer is
                        // cancelled and the static field cleared so later requests may log in
                        // again. Then the deferred price query runs and its result is forwarded.
                        if (!TextUtils.isEmpty(userName)) {
                            if (sRetryLoginObservable != null) {
                                sRetryLoginObservable.dispose();
                                sRetryLoginObservable = null;
                                TLog.d(TAG, "autoLogin onUserInfoChange sRetryLoginTimer cancelled");
                            }
                            if (afterLoginObservable != null){
                                afterLoginObservable.subscribe(emitter::onNext);
                            }
                        }
                    }
                };
                userCenterService.addUserInfoChangeListener(listener);
                // Assigning the static field marks a wait as in progress for every caller. After 3
                // seconds the timer clears the field, drops the listener and re-reads the current
                // user. So a login whose change event was missed or carried an empty name still
                // triggers the retry.
                sRetryLoginObservable = Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
                    TLog.d(TAG, "autoLogin CountDownTimer onFinish()");
                    sRetryLoginObservable = null;
                    userCenterService.removeUserInfoChangeListener(listener);
                    String userName = userCenterService.getUserInfo().username;
                    TLog.d(TAG, "autoLogin wait 3s, onUserInfoChange userName: " + userName);
                    if (!TextUtils.isEmpty(userName) && afterLoginObservable != null) {
                        afterLoginObservable.subscribe(emitter::onNext);
                    } else {
                        // Still no username after 3 seconds, so the prebuilt error result is
                        // emitted.
                        emitter.onNext(errorUserVideoPriceInfo);
                    }
                });
                // Counted once per subscription, after the listener and timer are set up.
                sRetryLoginCount++;
            });
        }
    }

    /**
     * PPTV接口获取JDTicket
     * 没购买才从查询GoodsPrice是否J点券购买
     * @param vid 要查询的影片id
     * @param isPay 影片是否需要付费
     * @param userInfo 用户登录信息
     * @return 影片价格信息
     */
    private static Observable<UserVideoPriceInfo> getPPTVVideoPriceInfo(String vid, boolean isPay, UserInfoBean userInfo){
        // userInfo must be non-null. Free titles are playable at once. Anonymous users get only
        // the goods price, so a price can still be shown. Logged-in users first have their
        // purchase verified.
        TLog.d(TAG, String.format(Locale.US, "getPPTVVideoPriceInfo mCurrentCheckPayVid: %s, isPay: %b, username: %s",
                vid, isPay, userInfo.username != null ? userInfo.username : "NULL"));
        if (!isPay) {
            //可播放
            TLog.d(TAG, "getPPTVVideoPriceInfo isPay: false");
            UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
            userVideoPriceInfo.vid = vid;
            userVideoPriceInfo.canPlay = true;
            return Observable.just(userVideoPriceInfo);
        } else if (TextUtils.isEmpty(userInfo.username)) {
            //查询商品信息
            TLog.d(TAG, "getPPTVVideoPriceInfo username is empty");
            // Without a login there is no purchase to verify, so only pricing is fetched, and
            // analyseData reports canPlay false.
            return requestGoodsInfo(vid);
        } else {
            //查询DDP信息
            return requestDDPInfo(vid, userInfo);
        }
    }

    /**
     * 查询影片权益
     * @param vid 要查询的影片id
     * @param userInfo 用户登录信息
     * @return 影片价格信息
     */
    private static Observable<UserVideoPriceInfo> requestDDPInfo(String vid, UserInfoBean userInfo){
        // Verifies the purchase first and falls through to the goods-price query only when no
        // valid purchase exists. So a buyer with an unexpired purchase never triggers the price
        // request.
        TLog.d(TAG, "getPPTVVideoPriceInfo requestDDPInfo");
        String username = userInfo.username;
        String token = userInfo.token;
        try {
            // The username is URL-encoded as UTF-8. If encoding throws, the raw name is sent. The
            // name is non-empty here because getPPTVVideoPriceInfo checked it.
            username = URLEncoder.encode(username, "utf-8");
        } catch (UnsupportedEncodingException e) {
            TLog.e(TAG, "getPPTVVideoPriceInfo requestDDPInfo", e);
        }
        return NetworkHelper.getInstance().getBuyVerificationInfo(username, token, vid)
                .onErrorResumeNext(throwable -> {
                    TLog.e(TAG, "getBuyVerificationInfo", throwable);
                    BuyVerificationBean buyVerificationBean = new BuyVerificationBean();
                    buyVerificationBean.setErrorCode(-1);
                    return Observable.just(buyVerificationBean);
                }).flatMap(buyVerificationBean -> {
                    TLog.d(TAG, "getBuyVerificationInfo buyVerificationBean: " + new Gson().toJson(buyVerificationBean));
                    UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
                    userVideoPriceInfo.vid = vid;
                    // Example: an error code of -1 parses to -1, below zero, so canPlay is false.
                    // hasNetworkError stays false here, unlike the 4K failure path.
                    if (NumberUtils.parseInt(buyVerificationBean.getErrorCode()) < 0) {
                        //接口返回异常
                        TLog.e(TAG, "getBuyVerificationInfo getErrorCode < 0");
                        userVideoPriceInfo.canPlay = false;
                        return Observable.just(userVideoPriceInfo);
                    } else if (buyVerificationBean.isUserBuyed() && !buyVerificationBean.isBuyedExpired()) {
                        //购买或者包月没过期可播
                        userVideoPriceInfo.canPlay = true;
                        return Observable.just(userVideoPriceInfo);
                    } else {
                        //查询JD点券购买信息
                        return requestGoodsInfo(vid);
                    }
                });
    }

    /**
     * 查询JD点券购买信息
     * @param vid 要查询的影片id
     * @return 影片价格信息
     */
    private static Observable<UserVideoPriceInfo> requestGoodsInfo(String vid) {
        TLog.d(TAG, "getPPTVVideoPriceInfo requestGoodsInfo");
        // Request errors are swallowed and a default SinglePriceResponse is passed on. So
        // analyseData runs for every outcome and the stream does not end in an error.
        return NetworkHelper.getInstance().getGoodsPrice(vid).onErrorResumeNext(throwable -> {
            TLog.e(TAG, "requestGoodsInfo", throwable);
            return Observable.just(new SinglePriceResponse());
        }).flatMap(singlePriceResponse -> {
            return Observable.just(analyseData(vid, singlePriceResponse));
        });
    }

    /**
     * Builds the pricing result from a goods-price response and never grants playback, so canPlay
     * is false on every return. Prices start from the response's price and originPrice. Sell
     * policies may drop the member price to 0, and price policies, read afterwards, can override
     * both. Example: price 10 and origin 20; a buy_vip/svip sell policy makes the member price 0;
     * then a price policy with an svip dimension and price 5 makes it 5.
     */
    private static UserVideoPriceInfo analyseData(String vid, SinglePriceResponse singlePriceResponse){
        UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
        userVideoPriceInfo.vid = vid;
        userVideoPriceInfo.canPlay = false;
        // 当前网络错误，未能获取到价格相关信息
        if (TextUtils.isEmpty(singlePriceResponse.getCode()))
            userVideoPriceInfo.hasNetworkError = true;
        SinglePriceResponse.DataBean dataBean = singlePriceResponse.getData();
        // Without data, only vid, canPlay and the network-error flag are filled. Goods fields and
        // prices stay at their defaults.
        if (dataBean == null) {
            TLog.e(TAG, "analyseData error : " + new Gson().toJson(userVideoPriceInfo));
            return userVideoPriceInfo;
        }

        userVideoPriceInfo.goodsNo = dataBean.getGoodsNo();
        userVideoPriceInfo.goodsName = dataBean.getGoodsName();
        //计算价格,是否可以J点券购买和观看
        List<SinglePriceResponse.DataBean.PropertyListBean> listBeans = dataBean.getPropertyList();
        // Only property PROPL with value "1" sets needTicket. Other property numbers are ignored,
        // and a later entry never resets it to false.
        if (listBeans != null && listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                String propertyNo = listBeans.get(i).getPropertyNo();
                String propertyValue = listBeans.get(i).getPropertyValue();
                switch (propertyNo) {
                    case "PROPL":
                        if ("1".equals(propertyValue)) {
                            userVideoPriceInfo.needTicket = true;
                        }
                        break;
                }


            }
        }

        // These response prices are defaults, which the policy loops below may override.
        float svipPrice = dataBean.getPrice();//会员价
        float novipPrice = dataBean.getOriginPrice();//原价
        List<SinglePriceResponse.DataBean.SellPolicyBean> sellPolicyBeans = dataBean.getSellPolicy();
        if (sellPolicyBeans != null && sellPolicyBeans.size() > 0) {
            for (int i = 0; i < sellPolicyBeans.size(); i++) {
                SinglePriceResponse.DataBean.SellPolicyBean sellPolicyBean = sellPolicyBeans.get(i);
                // A null entry ends the scan, so policies after it are not examined.
                if (sellPolicyBean == null)
                    break;
                String type = sellPolicyBean.getType();
                String sellType = sellPolicyBean.getSellType();
                // buyVod needs both type and sellType to equal buy_vod.
                if (TextUtils.equals("buy_vod", type)) {
                    //单点显示一键购买
                    if (TextUtils.equals("buy_vod", sellType)) {
                        userVideoPriceInfo.buyVod = true;
                    }

                }
                // A buy_vip policy with sellType vip or svip means members watch free. The member
                // price becomes 0 unless a later price policy sets it again.
                if (TextUtils.equals("buy_vip", type)) {
                    //判断是否是会员免费
                    if (TextUtils.equals("vip", sellType) || TextUtils.equals("svip", sellType))
                        svipPrice = 0;

                }
            }
        }

        List<SinglePriceResponse.DataBean.PricePolicyDTOSBean> pricePolicyDTOSBeans = dataBean.getPricePolicyDTOS();
        if (pricePolicyDTOSBeans != null && pricePolicyDTOSBeans.size() > 0) {
            for (int i = 0; i < pricePolicyDTOSBeans.size(); i++) {
                SinglePriceResponse.DataBean.PricePolicyDTOSBean pricePolicyDTOSBean = pricePolicyDTOSBeans.get(i);
                // Each price policy carries its dimensions as a JSON string, which Gson parses
                // into a list of Dimension.
                Type type = new TypeToken<List<SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension>>(){}.getType();
                String demensionList = pricePolicyDTOSBean.getDimensionList();
                List<SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension> dimensionList = new Gson().fromJson(demensionList, type);
                // A policy with no dimensions ends the whole outer loop, so later policies are
                // skipped.
                if (dimensionList == null || dimensionList.size() == 0)
                    break;
                boolean isSVip = false;
                for (int j = 0; j < dimensionList.size(); j++) {
                    // isSVip is set by either an svip or a novip match, so only the first matching
                    // dimension of a policy is applied. For example, dimensions [novip, svip]
                    // update only originPrice. A null dimension also ends this policy's scan.
                    if (isSVip)
                        break;
                    SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension dimension = dimensionList.get(j);
                    if (dimension == null)
                        break;

                    switch (dimension.getValue()) {
                        case "svip":
                            isSVip = true;
                            // When several policies match, the last one read sets the price.
                            svipPrice = pricePolicyDTOSBean.getPrice();
                            break;
                        case "novip" :
                            isSVip = true;
                            novipPrice = pricePolicyDTOSBean.getPrice();
                            break;
                    }
                }
            }

        }
        userVideoPriceInfo.svipPrice = svipPrice;
        userVideoPriceInfo.originPrice = novipPrice;
        return userVideoPriceInfo;
    }

    /**
     * 从观看历史中获取系列影片最后观看的影片id
     * @param detailOverviewBean 影片详情
     * @return 最后观看的影片id，没有时返回"0"
     */
    public static String getLastWatchVid(DetailOverviewBean detailOverviewBean) {
        //系列影片最后一集获取观看历史
        String lastVid = "0";
        // Null-safe: a null bean or a missing video list leaves the list null.
        List<DetailOverviewBean.VideoListBean.ListBean> videoList = detailOverviewBean != null && detailOverviewBean.getVideo_list() != null ? detailOverviewBean.getVideo_list().getList() : null;
        //如果是有剧集列表的系列影片
        boolean isUpTogether = videoList != null && videoList.size() != 0;
        if (isUpTogether) {
            //先以读取的观看历史vid为主
            HistoryChannelBean localHistoryChannelBean = ARouter.getInstance().navigation(IUserCenterService.class).getHistoryChannel(detailOverviewBean.getVid());
            if (localHistoryChannelBean != null) {
                lastVid = !TextUtils.isEmpty(localHistoryChannelBean.partnerVid) ? String.valueOf(localHistoryChannelBean.partnerVid) : String.valueOf(localHistoryChannelBean.vid);
                return lastVid;
            }
        }
        return lastVid;
    }

    /**
     * Copies overview fields into a ListVideoBean for the player; overviewBean must be non-null.
     * Episodes are copied in list order, and each SimpleVideoBean uses the episode id as its url.
     * Its 6-slot extra array holds the id in 0, the number title in 2, the pay flag as text in 3
     * and the icon in 4, with 1 and 5 left null.
     */
    public static ListVideoBean generateListVideoBean(DetailOverviewBean overviewBean) {
        ListVideoBean listVideoBean = new ListVideoBean();
        // The string vid is converted to an int by ArgUtil.parseInt.
        listVideoBean.id = ArgUtil.parseInt(overviewBean.getVid());
        listVideoBean.vt = overviewBean.getVt();
        listVideoBean.title = overviewBean.getTitle();
        if (overviewBean.getPartnerVideo() != null && overviewBean.getPartnerVideo().getBaseInfo() != null) {
            // description holds the partner from the raw partner video, set only when that object
            // and its base info exist.
            listVideoBean.description = overviewBean.getPartnerVideo().getBaseInfo().getPartner() + "";
        }
        // 视频类型
        listVideoBean.type = overviewBean.getType() + "";
        // 分类名称
        listVideoBean.typename = overviewBean.getTypeName();
        // The section id is stored as text in setctionid.
        listVideoBean.setctionid = overviewBean.getSectionId() + "";
        // 总集数
        listVideoBean.totalCount = overviewBean.getTotal_state();
        // 当前追更到第几集
        listVideoBean.currentCount = overviewBean.getState();

        // Without a video list, list is left unset.
        if (overviewBean.getVideo_list() != null && overviewBean.getVideo_list().getList() != null) {
            List<DetailOverviewBean.VideoListBean.ListBean> videoList = overviewBean.getVideo_list().getList();
            List<SimpleVideoBean> simplevideoList = new ArrayList<>();
            for (DetailOverviewBean.VideoListBean.ListBean subbean : videoList) {
                SimpleVideoBean<String> simpleVideoBean = new SimpleVideoBean<>();
                simpleVideoBean.url = subbean.getId();
                simpleVideoBean.title = subbean.getTitle();
                simpleVideoBean.coverUrl = subbean.getSloturl();
                simpleVideoBean.createTime = subbean.getCreateTime();
                simpleVideoBean.date = subbean.getDate();
                simpleVideoBean.vt = subbean.getVt();
                simpleVideoBean.extra = new String[6];
                simpleVideoBean.extra[0] = subbean.getId();
                simpleVideoBean.extra[2] = subbean.getNumberTitle();
                simpleVideoBean.extra[3] = String.valueOf(subbean.getPay());
                simpleVideoBean.extra[4] = subbean.getIcon();
                simplevideoList.add(simpleVideoBean);
            }
            listVideoBean.list = simplevideoList;
        }
        return listVideoBean;
    }

    /**
     * Returns an empty string for an empty title; listBean and detailOverviewBean must be
     * non-null. Numbered formatting applies only when vt is 21 and the title is all digits. For
     * type 4 it uses the date, e.g. "第20期" for date "20", or the date itself when it is not
     * numeric. Other types give "第12集" for title "12". If nothing was appended, e.g. type 4 with
     * an empty date, the raw title is used.
     */
    public static String formatTitle(DetailOverviewBean detailOverviewBean, DetailOverviewBean.VideoListBean.ListBean listBean){
        StringBuilder format = new StringBuilder();
        String title = listBean.getTitle();
        if(!TextUtils.isEmpty(title)){
            if(detailOverviewBean.getVt() == 21 && TextUtils.isDigitsOnly(title)){
                if(detailOverviewBean.getType() == 4){
                    if(!TextUtils.isEmpty(listBean.getDate())){
                        if(TextUtils.isDigitsOnly(listBean.getDate())){
                            format.append("第");
                            format.append(listBean.getDate());
                            format.append("期");
                        }else {
                            format.append(listBean.getDate());
                        }
                    }
                }else {
                    format.append("第");
                    format.append(listBean.getTitle());
                    format.append("集");
                }
            }
            if(format.length() == 0){
                format.append(title);
            }
        }
        return format.toString();
    }

    /**
     * Relative paths get the fixed image host prepended, e.g. "a/b.jpg" becomes the host followed
     * by "a/b.jpg". Null and values starting with "http", which includes https, are returned
     * unchanged.
     */
    public static String formatCoverPicUrl(String sloturl){
        final String PIC_REQUEST = "http://img.media.example/";
        if(sloturl != null && !sloturl.startsWith("http")){
            sloturl = PIC_REQUEST + sloturl;
        }
        return sloturl;
    }

    /**
     * Picks one category of the hot-drama response by type code: 1 movie, 2 tv, 3 cartoon, 4
     * variety, 5 sports, 210784 kids, 75199 music. Any other code, including 6 and 75099 that
     * fixVideoType can return, gives null. A null response or null data also gives null.
     */
    public static DetailHotDramaBean.DataBean.TvBean getTvBeanByType(DetailHotDramaBean response, int videoType) {
        DetailHotDramaBean.DataBean.TvBean bean = null;
        if(response != null && response.getData() != null){
            switch (videoType){
                case 2:
                    bean = response.getData().getTv();
                    break;
                case 3:
                    bean = response.getData().getCartoon();
                    break;
                case 1:
                    bean = response.getData().getMovie();
                    break;
                case 4:
                    bean = response.getData().getVariety();
                    break;
                case 5:
                    bean = response.getData().getSports();
                    break;
                case 210784:
                    bean = response.getData().getKids();
                    break;
                case 75199:
                    bean = response.getData().getMusic();
                    break;
            }
        }
        return bean;
    }

    /**
     * Maps a vt code to a type code; an unlisted vt keeps the passed-in type. Code 75099 is then
     * refined by category title when one is given. For example, vt 94 with "电视剧" gives 2, while vt
     * 94 with an empty or unmatched title stays 75099.
     */
    public static int fixVideoType(int vt, String bppCataTitle, int detailOverviewBeanType){
        //根据vt映射type类型
        switch (vt) {
            case 1:
                detailOverviewBeanType = 1;
                break;
            case 9:
                detailOverviewBeanType = 2;
                break;
            case 17:
                detailOverviewBeanType = 3;
                break;
            case 26:
                detailOverviewBeanType = 4;
                break;
            case 38:
                detailOverviewBeanType = 5;
                break;
            case 94:
                detailOverviewBeanType = 75099;
                break;
            case 190:
                detailOverviewBeanType = 75199;
                break;
            case 60:
                detailOverviewBeanType = 6;
                break;
            case 980:
                detailOverviewBeanType = 210784;
                break;
        }

        if (detailOverviewBeanType == 75099 && !TextUtils.isEmpty(bppCataTitle)) {//75099 时按分类名称修正类型
            TLog.d(TAG, "bppCataTitle: " + bppCataTitle);
            switch (bppCataTitle) {
                case "电影":
                    detailOverviewBeanType = 1;
                    break;
                case "电视剧":
                    detailOverviewBeanType = 2;
                    break;
                case "动漫":
                    detailOverviewBeanType = 3;
                    break;
                case "综艺":
                    detailOverviewBeanType = 4;
                    break;
                case "体育":
                    detailOverviewBeanType = 5;
                    break;
                case "少儿":
                    detailOverviewBeanType = 210784;
                    break;
                case "音乐":
                    detailOverviewBeanType = 75199;
                    break;
                case "焦点新闻":
                    detailOverviewBeanType = 6;
                    break;
            }
        }
        return detailOverviewBeanType;
    }

    /**
     * Sets the displayed episode number of one entry in place. A null bean or list, an
     * out-of-range position or a null entry changes nothing.
     */
    public static void formatNumberTitle(DetailOverviewBean detailOverviewBean, List<DetailOverviewBean.VideoListBean.ListBean> data, int position) {
        if(detailOverviewBean == null || data == null || position < 0 || position >= data.size()){
            return;
        }
        DetailOverviewBean.VideoListBean.ListBean listBean = data.get(position);
        if(listBean == null){
            return;
        }

        // Titles whose type is not 2 are numbered by position, e.g. position 0 gives "1".
        if(detailOverviewBean.getType() != 2){
            listBean.setNumberTitle((position + 1) + "");
            return ;
        }

        //电视剧集数
        int contentType = listBean.getContentType();
        // A title that parses to a non-negative number is used as is. The -1 default marks a title
        // that is not a number.
        int number = ArgUtil.parseInt(listBean.getTitle(), -1);
        if(number >= 0){
            listBean.setNumberTitle(listBean.getTitle());
            return ;
        }

        int previousContentType;
        DetailOverviewBean.VideoListBean.ListBean previousListBean;
        // Otherwise it walks back to the nearest earlier entry of the same content type that has a
        // numeric title or number title, and adds 1. Null entries and entries of other types are
        // skipped. Example: titles "5", "6", "extra" of one type give "7" at position 2. Because
        // earlier number titles count, numbering positions in ascending order lets runs of
        // non-numeric titles keep counting.
        for(int i = position - 1; i >= 0; i--){
            previousListBean = data.get(i);
            if(previousListBean == null){
                continue;
            }
            previousContentType = previousListBean.getContentType();
            if(previousContentType != contentType){
                continue;
            }

            number = ArgUtil.parseInt(previousListBean.getTitle(), -1);
            if(number >= 0){
                number = number + 1;
                listBean.setNumberTitle(number + "");
                // The log is skipped for the 4k partner.
                if(!"4k".equals(detailOverviewBean.getPartner())){
                    TLog.d(TAG, String.format(Locale.US, "formatNumberTitle vid: %s, manually set number title by " +
                            "previous title: %s", listBean.getId(), listBean.getNumberTitle()));
                }
                return;
            }

            number = ArgUtil.parseInt(previousListBean.getNumberTitle(), -1);
            if(number >= 0){
                number = number + 1;
                listBean.setNumberTitle(number + "");
                if(!"4k".equals(detailOverviewBean.getPartner())){
                    TLog.d(TAG, String.format(Locale.US, "formatNumberTitle vid: %s, manually set number title by " +
                            "previous number title: %s", listBean.getId(), listBean.getNumberTitle()));
                }
                return;
            }
        }
        // No numbered predecessor of the same content type was found, so the entry becomes "1".
        listBean.setNumberTitle("1");
        TLog.d(TAG, String.format(Locale.US, "formatNumberTitle vid: %s, not found previous contentType: %d, " +
                "manually set number title: %s", listBean.getId(), listBean.getContentType(), listBean.getNumberTitle()));
    }

    /**
     * Flattens a network detail response into a DetailOverviewBean and never returns null; a null
     * root or null data gives an empty bean. The raw response is kept as the partner video. Base
     * info fields are copied one by one, and person info supplies actors and directors.
     */
    public static DetailOverviewBean parseDetailVideoBean(RootBean<DetailVideoBean> root) {
        DetailOverviewBean detailOverviewBean = null;
        if(root != null && root.getData() != null){
            DetailVideoBean bean = root.getData();
            detailOverviewBean = new DetailOverviewBean();
            DetailVideoBean.BaseInfoBean baseInfo = bean.getBaseInfo();
            //保存的原始的bean 直接读取
            detailOverviewBean.setPartnerVideo(bean);

            if (baseInfo != null) {
                detailOverviewBean.setArea(baseInfo.getArea());
                detailOverviewBean.setTotal_state(baseInfo.getTotal_state());
                detailOverviewBean.setYear(baseInfo.getYear());
                detailOverviewBean.setDirector(baseInfo.getDirector());
                detailOverviewBean.setOnlinetime(baseInfo.getOnlinetime());
                detailOverviewBean.setTypeName(baseInfo.getTypeName());
                detailOverviewBean.setPay(baseInfo.getPay());
                detailOverviewBean.setContype(baseInfo.getContype());
                detailOverviewBean.setTitle(baseInfo.getTitle());
                detailOverviewBean.setType(baseInfo.getType());
                detailOverviewBean.setContent(baseInfo.getContent());
                // The vid is stored as text via String.valueOf.
                detailOverviewBean.setVid(String.valueOf(baseInfo.getVid()));
                detailOverviewBean.setPartner(baseInfo.getPartner());
                detailOverviewBean.setImgurl(baseInfo.getImgurl());
                //bundle 小海报
                detailOverviewBean.setSloturl(baseInfo.getImghurl());
                detailOverviewBean.setVsValue(baseInfo.getVsValue());
                detailOverviewBean.setAct(baseInfo.getAct());
                detailOverviewBean.setFixupdate(baseInfo.getFixupdate());
                detailOverviewBean.setVsTitle(baseInfo.getVsTitle());
                detailOverviewBean.setVt(baseInfo.getVt());
                detailOverviewBean.setMark(baseInfo.getMark());
                detailOverviewBean.setPartner4KSource(baseInfo.getPartner4KSource());

                // 集列表
                DetailOverviewBean.VideoListBean videoListBean = new DetailOverviewBean.VideoListBean();
                // The episode list is wrapped in a new VideoListBean. Without base info no video
                // list is set, which getLastWatchVid treats as a title without episodes.
                videoListBean.setList(baseInfo.getVideos());
                detailOverviewBean.setVideo_list(videoListBean);
            }
            DetailVideoBean.PersonInfoBean personInfo = bean.getPersonInfo();
            if(personInfo != null){
                detailOverviewBean.setActors(personInfo.getActors());
                detailOverviewBean.setDirectors(personInfo.getDirectors());
            }
        }else{
            detailOverviewBean = new DetailOverviewBean();
        }
        return detailOverviewBean;
    }

    /**
     * A null user is never a member. For 4k the 4K membership flag decides; for other partners the
     * general SVIP flag decides.
     */
    public static boolean isPartnerSVIP(String partner, UserInfoBean userInfoBean) {
        boolean isPartnerSVIP = false;
        if (userInfoBean != null) {
            if ("4k".equals(partner)) {
                isPartnerSVIP = userInfoBean.is4KSVIP;
            } else {
                isPartnerSVIP = userInfoBean.isSVip;
            }
        }
        return isPartnerSVIP;
    }

    /**
     * Returns "" for a null user. For 4k it uses fixed text for renewing or opening membership;
     * other partners read the continue-buy or buy string resources.
     */
    public static String getSVIPText(String partner, UserInfoBean userInfoBean) {
        String hotText = "";
        if (userInfoBean != null) {
            if ("4k".equals(partner)) {
                hotText = userInfoBean.is4KSVIP ? "续买4K会员" : "开通4K会员";
            } else {
                hotText = userInfoBean.isSVip ? BaseApplication.sContext.getResources().getString(R.string.detail_overview_continue_buy_svip) : BaseApplication.sContext.getResources().getString(R.string.detail_overview_buy_svip);
            }
        }
        return hotText;
    }
}
