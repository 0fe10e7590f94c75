/*
 * Turns detail-page data into the shapes the player and detail screens use, and decides whether a
 * video may be played. toOverview builds a DetailOverviewBean from a RootBean response.
 * normalizeOverview then rewrites its type, category id, image URLs, episode list, icons and
 * titles in place, and toListVideoBean converts the result into a ListVideoBean playlist.
 * getVideoPriceInfo sends a paid check either to the 4k partner's ApiClient.checkAuth callback or
 * to a buy-verification request that may fall back to single-price and package lookups; both paths
 * end as an Observable of UserVideoPriceInfo. The 4k path can call autoLogin, which keeps static
 * retry state (a timer and a counter) shared by every check in the process.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;
import android.util.Log;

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
import com.zalnera.atv.common.bean.detail.UserVideoPriceInfo;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.single.SinglePriceResponse;
import com.zalnera.atv.common.bean.usercenter.videopackage.PackageListResponse;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;

import app.cms.api.ApiClient;
import app.callback.ResultCallback;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 详情页数据
 */
public class DetailUtil {
    private static final String TAG = "DetailFragment Util";
    /**
     * Non-null while autoLogin is waiting for a login result. An autoLogin call made during that
     * window returns its failure info at once instead of starting another login and another
     * listener.
     */
    private static Disposable retryLoginTimer;
    /**
     * Counts started login waits. It is incremented on each subscription to autoLogin's observable
     * and nothing in this class lowers it, so once it reaches 3 autoLogin only returns the failure
     * info.
     */
    private static int retryLoginCount = 0;

    /**
     * Top-level ids accepted by isCategoryId. 38, 60, 94 and 980, which mapCategoryId also
     * handles, are not in this set.
     */
    private static int[] categoryIds = {1, 9, 17, 26, 190};

    /**
     * Copies the overview's ids, titles and counts into a ListVideoBean and builds its playlist.
     * The list field is left unset when the overview has no video list holder or that holder's
     * list is null. Calling normalizeOverview first supplies the cleaned episode list and the
     * numberTitle values used as part numbers.
     */
    public static ListVideoBean toListVideoBean(DetailOverviewBean overview) {
        ListVideoBean listVideoBean = new ListVideoBean();
        listVideoBean.id = NumberUtils.parseInt(overview.getVid());
        listVideoBean.vt = overview.getVt();
        listVideoBean.title = overview.getTitle();

        // description holds the partner value only when the overview carries partner video data
        // with base info, which toOverview attaches.
        if (overview.getPartnerVideo() != null && overview.getPartnerVideo().getBaseInfo() != null) {
            listVideoBean.description = String.valueOf(overview.getPartnerVideo().getBaseInfo().getPartner());
        }
        listVideoBean.type = String.valueOf(overview.getType());
        listVideoBean.typename = overview.getTypeName();
        listVideoBean.setctionid = String.valueOf(overview.getSectionId());

        listVideoBean.totalCount = overview.getTotal_state();
        //当前集
        listVideoBean.currentCount = overview.getState();

        if (overview.getVideo_list() != null && overview.getVideo_list().getList() != null) {
            List<DetailOverviewBean.VideoListBean.ListBean> list = overview.getVideo_list().getList();
            List<SimpleVideoBean> temp = new ArrayList<SimpleVideoBean>();

            // An empty episode list is treated as a single-item title. One playlist entry is built
            // from the overview itself, with its vid as url, id and cid, its own pay flag and part
            // number "1".
            if (list.size() == 0) {
                SimpleVideoBean bean = new SimpleVideoBean();
                bean.url = overview.getVid();
                bean.title = overview.getTitle();
                bean.coverUrl = overview.getSloturl();
                bean.createTime = overview.getOnlinetime();
                bean.date = "";
                bean.vt = overview.getVt();
                // extra has six slots, but only 0, 2, 3 and 4 are filled; readers of slots 1 and 5
                // get null.
                bean.extra = new String[6];
                bean.extra[0] = overview.getVid();
                bean.id = overview.getVid();
                bean.cid = overview.getVid();
                bean.duration = overview.getDurationSecond();
                // pay is true for any value other than the string "0", including null.
                bean.pay = !"0".equals(overview.getPay());
                bean.extra[2] = "1"; // part
                bean.extra[3] = String.valueOf(overview.getPay());
                bean.extra[4] = overview.getIcon(); // 角标
                temp.add(bean);
            } else {
                for (DetailOverviewBean.VideoListBean.ListBean bean : list) {
                    SimpleVideoBean videoBean = new SimpleVideoBean();
                    videoBean.url = bean.getId();
                    videoBean.title = bean.getTitle();
                    videoBean.coverUrl = bean.getSloturl();
                    videoBean.createTime = bean.getCreateTime();
                    videoBean.date = bean.getDate();
                    videoBean.vt = bean.getVt();
                    videoBean.extra = new String[6];
                    videoBean.extra[0] = bean.getId();
                    videoBean.id = bean.getId();
                    // Every episode entry carries the parent title's vid as cid, which links it
                    // back to the overview, while url and id are the episode's own id.
                    videoBean.cid = overview.getVid();
                    videoBean.duration = overview.getDurationSecond();
                    // getPay() is concatenated with an empty string so the comparison with "0"
                    // works whatever its type. For example, pay 0 gives "0" and so false, and pay
                    // 1 gives true.
                    videoBean.pay = !"0".equals(bean.getPay() + "");
                    // The part number comes from numberTitle, which formatNumberTitle fills during
                    // normalizeOverview; without that pass it may be null.
                    videoBean.extra[2] = bean.getNumberTitle(); // part
                    videoBean.extra[3] = String.valueOf(bean.getPay());
                    videoBean.extra[4] = bean.getIcon(); // 角标
                    temp.add(videoBean);
                }
            }
            listVideoBean.list = temp;
        }

        return listVideoBean;
    }

    /**
     * Asks the buy-verification service whether the logged-in user has bought vid. A valid,
     * unexpired purchase yields canPlay, an error code below zero or equal to 106 yields a
     * network-error result, and anything else goes on to getSinglePriceInfo to collect purchase
     * options. It is reached only from getPPTVVideoPriceInfo after the username has been checked
     * as non-empty.
     */
    private static Observable<UserVideoPriceInfo> requestDdpPriceInfo(final String vid, final UserInfoBean userInfo) {
        LogUtil.debug(TAG, "getPPTVVideoPriceInfo requestDDPInfo");
        String username = userInfo.username;
        String token = userInfo.token;
        // The username is URL-encoded because it goes into a request. If encoding throws, the raw
        // username is kept; utf-8 is a charset every Java platform must support.
        try {
            username = URLEncoder.encode(username, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(TAG, "getPPTVVideoPriceInfo requestDDPInfo", e);
        }
        // A failed request is turned into a bean with error code -1. The flatMap below then treats
        // transport errors like a negative service code instead of ending the stream with an
        // error.
        return NetworkHelper.getInstance().fetchBuyVerification(username, token, vid).onErrorResumeNext(throwable -> {
            LogUtil.error(TAG, "getBuyVerificationInfo", throwable);
            BuyVerificationBean buyVerificationBean = new BuyVerificationBean();
            buyVerificationBean.setErrorCode("-1");
            return Observable.just(buyVerificationBean);
        }).flatMap((Function<BuyVerificationBean, ObservableSource<? extends UserVideoPriceInfo>>) buyVerificationBean -> {
            LogUtil.debug(TAG, "getBuyVerificationInfo buyVerificationBean: " + new Gson().toJson(buyVerificationBean));
            final UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
            userVideoPriceInfo.vid = vid;
            int errorCode = NumberUtils.parseInt(buyVerificationBean.getErrorCode());
            // Example: the "-1" from the fallback above, or a service code of 106, ends here with
            // canPlay false and hasNetworkError true. Callers can therefore tell a failed check
            // from a title that simply needs buying.
            if (errorCode < 0 || errorCode == 106) {
                LogUtil.error(TAG, "getBuyVerificationInfo getErrorCode < 0");
                userVideoPriceInfo.canPlay = false;
                userVideoPriceInfo.hasNetworkError = true;
                return Observable.just(userVideoPriceInfo);
            } else if (buyVerificationBean.isUserBuyed() && !buyVerificationBean.isBuyedExpired()) {
                userVideoPriceInfo.canPlay = true;
                return Observable.just(userVideoPriceInfo);
            } else {
                // Not bought, or bought but expired: fetch price and package details so a purchase
                // can be offered.
                return getSinglePriceInfo(vid, userInfo);
            }
        });
    }

    /**
     * Checks play rights for a 4k partner title. Free titles pass at once, and a missing username
     * fails without a network call. Otherwise ApiClient.checkAuth is called with the vid as
     * contentId and the partner's series code. allowRetry permits one auto-login-and-retry; the
     * retry itself passes false, so it cannot loop.
     */
    private static Observable<UserVideoPriceInfo> get4KVideoPriceInfo(final DetailOverviewBean bean, String vid, final boolean isPay, UserInfoBean userInfo, final boolean allowRetry) {
        LogUtil.debug(TAG, String.format(Locale.US, "get4KVideoPriceInfo mCurrentCheckPayVid: %s, isPay: %b, " +
                        ", is4KSVIP: %b, username: %s, openId: %s", vid, isPay, userInfo.is4KSVIP,
                userInfo.username == null ? "NULL" : userInfo.username,
                userInfo.partner4KUserOpenId == null ? "NULL" : userInfo.partner4KUserOpenId));
        if (!isPay) {
            LogUtil.debug(TAG, "get4KVideoPriceInfo isPay: false");
            final UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
            userVideoPriceInfo.vid = vid;
            userVideoPriceInfo.canPlay = true;
            return Observable.just(userVideoPriceInfo);

        }
        if (TextUtils.isEmpty(userInfo.username)) {
            LogUtil.debug(TAG, "get4KVideoPriceInfo username is empty");
            final UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
            userVideoPriceInfo.vid = vid;
            userVideoPriceInfo.canPlay = false;
            return Observable.just(userVideoPriceInfo);
        }

        // Stays empty when the overview has no 4K source block, and checkAuth is then called with
        // an empty series code.
        String tempSeriesCode = "";
        final DetailOverviewBean.Partner4KSourceBean partner4KSource = bean.getPartner4KSource();
        if (partner4KSource != null) {
            tempSeriesCode = partner4KSource.getSeriesCode();
        }
        final String seriesCode = tempSeriesCode;
        final String contentId = vid;
        LogUtil.debug(TAG, String.format(Locale.US, "get4KVideoPriceInfo contentId: %s, seriesCode: %s", contentId, seriesCode));
        // checkAuth answers through a callback, so Observable.create bridges it. The call runs on
        // subscribe, so nothing is sent until the caller subscribes, and each subscription makes
        // its own call.
        return Observable.create((ObservableOnSubscribe<UserVideoPriceInfo>) emitter -> ApiClient.checkAuth(BaseApplication.sContext, contentId, seriesCode,
                new ResultCallback() {
                    @Override
                    public void onResult(boolean canPlay) {
                        LogUtil.info(TAG, "get4KVideoPriceInfo checkAuth onSuccess: " + canPlay);
                        final UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
                        userVideoPriceInfo.vid = contentId;
                        userVideoPriceInfo.canPlay = canPlay;
                        // For a 4K SVIP member a refusal is not expected, so it is flagged as a
                        // network error rather than as a need to buy.
                        if (userInfo.is4KSVIP && !userVideoPriceInfo.canPlay) {
                            userVideoPriceInfo.hasNetworkError = true;
                        }
                        emitter.onNext(userVideoPriceInfo);
                    }

                    @Override
                    public void onError(String msg) {
                        String message = generateErrorMessage(contentId, msg);
                        LogUtil.error(TAG, "get4KVideoPriceInfo checkAuth error: " + message);
                        // The reported text comes from generateErrorMessage and includes the cid,
                        // the callback message and ApiClient's static field values.
                        ErrorReporter.reportErrorMessage(21102, "http://api.auth.example:8118", message);
                        boolean shouldRetry = false;
                        if (allowRetry) {
                            // The retry case is recognised by the message containing "params
                            // should not null" at an index above zero. Any other error, a null
                            // message, or allowRetry false goes straight to the failure result
                            // below.
                            shouldRetry = msg != null && msg.indexOf("params should not null") > 0;
                        }
                        if (shouldRetry) {
                            // defer postpones building the retry until autoLogin subscribes to it
                            // after a login, and the retry passes allowRetry false, so a second
                            // failure ends with the failure result.
                            final Observable pendingObservable = Observable.defer(() ->
                                    get4KVideoPriceInfo(bean, contentId, isPay, userInfo, false));
                            final Observable authObservable = autoLogin(contentId, pendingObservable);
                            if (authObservable != null) {
                                // The auth observable's emission is forwarded to this emitter.
                                // Depending on whether a username appeared within the wait, it is
                                // either the retried check or autoLogin's failure info.
                                authObservable.subscribe((Consumer<UserVideoPriceInfo>) emitter::onNext);
                                return;
                            }
                        }
                        // Non-retryable error: the result is canPlay false with hasNetworkError,
                        // so it is treated as a failed check rather than a refusal.
                        final UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
                        userVideoPriceInfo.vid = contentId;
                        userVideoPriceInfo.canPlay = false;
                        userVideoPriceInfo.hasNetworkError = true;
                        emitter.onNext(userVideoPriceInfo);
                    }
                }));

    }

    /**
     * Public entry for the play-rights check. The overview's partner decides the path: "4k" goes
     * to the partner auth call with one auto-login retry allowed, and any other partner, including
     * null, goes to the buy-verification and price path. The emitted UserVideoPriceInfo's canPlay
     * and hasNetworkError separate playable, purchasable and failed outcomes.
     */
    public static Observable<UserVideoPriceInfo> getVideoPriceInfo(DetailOverviewBean bean, String vid, boolean isPay, UserInfoBean userInfo) {
        if ("4k".equals(bean.getPartner())) {
            return get4KVideoPriceInfo(bean, vid, isPay, userInfo, true);
        } else {
            return getPPTVVideoPriceInfo(vid, isPay, userInfo);
        }
    }

    /**
     * 获取播放vid，如果播放过则继续播放
     */
    public static String getPlayVid(DetailOverviewBean detailOverviewBean) {
        List<DetailOverviewBean.VideoListBean.ListBean> list = null;
        if (detailOverviewBean != null && detailOverviewBean.getVideo_list() != null) {
            list = detailOverviewBean.getVideo_list().getList();
        }
        // Stays empty when the title has no episodes or no history entry, and the empty string is
        // then returned.
        String playVid = "";
        if (list != null && list.size() != 0) {
            // Resume data comes from the user-center service found through ARouter, keyed by the
            // title's vid.
            IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
            HistoryChannelBean bean = userCenterService.getHistoryChannel(detailOverviewBean.getVid());
            if (bean != null) {
                //继续播放当前剧
                if (!TextUtils.isEmpty(bean.partnerVid)) {
                    playVid = String.valueOf(bean.partnerVid);
                } else {
                    playVid = String.valueOf(bean.vid);
                }
                // Only for vt 21 titles whose last watched episode is the list's last one does the
                // saved position decide whether to restart.
                final DetailOverviewBean.VideoListBean.ListBean last = list.get(list.size() - 1);
                if (detailOverviewBean.getVt() == 21 && (last != null && playVid.equals(last.getId()))) {
                    //最后一集已看完时从第一集开始
                    if (bean.playposition > 3 && bean.duration - bean.playposition <= 10) {
                        playVid = list.get(0).getId();
                    }
                }
            }
        }
        return playVid;
    }

    /**
     * Rights check for non-4k partners. Free titles pass at once. Without a username the purchase
     * lookup is skipped and only price and package data are fetched. Otherwise requestDdpPriceInfo
     * checks the purchase record first.
     */
    private static Observable<UserVideoPriceInfo> getPPTVVideoPriceInfo(String vid, boolean isPay, UserInfoBean userInfo) {
        LogUtil.debug(TAG, String.format(Locale.US, "getPPTVVideoPriceInfo mCurrentCheckPayVid: %s, isPay: %b, username: %s",
                vid, isPay, userInfo.username == null ? "NULL" : userInfo.username));
        final UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
        userVideoPriceInfo.vid = vid;

        if (!isPay) {
            LogUtil.debug(TAG, "getPPTVVideoPriceInfo isPay: false");
            userVideoPriceInfo.canPlay = true;
            return Observable.just(userVideoPriceInfo);
        }

        if (TextUtils.isEmpty(userInfo.username)) {
            LogUtil.debug(TAG, "getPPTVVideoPriceInfo username is empty");
            return getSinglePriceInfo(vid, userInfo);
        }
        return requestDdpPriceInfo(vid, userInfo);
    }

    /**
     * Builds a diagnostic line from cid, msg and every field declared by ApiClient, read by
     * reflection. field.get(null) works only for static fields, so a non-static field throws, and
     * the catch then keeps the text built so far.
     */
    private static String generateErrorMessage(String contentId, String msg) {
        StringBuilder sb = new StringBuilder(128);
        try {
            sb.append("cid:");
            sb.append(contentId);
            sb.append(", ");
            sb.append("msg:");
            sb.append(msg);
            sb.append(", ");
            sb.append("SkGarden: ");
            Field[] fields = ApiClient.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                sb.append(field.getName());
                sb.append(":");
                sb.append(field.get(null));
                sb.append(", ");
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "generateErrorMessage: " + e);
        }
        return sb.toString();
    }

    /**
     * Starts a background login and returns an Observable that, once subscribed, waits up to 3
     * seconds for a username to appear and then subscribes to pendingObservable. If no username
     * appears, it emits info, which marks the check as a network error. When a wait is already
     * running or three waits have been started, info is returned at once and no login is started.
     */
    private static Observable<UserVideoPriceInfo> autoLogin(final String vid, final Observable<UserVideoPriceInfo> pendingObservable) {
        LogUtil.error(TAG, "auth error, need autoLogin sRetryLoginCount: " + retryLoginCount);
        final UserVideoPriceInfo info = new UserVideoPriceInfo();
        info.vid = vid;
        info.canPlay = false;
        info.hasNetworkError = true;
        final IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        // Only one wait runs at a time. Concurrent callers get the failure info at once instead of
        // stacking listeners and timers.
        if (retryLoginTimer != null) {
            LogUtil.debug(TAG, "autoLoin listening...., ignore operation.");
            return Observable.just(info);
        }

        if (retryLoginCount >= 3) {
            LogUtil.debug(TAG, "autoLoin retry too much times(" + retryLoginCount + "), ignore");
            return Observable.just(info);
        }

        // Login starts when autoLogin is called, before anyone subscribes. A fast login can
        // therefore fire its change event before the listener below is registered; the timer's own
        // username check covers that case.
        userCenterService.autoLogin(BaseApplication.sContext);

        return Observable.create(new ObservableOnSubscribe<UserVideoPriceInfo>() {

            @Override
            public void subscribe(ObservableEmitter<UserVideoPriceInfo> emitter) {
                // handled lets only one of the listener and the timer act, whichever wins
                // compareAndSet first. pendingObservable is therefore subscribed at most once per
                // wait.
                final AtomicBoolean handled = new AtomicBoolean(false);
                final UserInfoChangeListener listener = new UserInfoChangeListener() {
                    @Override
                    public void onUserInfoChanged(UserInfoBean userInfo) {
                        // The listener removes itself on the first change event, even one with an
                        // empty username. After that, only the timer can complete the wait.
                        userCenterService.removeUserInfoChangeListener(this);
                        String username = "";
                        if (userInfo != null) {
                            username = userInfo.username;
                        }
                        LogUtil.debug(TAG, "autoLogin onUserInfoChange userName: " + username);
                        if (!TextUtils.isEmpty(username)) {
                            if (!handled.compareAndSet(false, true)) {
                                return;
                            }
                            // Cancelling the timer on success clears retryLoginTimer, so the next
                            // autoLogin call is not refused as already waiting.
                            synchronized (DetailUtil.class) {
                                if (retryLoginTimer != null) {
                                    retryLoginTimer.dispose();
                                    retryLoginTimer = null;
                                    LogUtil.debug(TAG, "autoLogin onUserInfoChange sRetryLoginTimer cancelled");
                                }
                            }
                            if (pendingObservable != null) {
                                pendingObservable.subscribe((Consumer<UserVideoPriceInfo>) emitter::onNext);
                            }
                        }
                    }
                };
                // The listener is registered before the timer is created. The timer, stored in
                // retryLoginTimer, removes the listener after 3 seconds if no event with a
                // username arrived.
                userCenterService.addUserInfoChangeListener(listener);

                //等待登录，最多等3秒
                retryLoginTimer = Observable.timer(3, TimeUnit.SECONDS)
                        .subscribe(aLong -> {
                            LogUtil.debug(TAG, "autoLogin CountDownTimer onFinish()");
                            // The listener is removed here in case no change event ever came, so
                            // the user-center service no longer holds it.
                            userCenterService.removeUserInfoChangeListener(listener);
                            synchronized (DetailUtil.class) {
                                retryLoginTimer = null;
                            }
                            if (!handled.compareAndSet(false, true)) {
                                return;
                            }
                            // A login that completed without a change event, or before the
                            // listener was added, is still picked up here by reading the current
                            // user info.
                            String username = userCenterService.getUserInfo().username;
                            LogUtil.debug(TAG, "autoLogin wait 3s, onUserInfoChange userName: " + username);
                            if (!TextUtils.isEmpty(username) && pendingObservable != null) {
                                pendingObservable.subscribe((Consumer<UserVideoPriceInfo>) emitter::onNext);
                            } else {
                                emitter.onNext(info);
                            }
        });

                // The counter grows per subscription, not per call, so an autoLogin result that is
                // never subscribed does not use up one of the three attempts.
                retryLoginCount++;
            }
        });
    }


    /**
     * Chains three requests on the io scheduler: the single-title price, the kid package id from
     * AppConfigInfo, and the package list for vid. One shared UserVideoPriceInfo is filled along
     * the way and emitted at the end. An error anywhere in the chain becomes a canPlay false,
     * hasNetworkError true result instead of an onError.
     */
    private static Observable<UserVideoPriceInfo> getSinglePriceInfo(final String vid, UserInfoBean userInfo) {
        final UserVideoPriceInfo userVideoPriceInfo = new UserVideoPriceInfo();
        // A one-slot array lets the later flatMap lambdas share the kid package id, because
        // lambdas may only capture effectively final locals.
        final String[] packageid = new String[1];
        return NetworkHelper.getInstance().fetchSinglePrice(vid).subscribeOn(Schedulers.io()).flatMap((Function<SinglePriceResponse, ObservableSource<String>>) response -> {
            // A response without data leaves the info's price fields at their defaults, and the
            // chain still continues to the package lookup.
            fillSinglePriceInfo(userVideoPriceInfo, response.getData());
            return AppConfigInfo.getKidPackageId();
        }).flatMap((Function<String, ObservableSource<PackageListResponse>>) kidPackageId -> {
            packageid[0] = kidPackageId;
            LogUtil.debug(TAG, "getKidPackageId: " + packageid[0]);
            return NetworkHelper.getInstance().fetchPackageList(vid);
        }).flatMap((Function<PackageListResponse, ObservableSource<UserVideoPriceInfo>>) packageListResponse -> {
            Log.d(TAG, "查询影片对应片包：" + new Gson().toJson(packageListResponse));
            // This must run after fillSinglePriceInfo, because fillPackageInfo only chooses a
            // package when buyPackage was set from the sell policies.
            fillPackageInfo(packageid[0], userVideoPriceInfo, vid, packageListResponse, userInfo);
            return Observable.just(userVideoPriceInfo);
        }).onErrorResumeNext(throwable -> {
            LogUtil.error(TAG, "getSinglePrice", throwable);
            final UserVideoPriceInfo errorInfo = new UserVideoPriceInfo();
            errorInfo.vid = vid;
            errorInfo.canPlay = false;
            errorInfo.hasNetworkError = true;
            return Observable.just(errorInfo);
        });
    }

    /**
     * Rewrites an overview in place for display and does nothing for null. It expects the raw
     * server type still in getType, because it first saves that value as the original type.
     */
    public static void normalizeOverview(DetailOverviewBean detailOverviewBean) {
        if (detailOverviewBean == null) {
            return;
        }

        // Order matters here. The original type is saved before mapCategoryId overwrites it,
        // resolveTypeName reads both, and the portal id is remapped only afterwards because
        // mapCategoryId needs the raw id 94 to detect the catch-all category.
        detailOverviewBean.setOriginalType(detailOverviewBean.getType());
        //根据分类id重新设定type
        detailOverviewBean.setType(mapCategoryId(detailOverviewBean.getTopBppCataId(),
                detailOverviewBean.getBppCataTitle(), detailOverviewBean.getType()));
        detailOverviewBean.setTypeName(resolveTypeName(detailOverviewBean));

        //重新设置portal id
        detailOverviewBean.setTopBppCataId(mapCategoryIdByName(detailOverviewBean.getBppCataTitle(), detailOverviewBean.getTopBppCataId()));

        //图片地址
        detailOverviewBean.setSloturl(UiUtils.formatImageUrl(null, detailOverviewBean.getSloturl()));

        List<DetailOverviewBean.VideoListBean.ListBean> videoList = null;
        if (detailOverviewBean.getVideo_list() != null) {
            videoList = detailOverviewBean.getVideo_list().getList();
        }
        // A missing list is replaced by an empty one. It is written back only when the overview
        // has a video_list holder, so with no holder the loops below run over nothing.
        if (videoList == null) {
            videoList = new ArrayList<DetailOverviewBean.VideoListBean.ListBean>();
        }
        //去掉空节目和olt大于0的节目
        final int size = videoList.size();
        // Walking backwards lets remove(i) drop null items and items with olt above 0 without
        // shifting the indexes still to be visited.
        for (int i = size - 1; i >= 0; i--) {
            final DetailOverviewBean.VideoListBean.ListBean itemBean = videoList.get(i);
            if (itemBean == null || itemBean.getOlt() > 0) {
                videoList.remove(i);
            }
        }
        if (detailOverviewBean.getVideo_list() != null) {
            detailOverviewBean.getVideo_list().setList(videoList);
        }
        //遍历设置角标
        for (int i = 0; i < videoList.size(); i++) {
            // Each item's numberTitle is computed before its own title is reformatted.
            // formatNumberTitle, which looks back at earlier items, therefore sees their formatted
            // titles, such as "第3集", and falls back to their numberTitle.
            final DetailOverviewBean.VideoListBean.ListBean item = videoList.get(i);
            final boolean is4K = "4k".equals(detailOverviewBean.getPartner());
            // Items with contentType 1 always get icon "10009", replacing any icon the server
            // sent.
            if (item.getContentType() == 1) {
                item.setIcon("10009");
            } else if (TextUtils.isEmpty(item.getIcon()) || is4K) {
                //处理新增角标
                float hours = DateUtils2.hoursSince(item.getPublishTime());
                final int type = detailOverviewBean.getType();
                // For type 2 titles, an item gets "10001" only when hoursSince reports 0 to 1
                // hours for its publish time. For 4k titles this branch runs even when the server
                // sent an icon, and that icon is replaced only by this rule.
                if (type == 2 && hours >= 0 && hours <= 1) {
                    //新增角标
                    item.setIcon("10001");
                }
                // 4k items still without an icon fall back to "10014", so every 4k item ends up
                // with some icon.
                if (is4K && TextUtils.isEmpty(item.getIcon())) {
                    item.setIcon("10014");
                }
            }

            //numberTitle field support
            formatNumberTitle(detailOverviewBean, videoList, i);
            //format title
            item.setTitle(buildEpisodeTitle(detailOverviewBean, item));

            //format image url
            item.setSloturl(UiUtils.formatImageUrl(null, item.getSloturl()));
        }
    }

    /**
     * Chooses a package only when the single-price data allowed a package purchase (buyPackage),
     * and only for the channel whose id equals vid. The kid package is used when its id is listed;
     * otherwise the first package is used. It returns with nothing set when the response has no
     * channels.
     */
    private static void fillPackageInfo(String kidPackageId, UserVideoPriceInfo userVideoPriceInfo, String vid, PackageListResponse packageListResponse, UserInfoBean userInfo) {
        List<PackageListResponse.RootBean.ChannelsBean> channels = null;
        if (packageListResponse != null && packageListResponse.getRoot() != null) {
            channels = packageListResponse.getRoot().getChannels();
        }
        if (channels == null) {
            return;
        }

        for (PackageListResponse.RootBean.ChannelsBean channel : channels) {
            if (channel == null || TextUtils.isEmpty(channel.getId())) {
                continue;
            }
            if (TextUtils.equals(channel.getId(), vid)) {
                if (userVideoPriceInfo.buyPackage && channel.getPackageList() != null) {
                    //检测是否包含了 少儿权益包
                    for (PackageListResponse.RootBean.ChannelsBean.PackageListBean packageListBean : channel.getPackageList()) {
                        // The kid package id from AppConfigInfo is matched against each package
                        // id. A match also marks isKidPackage so the kid-package case can be shown
                        // differently.
                        if (kidPackageId != null && packageListBean != null && kidPackageId.equals(packageListBean.getId())) {
                            userVideoPriceInfo.isKidPackage = true;
                            userVideoPriceInfo.packageBean = packageListBean;
                            break;
                        }
                    }

                    if (userVideoPriceInfo.packageBean == null) {
                        userVideoPriceInfo.packageBean = channel.getPackageList().get(0);
                    }

                    // isKidVip is copied only when a package was considered, so it stays at its
                    // default for titles without a package offer.
                    if (userInfo != null) {
                        userVideoPriceInfo.isKidVip = userInfo.isChildrenVip;
                    }
                }
            }
        }
    }

    /**
     * Picks the VIP flag that matches the partner: is4KSVIP for "4k", and isSVip for anything
     * else, including null. A null user is never VIP.
     */
    public static boolean isVip(String partner, UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return false;
        }
        if ("4k".equals(partner)) {
            return userInfoBean.is4KSVIP;
        } else {
            return userInfoBean.isSVip;
        }
    }

    /**
     * Copies the single-price response into userVideoPriceInfo in three passes, and each pass can
     * override the one before: base prices and property flags, then sell policies, then
     * per-user-type price policies. Example: price 600 with a buy_vip policy of sellType svip
     * leaves svipPrice 0, unless a later price policy with dimension svip sets it again.
     */
    private static void fillSinglePriceInfo(UserVideoPriceInfo userVideoPriceInfo, SinglePriceResponse.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        userVideoPriceInfo.goodsNo = dataBean.getGoodsNo();
        userVideoPriceInfo.goodsName = dataBean.getGoodsName();
        List<SinglePriceResponse.DataBean.PropertyListBean> propertyListBeans = dataBean.getPropertyList();
        if (propertyListBeans != null && propertyListBeans.size() > 0) {
            for (int i = 0; i < propertyListBeans.size(); i++) {
                String propertyNo = propertyListBeans.get(i).getPropertyNo();
                String propertyValue = propertyListBeans.get(i).getPropertyValue();
                // Property codes are mapped to 0, 1 and 2, but only PROPL is acted on: a value of
                // "1" sets ticketAble. PROPM and PROPB are recognised but change nothing, and
                // unknown codes stay -1.
                int propertyNoInt = -1;
                switch (propertyNo) {
                    case "PROPL":
                        propertyNoInt = 0;
                        break;
                    case "PROPM":
                        propertyNoInt = 1;
                        break;
                    case "PROPB":
                        propertyNoInt = 2;
                        break;
                }
                switch (propertyNoInt) {
                    case 0:
                        if ("1".equals(propertyValue)) {
                            userVideoPriceInfo.ticketAble = true;
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        }
        userVideoPriceInfo.svipPrice = dataBean.getPrice();
        userVideoPriceInfo.originPrice = dataBean.getOriginPrice();

        List<SinglePriceResponse.DataBean.SellPolicyBean> sellPolicyBeans = dataBean.getSellPolicy();
        if (sellPolicyBeans != null && sellPolicyBeans.size() > 0) {
            for (int i = 0; i < sellPolicyBeans.size(); i++) {
                SinglePriceResponse.DataBean.SellPolicyBean sellPolicyBean = sellPolicyBeans.get(i);
                if (sellPolicyBean == null) {
                    break;
                }
                String type = sellPolicyBean.getType();
                String sellType = sellPolicyBean.getSellType();
                if (TextUtils.equals("buy_vod", type)) {
                    // Both the policy type and its sell type must be buy_vod before single-title
                    // purchase is offered.
                    if (TextUtils.equals("buy_vod", sellType)) {
                        userVideoPriceInfo.buyVod = true;
                    }
                }
                if (TextUtils.equals("buy_vip", type)) {
                    if (TextUtils.equals("vip", sellType) || TextUtils.equals("svip", sellType)) {
                        // A vip or svip buy policy sets the VIP price to 0, overriding the base
                        // price copied above.
                        userVideoPriceInfo.svipPrice = 0;
                    }
                }
                if (TextUtils.equals("buy_vod_package", type)) {
                    if (TextUtils.equals("vod_package", sellType)) {
                        // buyPackage is what fillPackageInfo checks later before it picks a
                        // package.
                        userVideoPriceInfo.buyPackage = true;
                    }
                }
            }
        }
        List<SinglePriceResponse.DataBean.PricePolicyDTOSBean> pricePolicyDTOSBeans = dataBean.getPricePolicyDTOS();
        if (pricePolicyDTOSBeans != null && pricePolicyDTOSBeans.size() > 0) {
            for (int i = 0; i < pricePolicyDTOSBeans.size(); i++) {
                SinglePriceResponse.DataBean.PricePolicyDTOSBean pricePolicyDTOSBean = pricePolicyDTOSBeans.get(i);
                // Each policy's dimension list arrives as a JSON string and is parsed with Gson.
                // The TypeToken keeps the generic list type for that parse.
                Type type = new TypeToken<List<SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension>>() {
                }.getType();
                List<SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension> dimensions = new Gson().fromJson(pricePolicyDTOSBean.getDimensionList(), type);
                if (dimensions == null || dimensions.size() == 0) {
                    return;
                }
                boolean findOne = false;
                // findOne stops the scan at the first dimension valued "svip" or "novip". svip
                // sets the VIP price and novip the original price, both from this policy's price.
                for (int j = 0; j < dimensions.size() && !findOne; j++) {
                    SinglePriceResponse.DataBean.PricePolicyDTOSBean.Dimension dimension = dimensions.get(j);
                    Log.d(TAG, "dimension:" + (dimension == null ? "null" : dimension.toString()));
                    if (dimension == null) {
                        break;
                    }
                    int userTypeInt = -1;
                    final String value = dimension.getValue();
                    switch (value) {
                        case "svip":
                            userTypeInt = 0;
                            break;
                        case "novip":
                            userTypeInt = 1;
                            break;
                    }
                    switch (userTypeInt) {
                        case 0: //vip价格
                            userVideoPriceInfo.svipPrice = pricePolicyDTOSBean.getPrice();
                            findOne = true;
                            break;
                        case 1: //非vip价格
                            findOne = true;
                            userVideoPriceInfo.originPrice = pricePolicyDTOSBean.getPrice();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Turns raw numeric titles of vt 21 items into display text. Type 4 uses the date, wrapped as
     * "第…期" when the date is numeric, and other types wrap the number as "第…集". Every other case
     * returns the title unchanged, and an empty title gives "". Examples: title "12" of type 2
     * becomes "第12集"; type 4 with date "7" becomes "第7期"; type 4 with an empty date keeps "12".
     */
    public static String buildEpisodeTitle(DetailOverviewBean detailOverviewBean, DetailOverviewBean.VideoListBean.ListBean item) {
        StringBuilder sb = new StringBuilder();
        String itemTitle = item.getTitle();
        if (!TextUtils.isEmpty(itemTitle)) {
            if (detailOverviewBean.getVt() == 21) {
                if (TextUtils.isDigitsOnly(itemTitle)) {
                    //是数字
                    if (detailOverviewBean.getType() == 4) {
                        //综艺 加期
                        if (!TextUtils.isEmpty(item.getDate())) {
                            if (TextUtils.isDigitsOnly(item.getDate())) {
                                sb.append("第");
                                sb.append(item.getDate());
                                sb.append("期");
                            } else {
                                sb.append(item.getDate());
                            }
                        }
                    } else {
                        //第多少集
                        sb.append("第");
                        sb.append(item.getTitle());
                        sb.append("集");
                    }
                }
            }
            if (sb.length() == 0) {
                sb.append(itemTitle);
            }
        }
        return sb.toString();
    }

    /**
     * Prefixes a fixed image host to relative paths. Anything already starting with "http", https
     * included, is returned as is, and null stays null.
     */
    public static String toFullImageUrl(String fixUrl) {
        if (fixUrl == null) {
            return null;
        }
        if (!fixUrl.startsWith("http")) {
            fixUrl = "http://img.media.example/" + fixUrl;
        }
        return fixUrl;
    }

    //根据当前类型 选择热播剧数据
    public static DetailHotDramaBean.DataBean.TvBean pickTvByCategory(DetailHotDramaBean detailHotDramaBean, int category) {
        // category uses the type codes produced by mapCategoryId (1 to 5, 210784 and 75199). 6,
        // 75099 and any other value give null, as does missing response data.
        if (detailHotDramaBean == null || detailHotDramaBean.getData() == null) {
            return null;
        }
        switch (category) {
            case 1:
                return detailHotDramaBean.getData().getMovie();
            case 2:
                return detailHotDramaBean.getData().getTv();
            case 3:
                return detailHotDramaBean.getData().getCartoon();
            case 4:
                return detailHotDramaBean.getData().getVariety();
            case 5:
                return detailHotDramaBean.getData().getSports();
            case 210784:
                return detailHotDramaBean.getData().getKids();
            case 75199:
                return detailHotDramaBean.getData().getMusic();
        }
        return null;
    }

    /**
     * Maps a top-level category id to a type code, keeping the incoming type for ids not listed.
     * Id 94 maps to 75099, which is then refined by the category title. For example, id 94 with
     * title "电影" gives 1, while id 94 with an unrecognised or empty title stays 75099. A type of
     * 75099 passed in with an unlisted id is refined the same way.
     */
    public static int mapCategoryId(int topBppCataId, String bppCataTitle, int type) {
        switch (topBppCataId) {
            case 1:
                type = 1;
                break;
            case 9:
                type = 2;
                break;
            case 17:
                type = 3;
                break;
            case 26:
                //综艺
                type = 4;
                break;
            case 38:
                //体育
                type = 5;
                break;
            case 60:
                //焦点新闻
                type = 6;
                break;
            case 94:
                type = 75099;
                break;
            case 190:
                //音乐
                type = 75199;
                break;
            case 980:
                //少儿
                type = 210784;
                break;
        }
        if (type == 75099 && !TextUtils.isEmpty(bppCataTitle)) {
            LogUtil.debug(TAG, "bppCataTitle: " + bppCataTitle);
            //根据接口的bppCataTitle 再细分类型
            switch (bppCataTitle) {
                case "电影":
                    type = 1;
                    break;
                case "电视剧":
                    type = 2;
                    break;
                case "动漫":
                    type = 3;
                    break;
                case "综艺":
                    type = 4;
                    break;
                case "体育":
                    type = 5;
                    break;
                case "少儿":
                    type = 210784;
                    break;
                case "音乐":
                    type = 75199;
                    break;
                case "焦点新闻":
                    type = 6;
                    break;
            }
        }
        return type;
    }

    /**
     * Replaces the type name only when the original type was 75099, meaning the type was refined
     * from the category title. Type 6 and types without a case keep the server's name, and a null
     * bean gives "".
     */
    public static String resolveTypeName(DetailOverviewBean bean) {
        if (bean == null) {
            return "";
        }
        final String typeName = bean.getTypeName();
        if (bean.getOriginalType() != 75099) {
            //原始类型不是75099时不做处理
            return typeName;
        }

        switch (bean.getType()) {
            case 1:
                return "电影";
            case 2:
                return "电视剧";
            case 3:
                return "动漫";
            case 4:
                return "综艺";
            case 5:
                return "体育";
            case 75199:
                //音乐
                return "音乐";
            case 210784:
                //少儿
                return "少儿";
        }
        return typeName;
    }

    /**
     * Mirrors mapCategoryId's title refinement for the portal id. Id 94 with a known title becomes
     * that category's top-level id; for example, "综艺" gives 26, which mapCategoryId maps to type
     * 4. Any other id, or an empty or unknown title, is returned unchanged.
     */
    public static int mapCategoryIdByName(String bppCataTitle, int portalId) {
        //根据接口的bppCataTitle 重新设置portal id
        if (portalId == 94 && !TextUtils.isEmpty(bppCataTitle)) {
            switch (bppCataTitle) {
                case "电影":
                    portalId = 1;
                    break;
                case "电视剧":
                    portalId = 9;
                    break;
                case "动漫":
                    portalId = 17;
                    break;
                case "综艺":
                    portalId = 26;
                    break;
                case "体育":
                    portalId = 38;
                    break;
                case "少儿":
                    portalId = 980;
                    break;
                case "音乐":
                    portalId = 190;
                    break;
                case "焦点新闻":
                    portalId = 60;
                    break;
            }
        }
        return portalId;
    }

    /**
     * Sets numberTitle for item i and ignores an index out of range or a null item. For titles
     * that are not type 2 it is the 1-based position. For type 2 it is the numeric title, else one
     * more than the nearest earlier item of the same contentType whose title or numberTitle is
     * numeric, else "1".
     */
    public static void formatNumberTitle(DetailOverviewBean detailOverviewBean, List<DetailOverviewBean.VideoListBean.ListBean> videoList, int i) {
        if (detailOverviewBean == null || videoList == null || i < 0 || i >= videoList.size()) {
            return;
        }
        final DetailOverviewBean.VideoListBean.ListBean item = videoList.get(i);
        if (item == null) {
            return;
        }
        if (detailOverviewBean.getType() != 2) {
            //非电视剧，直接返回序列号
            item.setNumberTitle("" + (i + 1));
            return;
        }

        //电视剧标题不是数字时，取前一个同contentType的有效值加1
        final int contentType = item.getContentType();
        // A result of -1 or below from parseIntOr means the title holds no number, so the backward
        // search below is used.
        final int number = NumberUtils.parseIntOr(item.getTitle(), -1);
        if (number >= 0) {
            //找到，直接设置
            item.setNumberTitle(item.getTitle());
            return;
        } else {
            // Example with equal contentType: titles "5" then "preview". When the second item is
            // handled, the first may already read "第5集" after buildEpisodeTitle, so its title
            // fails to parse and its numberTitle "5" gives "6".
            for (int j = i - 1; j >= 0; j--) {
                final DetailOverviewBean.VideoListBean.ListBean tempItem = videoList.get(j);
                if (tempItem == null) {
                    continue;
                }
                if (tempItem.getContentType() == contentType) {
                    int tempNumber = NumberUtils.parseIntOr(tempItem.getTitle(), -1); //标题为数字
                    if (tempNumber >= 0) {
                        //找到
                        item.setNumberTitle("" + (tempNumber + 1));
                        // The log line is skipped for 4k titles only. The value set is the same
                        // either way.
                        if (!"4k".equals(detailOverviewBean.getPartner())) {
                            LogUtil.debug(TAG, String.format(Locale.US, "formatNumberTitle vid: %s, " +
                                            "manually set number title by previous title: %s",
                                    item.getId(), item.getNumberTitle()));
                        }
                        return;
                    } else {
                        //标题没找到，检测标题序号
                        tempNumber = NumberUtils.parseIntOr(tempItem.getNumberTitle(), -1); //标题序号为数字
                        if (tempNumber >= 0) {
                            //找到
                            item.setNumberTitle("" + (tempNumber + 1));
                            if (!"4k".equals(detailOverviewBean.getPartner())) {
                                LogUtil.debug(TAG, String.format(Locale.US, "formatNumberTitle vid: %s, " +
                                                "manually set number title by previous number title: %s",
                                        item.getId(), item.getNumberTitle()));
                            }
                            return;
                        }
                    }
                }
            }
            //如果前面都没有，则直接设置为1
            item.setNumberTitle("1");
            LogUtil.debug(TAG, String.format(Locale.US, "formatNumberTitle vid: %s, " +
                            "not found previous contentType: %d, " +
                            "manually set number title: %s",
                    item.getId(), item.getContentType(), item.getNumberTitle()));
        }
    }

    /**
     * Flattens a detail response into a DetailOverviewBean and keeps the full response as partner
     * video data. The base info's imghurl becomes sloturl, and its videos become the video list. A
     * null response or null data yields an empty bean, and missing base info leaves the video list
     * null, which toListVideoBean and normalizeOverview both accept.
     */
    public static DetailOverviewBean toOverview(RootBean<DetailVideoBean> bean) {
        if (bean != null && bean.getData() != null) {
            final DetailVideoBean detailVideoBean = bean.getData();
            final DetailOverviewBean detailOverviewBean = new DetailOverviewBean();
            DetailVideoBean.BaseInfoBean baseInfo = detailVideoBean.getBaseInfo();
            detailOverviewBean.setPartnerVideo(detailVideoBean);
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
                detailOverviewBean.setVid(String.valueOf(baseInfo.getVid()));
                detailOverviewBean.setPartner(baseInfo.getPartner());
                detailOverviewBean.setImgurl(baseInfo.getImgurl());
                detailOverviewBean.setSloturl(baseInfo.getImghurl());
                detailOverviewBean.setVsValue(baseInfo.getVsValue());
                detailOverviewBean.setAct(baseInfo.getAct());
                detailOverviewBean.setFixupdate(baseInfo.getFixupdate());
                detailOverviewBean.setVsTitle(baseInfo.getVsTitle());
                detailOverviewBean.setVt(baseInfo.getVt());
                detailOverviewBean.setMark(baseInfo.getMark());
                detailOverviewBean.setPartner4KSource(baseInfo.getPartner4KSource());

                //VideoListBean.ListBean
                DetailOverviewBean.VideoListBean videoList = new DetailOverviewBean.VideoListBean();
                videoList.setList(baseInfo.getVideos());
                detailOverviewBean.setVideo_list(videoList);

            }
            //PersonInfoBean
            DetailVideoBean.PersonInfoBean personInfo = detailVideoBean.getPersonInfo();
            if (personInfo != null) {
                detailOverviewBean.setActors(personInfo.getActors());
                detailOverviewBean.setDirectors(personInfo.getDirectors());
            }
            detailOverviewBean.setRecommend(detailVideoBean.getRecommend());
            return detailOverviewBean;
        }
        return new DetailOverviewBean();
    }

    /**
     * Chooses the button label by partner and membership. Non-members get the "open" wording and
     * members the "renew" wording, with 4K labels for the "4k" partner and SVIP labels for any
     * other. A null user gives an empty label.
     */
    public static String getVipButtonText(String partner, UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return "";
        }
        if ("4k".equals(partner)) {
            if (!userInfoBean.is4KSVIP) {
                return "开通4K会员";
            } else {
                return "续买4K会员";
            }
        } else {
            if (!userInfoBean.isSVip) {
                return "开通SVIP";
            } else {
                return "续买SVIP";
            }
        }
    }

    /**
     * Linear check against categoryIds; for example, 9 gives true and 38 gives false.
     */
    public static boolean isCategoryId(int portalId) {
        for (int categoryId : categoryIds) {
            if (categoryId == portalId) {
                return true;
            }
        }
        return false;
    }
}
