/*
 * Runs the overview area of a video detail page: it wires callbacks onto the embedded player,
 * picks the episode to start with, fills the title, score, metadata and cast text, and decides
 * between playing and showing a pay background with buy buttons. The required call order is
 * bindView, then initArgs (which calls bindPlayerView and needs the views from bindView), then
 * setOverviewBean, then initOverview. initOverview finishes with requestOperationData, whose price
 * result sets canPlay, previewMode and the buy buttons and may call startPlay. Player callbacks
 * post their follow-up work to playView, and that work reads and writes shared state: isPaused,
 * isPlaying, isFullScreen, previewMode, currentVid, currentCheckPayVid and pendingBuyType.
 * Purchase, VIP and login pages are opened through ARouter, and requestOperationData and
 * continueAfterUserInfo resume the purchase flow after they return.
 */
package com.zalnera.atv.detail.presenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailOverviewBean;
import com.zalnera.atv.common.bean.detail.DetailRecommendBean;
import com.zalnera.atv.common.bean.detail.UserVideoPriceInfo;
import com.zalnera.atv.common.bean.detail.VideoLicenseDataBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.bean.usercenter.videopackage.PackageListResponse;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.network.ApiUrls;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.channelreport.ChReporter;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DetailUtil;
import com.zalnera.atv.common.utils.HistorySyncSwitch;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.view.CommonDialogFragment;
import com.zalnera.atv.detail.DetailColors;
import com.zalnera.atv.detail.DetailDrawableIds;
import com.zalnera.atv.detail.DetailIds;
import com.zalnera.atv.detail.DetailLayouts;
import com.zalnera.atv.detail.DetailStringIds;
import com.zalnera.atv.detail.contract.DetailView;
import com.zalnera.atv.detail.history.DetailHistoryRecorder;
import com.zalnera.atv.detail.history.DetailPlayStatusCallback;
import com.zalnera.atv.detail.history.VendorHistoryUtil;
import com.zalnera.atv.detail.widget.DetailIntroductionDialog;
import com.zalnera.atv.detail.widget.DetailOverviewView;
import com.zalnera.atv.player.callback.AdClickListener;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.callback.UriInterceptor;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.playview.DispatchKeyEventView;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 视频详情页的总览 Presenter
 *
 */
public class DetailOverviewPresenter {
    /**
     * Extra left padding used only in small float mode (viewMode 2); it is a negative 3 dp. It is
     * computed once when the class loads, through dpToPx, which reads BaseApplication.sContext, so
     * that context must exist before this class is first touched.
     */
    private static final int floatBgPadding = dpToPx(-3);
    /**
     * One row per viewMode, read by setViewMode as width, height, leftMargin, topMargin and
     * padding (indices 0 to 4). Row 0 carries a sixth entry that is never read. For example, mode
     * 1 gives an 854x480 dp window at left 86 dp and top 145 dp with zero padding.
     */
    private static final int[][] layoutPresets = new int[][]{
            new int[]{
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0}, // VIEW_FULL_SCREEN = 0;
            new int[]{dpToPx(854), dpToPx(480), dpToPx(86), dpToPx(145), 0}, // VIEW_NORMAL = 1;
            new int[]{dpToPx(479), dpToPx(269), dpToPx(1429), dpToPx(12), 0} // VIEW_SMALL_FLOAT = 2;
    };

    // 是否全屏播放
    private boolean isFullScreen;

    // 视频总览
    private DetailOverviewBean detailOverview;
    /**
     * Episode list taken from the overview bean. setOverviewBean replaces it and falls back to an
     * empty list, so it stays non-null. indexOfVid, findVideoBean, isSetNumberMode and
     * chooseStartVid all read it.
     */
    private List<DetailOverviewBean.VideoListBean.ListBean> videoList = new ArrayList<>();

    // 剧集选择
    private ListVideoBean listVideo;

    // 当前 vid
    private String currentVid;

    // 校验付费的 vid
    private String currentCheckPayVid;

    // 暂停时正在播放的 vid
    private String pausedVid;

    // 试看模式
    private int previewMode = -1;

    // 播放器容器
    private PlayVideoView playView;
    /**
     * Current player layout: 0 full screen, 1 normal window, 2 small float. It starts at 1.
     * onEvent and setViewMode request license info only while it is 0.
     */
    private int viewMode = 1;
    /**
     * Taken from playView in bindPlayerView and null until initArgs runs. Most playback methods
     * dereference it directly.
     */
    private HistoryPlayManager playManager;

    // cid
    private String cid;

    // 用户想播放的 vid
    private String specificVid;

    // 来源信息
    private String fromLocation;
    /**
     * Stored by initArgs and only handed out again through getPageSource.
     */
    private String pageSource;

    // 播放状态
    private boolean isVideoPrepared = false;
    /**
     * Starts true, so a playback that begins while the player is windowed is paused again by
     * logStarted until resumePlay, onFullScreenResume or startPlay clears the flag.
     */
    private boolean isPaused = true;
    /**
     * While this flag is true, startPlay does not mark isPlaying or call setPlayInfo,
     * onInfoChanged does not move currentVid, and saveHistoryIfNeeded records nothing.
     */
    private boolean isStartingPre = false;
    private String startingPreVid;
    /**
     * Set true by startPlay once it gets past the 4K purchase check outside trailer mode, and
     * cleared whenever the purchase view takes over. isVideoRealPlaying ORs it with isStartingPre.
     */
    private boolean isPlaying = false;
    // 是否可以播放
    private boolean canPlay = false;


    /**
     * Used as a set of recommended ids already offered for auto-continue. The value 1 marks an id
     * as used, and get returns 0 for absent keys, which means "not yet offered".
     */
    private SparseIntArray playedGuessLikeCids = new SparseIntArray();
    /**
     * Records how pausePlay stopped playback so that resumePlay can undo it: 1 means paused
     * through the manager, 2 means reset because an ad was showing, and 0 means nothing is
     * pending.
     */
    private int pauseWay = 0;   // 1: pause, 2: reset

    // player
    private int playerStatus;

    @Deprecated
    private int pendingAction;

    // 当前 overview view
    private DetailOverviewView overviewView;

    // 购买信息
    private int pendingBuyType = -1;
    /**
     * Package from the latest successful price response. onBuyPackageClick reads its id, so it has
     * to be set before that button is used.
     */
    private PackageListResponse.RootBean.ChannelsBean.PackageListBean buyPackage;

    /**
     * Snapshot from the user center service, refreshed by loadUserInfo in initOverview and
     * refreshPayStatus. It is read for SVIP, 4K SVIP and login checks, so it must be loaded before
     * shouldIntercept, startPlay or the buy handlers run.
     */
    private UserInfoBean userInfo;

    // 业务控制
    private DetailView pageController;

    /**
     * Latest buffering speed reported by player event 0. requestAdInfo returns early while this is
     * above 5, so the initial 10000 blocks license requests until the first such event arrives.
     */
    private int bufferedSeconds = 10000;

    /**
     * Subscription of the 5-second timer for the newest license overlay. Each showLicenseInfo call
     * overwrites it.
     */
    private Disposable adDisposable;
    /**
     * Set just before a license request is sent, and blocks further requests from onEvent and
     * setViewMode. onInfoChanged clears it on every media info change, so each new media can
     * request again.
     */
    private boolean isPreloadingAd;

    /**
     * Resolved once through ARouter when the presenter is constructed. onBuySvipClick resolves its
     * own local instance instead of using this field.
     */
    private IUserCenterService userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);

    private void loadUserInfo() {
        userInfo = userCenterService.getUserInfo();
    }

    /**
     * Returns silently when bindView has not supplied overviewView yet. Otherwise it caches the
     * player view and its manager and registers every callback that the rest of this class reacts
     * to.
     */
    private void bindPlayerView() {
        if (overviewView == null) {
            return;
        }
        playView = overviewView.playVideoView;

        playManager = playView.getPlayManager();
        playView.setEnablePlayLoop(false);
        //设置键盘事件不分发到播放器控件
        playView.setPlayNoDispatchKeyEvent(keyEventListener);
        // 播放器事件
        playView.setOnClickListener(fullScreenClickListener);
        // The status listener drives history saving and the trial and pay checks. The info
        // listener tracks the current vid, the next listener handles the end of the list, and the
        // interceptor decides whether ads are skipped.
        playView.setiFreshPlayStatusListener(playStatusListener);
        playView.setInfoChangeListener(playInfoListener);
        playView.setiAutoPlayNextListener(playNextListener);
        playView.addPlayStateCallback(shouldExitAdListener);
        playView.setOnAdClickListener(adClickListener);
        playView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Each override calls super first. Vendor history reporting, when enabled, runs directly in
     * the callback, and the state changes are posted to playView so they run on the view's UI
     * thread after the callback returns.
     */
    private DetailPlayStatusCallback playStatusListener = new DetailPlayStatusCallback() {

        @Override
        public void logCompleted() {
            super.logCompleted();
            // 同步播放记录
            if (HistorySyncSwitch.isEnabled()) {
                VendorHistoryUtil.reportHistoryExit(playManager, detailOverview);
            }

            // History is saved in a posted task rather than inline, so the current play info is
            // read after the callback has returned.
            playView.post(new Runnable() {
                @Override
                public void run() {
                    savePlayHistory();
                }
            });
        }

        @Override
        public void logPaused() {
            super.logPaused();
            isPaused = true;
            // 同步播放记录
            if (HistorySyncSwitch.isEnabled()) {
                VendorHistoryUtil.reportHistoryPause(playManager, detailOverview);
            }

            playView.post(new Runnable() {
                @Override
                public void run() {
                    // Applies to a trial playback paused while no purchase flow is pending
                    // (pendingBuyType is -1, so it is 0 or below). In full screen, before
                    // isPlayEndReached, the single-purchase page opens directly. Otherwise,
                    // including when the trial point is reached, the pay background is shown.
                    if (previewMode == 1 && getPendingBuyType() <= 0) {
                        fromLocation = "content_atv_xiangqingye_shikanbuy_dp";
                        if (isFullScreen && !isPlayEndReached()) {
                            onBuySingleClick();
                        } else {
                            pendingAction = 4;
                            isPlaying = false;
                            jumpPurchaseView(true);
                            updatePlayOperationText();
                        }
                    }

                    // This runs whether or not a purchase was triggered. saveHistoryIfNeeded
                    // itself refuses during ads, trial or trailer playback.
                    boolean isPlayFinish = savePlayHistory();
                    if (isPlayFinish) {
                        LogUtil.debug("DetailFragment Overview", "listener onPaused save history ok");
                    }
                }
            });
        }

        @Override
        public void logPrepared() {
            super.logPrepared();
            isVideoPrepared = true;
        }

        @Override
        public void logStarted() {
            super.logStarted();
            // 同步播放记录
            if (HistorySyncSwitch.isEnabled()) {
                VendorHistoryUtil.reportHistoryIfPresent(playManager, isPaused ? 3 : 1, detailOverview);
            }

            playView.post(new Runnable() {
                @Override
                public void run() {
                    // A start that arrives while windowed and paused is undone at once, and
                    // previewMode is left unchanged.
                    if (!isFullScreen && isPaused) {
                        LogUtil.warn("DetailFragment Overview", "onStarted need pausePlay()");
                        pausePlay();
                        return;
                    }
                    isPaused = false;
                    // previewMode becomes 1 when playManager.isLocal() is true, and the presenter
                    // treats 1 as trial mode everywhere else.
                    previewMode = playManager.isLocal() ? 1 : 0;
                    String vid = getPlayManager().getVid();

                    // 试看模式下，付费剧集停止播放并弹出购买
                    boolean shouldShowBuyView = previewMode == 1;
                    if (shouldShowBuyView) {
                        LogUtil.info("DetailFragment Overview", "mPreviewMode == 1, onStarted, mCurrentVid: " + vid);
                        DetailOverviewBean.VideoListBean.ListBean videoBean;
                        // The assignment inside the condition runs only in set-number mode. An
                        // episode counts as paid when its bean has pay == 1, and an unknown vid
                        // counts as free.
                        boolean isPayVideo = isSetNumberMode() && (videoBean = findVideoBean(vid)) != null && videoBean.getPay() == 1;
                        if (isPayVideo) {
                            if (playManager != null) {
                                // Playback is reset before the purchase view is shown, so the paid
                                // episode does not keep playing behind it.
                                playManager.onPlayReset();
                            }
                            pendingAction = 3;
                            isPlaying = false;
                            updatePlayOperationText();

                            // For vt 22 series the pay target moves to this episode, so the next
                            // price request and purchase page use its id instead of the cid.
                            if (isSeriesVt22()) {
                                currentCheckPayVid = vid;
                                LogUtil.debug("DetailFragment Overview", "mCurrentCheckPayVid changed to " + currentCheckPayVid);
                            }
                            jumpPurchaseView(false);

                            // When windowed, a vt 22 series re-queries the price for this episode
                            // with the loading view shown. In every other case the single-purchase
                            // page opens straight away.
                            if (isSeriesVt22() && !isFullScreen) {
                                LogUtil.debug("DetailFragment Overview", "mIsFullScreen is false, refreshPayStatus mCurrentCheckPayVid: " + vid);
                                refreshPayStatus(isPayVideo);
                            } else {
                                onBuySingleClick();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void logStopped() {
            super.logStopped();
            // 同步播放记录
            if (HistorySyncSwitch.isEnabled()) {
                VendorHistoryUtil.reportHistoryExit(playManager, detailOverview);
            }

            playView.post(new Runnable() {
                @Override
                public void run() {
                    savePlayHistory();
                }
            });
        }

        @Override
        public void onError(MediaPlayInfo baseStatus, SdkError error) {
            super.onError(baseStatus, error);
            // History is saved before the error is shown. The player's error overlay appears only
            // when both the message and the error code are non-empty.
            boolean ret = saveHistoryIfNeeded(baseStatus);
            LogUtil.debug("DetailFragment Overview", "listener onPrepared save history: " + ret);
            if (error != null && !TextUtils.isEmpty(error.msg) && !TextUtils.isEmpty(error.getErrorCode())) {
                playView.post(() -> playView.onError3(error.msg, error.getErrorCode(), true));
            }
        }

        @Override
        public void onEvent(int eventType, MediaPlayInfo baseStatus) {
            super.onEvent(eventType, baseStatus);
            // Event 0 updates bufferedSeconds. In full screen, with no license request pending and
            // no ad playing, it calls requestAdInfo, which still returns unless buffering is at 5
            // or below.
            if (eventType == 0) {
                bufferedSeconds = getPlayManager().getBufferingSpeed();
                if (!isPreloadingAd && viewMode == 0) {
                    boolean isAdPlaying = getPlayManager().isAdPlaying;
                    if (!isAdPlaying) {
                        requestAdInfo();
                    }
                }
            }
        }

        @Override
        public void onStatus(int status, MediaPlayInfo baseStatus) {
            super.onStatus(status, baseStatus);
            playerStatus = status;
        }
    };

    /**
     * 视频播放信息回调
     */
    private InfoChangeListener playInfoListener = new InfoChangeListener() {
        // Clears the prepared flag immediately. The vid comparison and the ad-flag reset run later
        // on the UI thread. When the vid differs from currentVid, the mid-roll, natant, marquee
        // and preroll flags are reset so that they can fire again for the new video.
        @Override
        public void onInfoChanged(MediaInfoHolder sourceBean) {
            isVideoPrepared = false;

            playView.post(new Runnable() {
                @Override
                public void run() {
                    String vid = getPlayManager().getVid();

                    if (!vid.equals(currentVid) && getPlayManager() != null) {// 视频发生改变
                        getPlayManager().midAdShown = false;
                        getPlayManager().natantShown = false;
                        getPlayManager().marqueeShown = false;
                        getPlayManager().prerollPlayed = false;
                    }
                    isPreloadingAd = false;
                    LogUtil.info("DetailFragment Overview", "onPlayInfoChange currentVid==" + vid);

                    // Outside trailer mode, currentVid follows whatever the player reports in
                    // set-number mode, and the page presenter's onResume is called so the rest of
                    // the page can follow.
                    if (isSetNumberMode() && !isStartingPre) {
                        currentVid = vid;

                        pageController.getPresenter().onResume();
                    }
                    if (isStartingPre) {
                        LogUtil.debug("DetailFragment Overview", "onPlayInfoChange is startPlayingPre id=" + vid);
                        try {
                            startingPreVid = vid;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onVideoChanged(startingPreVid);
                    }

                }
            });

            // previewMode is taken from the error status synchronously, before the runnable posted
            // above runs. The posted check below therefore sees this value, and for vt 22 a value
            // of 0 hides the single-purchase button.
            if (sourceBean != null) {
                LogUtil.info("DetailFragment Overview", "onPlayInfoChange.fdn==" + sourceBean.getErrorStatus());
                previewMode = sourceBean.getErrorStatus();
                playView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSeriesVt22() && previewMode == 0) {
                            overviewView.mBuySingleView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    };

    public void onVideoChanged(String vid) {
    }

    /**
     * 自动播放下一个
     */
    private VideoSelectListener playNextListener = new VideoSelectListener() {
        // A null bean means the player has nothing more to play. In that case a trailer hands over
        // to the main feature, a trial run ends in the purchase view, and otherwise a
        // recommendation or a replay of currentVid follows. A non-null bean carries the next vid
        // in its url field.
        @Override
        public void onVideoSelected(SimpleVideoBean playlink2Bean) {
            LogUtil.debug("DetailFragment Overview", "onPlayNextVideo playlink2Bean=" + playlink2Bean);
            isVideoPrepared = false;
            if (playlink2Bean == null) {
                playView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isStartingPre) {
                            LogUtil.info("DetailFragment Overview", "有预告花絮片 FREE----------- ");
                            isStartingPre = false;
                            startingPreVid = "0";


                            onVideoChanged(startingPreVid);
                            startPlay(false);
                            updatePlayOperationText();
                            return;
                        }

                        if (isPlaying) {
                            // 自动播放下一集了
                            if (previewMode == 1) {
                                pendingAction = 4;
                                isPlaying = false;
                                jumpPurchaseView(true);
                                updatePlayOperationText();
                            } else {
                                // The recommendation check is skipped entirely when
                                // BaseApplication.isXingang is set, and the current vid is
                                // replayed instead.
                                boolean shouldCheckPlayable = !BaseApplication.isXingang;

                                String[] descInfo = null;
                                // pickNextPlayableIds returns either null or a two-element array
                                // with the redirect address (possibly null) and the id. If
                                // checkPlayable accepts it, the page handles navigation and this
                                // listener stops.
                                if (shouldCheckPlayable && (descInfo = pickNextPlayableIds()) != null && descInfo.length == 2) {
                                    boolean playable = pageController.checkPlayable(descInfo[0], descInfo[1]);
                                    LogUtil.debug("DetailFragment Overview", "initNewPage result: " + playable);
                                    if (playable) {
                                        return;
                                    }
                                }
                                LogUtil.debug("DetailFragment Overview", "replay vid: " + currentVid);
                                startPlay(false);
                            }
                        }
                    }
                });
            } else {
                playView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same per-video ad-flag reset as onInfoChanged, keyed on the incoming
                        // url against currentVid.
                        String url = (String) playlink2Bean.url;
                        if (!url.equals(currentVid) && getPlayManager() != null) {// 视频发生改变
                            getPlayManager().midAdShown = false;
                            getPlayManager().natantShown = false;
                            getPlayManager().marqueeShown = false;
                            getPlayManager().prerollPlayed = false;
                        }
                        if (isSetNumberMode() && !isStartingPre) {
                            currentVid = url;

                            pageController.getPresenter().onResume();
                        }
                    }
                });
            }
        }
    };

    /**
     * 判断是否跳过广告
     */
    private UriInterceptor shouldExitAdListener = new UriInterceptor() {

        // Returns true to skip ads. In set-number mode, a vid whose episode has pay == 1 skips
        // directly. Otherwise ads are skipped for SVIP users, for a playable paid episode at
        // currentCheckPayVid, or for a paid overview outside set-number mode. Example: vt 21 with
        // a free episode, a non-SVIP user and currentCheckPayVid equal to the cid (not in the
        // list) gives a null bean, so isPay is false and ads play.
        @Override
        public boolean shouldIntercept(String vid) {
            boolean isSkipAd = false;
            if (isSetNumberMode()) {
                int isPay = 0;
                DetailOverviewBean.VideoListBean.ListBean videoBean = findVideoBean(vid);
                if (videoBean != null && videoBean.getPay() == 1) {
                    isPay = 1;
                }
                if (previewMode == 1 || isPay != 0) {
                    isSkipAd = false;
                }
                if (isPay != 0) {
                    isSkipAd = true;
                }
            }
            if (!isSkipAd) {
                DetailOverviewBean.VideoListBean.ListBean videoBean = findVideoBean(currentCheckPayVid);
                boolean isPay = videoBean != null && videoBean.getPay() == 1 && canPlay;
                // userInfo is dereferenced here, so loadUserInfo must have run before the player
                // asks this interceptor.
                isSkipAd = userInfo.isSVip || isPay;
                if (isSkipAd || !isSetNumberMode() && isPay()) {
                    isSkipAd = true;
                }
            }
            LogUtil.info("DetailFragment Overview", String.format(Locale.US, "shouldExitAd vid: %s, isSkipAd: %b", vid, isSkipAd));
            return isSkipAd;
        }
    };

    /**
     * 处理广告点击事件
     */
    private AdClickListener adClickListener = new AdClickListener() {

        // Handled on the UI thread. One fixed code string is ignored. Other non-empty URIs without
        // the user-pay marker have their scheme prefix rewritten and are opened as deep links.
        // Empty URIs and user-pay URIs open the SVIP page with an advertisement source.
        @Override
        public void onAdClick(String uri) {
            LogUtil.debug("DetailFragment Overview", "adClickListener = " + uri);
            playView.post(() -> {
                if (!TextUtils.isEmpty(uri) && uri.equals("300120")) {
                    return;
                }
                if (!TextUtils.isEmpty(uri) && !uri.contains("PPTV_ATV_USERPAY")) {
                    if (playView != null) {
                        String atvUri = uri.replace("pptv://atv/com", "pptv.atv://com");
                        LogUtil.debug("DetailFragment Overview", "adClickListenerUri = " + atvUri);
                        AtvUtils.openUri(playView.getContext(), atvUri);
                    }
                    return;
                }
                fromLocation = "pri_atv_advertisementSVIP";
                onBuySvipClick();
            });
        }
    };

    /**
     * 处理播放器内条目点击事件
     */
    private UriCallback itemClickListener = new UriCallback() {

        // Only records the source label for a later purchase page. No navigation happens here.
        @Override
        public void onUri(String uri) {
            fromLocation = "content_atv_ffzjSVIP";
        }
    };

    private View.OnClickListener fullScreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setFullScreen(!isFullScreen);
        }
    };
    /**
     * Only a Back key-down while the player is full screen is consumed, and it leaves full screen.
     * Every other event returns false and continues through normal dispatch.
     */
    private DispatchKeyEventView.KeyEventCallback keyEventListener = new DispatchKeyEventView.KeyEventCallback() {
        @Override
        public boolean onKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    // 退出全屏
                    case KeyEvent.KEYCODE_BACK:
                        if (playView.isFullScreen) {
                            setFullScreen(false);
                            return true;
                        }
                        break;
                }
            }
            return false;
        }
    };

    /**
     * 返回下一个要播放的推荐内容
     *
     * @return 长度为 2 的数组：第 0 项为跳转链接，第 1 项为 id；没有可播放的内容时返回 null
     */
    private String[] pickNextPlayableIds() {
        // Walks the page presenter's items of type 3 in order and returns the first one not yet
        // used. Similar items need a positive video id. Hot-drama items are marked as used even
        // when they have neither a redirect address nor a positive cid. Example: a similar item
        // with videoid 0 is skipped and left unmarked.
        String[] ids = new String[2];

        List<?> guessLikeList = pageController.getPresenter().getItems(3);
        for (Object object : guessLikeList) {
            int vid;
            if (object instanceof DetailRecommendBean.SimilarBean) {
                vid = ((DetailRecommendBean.SimilarBean) object).getVideoid();
                if (playedGuessLikeCids.get(vid) == 0 && vid > 0) {
                    playedGuessLikeCids.put(vid, 1);
                    // 把推荐内容插入播放队列
                    ids[0] = null;
                    ids[1] = String.valueOf(vid);
                    return ids;
                }
            } else if (object instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean) {
                DetailHotDramaBean.DataBean.TvBean.HotDramaBean box = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) object;
                vid = box.getCid();
                if (playedGuessLikeCids.get(vid) == 0) {
                    playedGuessLikeCids.put(vid, 1);
                    if (!TextUtils.isEmpty(box.getRedirect_addr()) || vid > 0) {
                        // 把推荐内容插入播放队列
                        ids[0] = box.getRedirect_addr();
                        ids[1] = String.valueOf(vid);
                        return ids;
                    }
                }
            }

            // Once 20 or more ids are stored, ten entries are removed. This check runs only after
            // an item that was not returned.
            if (playedGuessLikeCids.size() >= 20) {
                LogUtil.debug("DetailFragment Overview", "mPlayedGuessLikeCidInfo trim to size");
                for (int i = 0; i < 10; i++) {
                    playedGuessLikeCids.removeAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Start vid precedence: first entry in single mode; specificVid if it is in the list; the
     * history vid from DetailUtil.getPlayVid; the first list id; and finally the cid. Example: vt
     * 21 with episodes a, b and c, with specificVid "b", picks "b". With specificVid "x" and no
     * history it picks "a".
     */
    private void chooseStartVid() {
        String vid;
        isPlaying = false;
        isStartingPre = false;

        if (!isSetNumberMode() && videoList.size() > 0) {
            vid = videoList.get(0).getId();
        } else if (indexOfVid(specificVid) >= 0) {
            // 尝试使用 specificVid 续播
            vid = specificVid;
            LogUtil.debug("DetailFragment Overview", "use specific vid: " + vid);
        } else {
            vid = DetailUtil.getPlayVid(getOverviewBean());
            if (!TextUtils.isEmpty(vid)) {
                LogUtil.debug("DetailFragment Overview", "use history vid: " + vid);
            } else {
                vid = videoList != null && videoList.size() > 0 ? videoList.get(0).getId() : null;
                if (TextUtils.isEmpty(vid)) {
                    vid = cid;
                    LogUtil.warn("DetailFragment Overview", "error, choose to cid: " + vid);
                } else {
                    LogUtil.debug("DetailFragment Overview", "use first vid: " + vid);
                }
            }
        }
        currentVid = vid;
        // Pay checks always begin against the cid. A paid vt 22 episode later moves this target in
        // logStarted.
        currentCheckPayVid = cid;
    }

    /**
     * setOverviewBean must have run before this, because every step dereferences detailOverview.
     * updateDoubanScore must come before appendMetaInfo, since the meta text starts with a
     * separator only when the score view is visible. requestOperationData comes last, so
     * play-or-buy is decided once the text is in place.
     */
    public void initOverview() {
        loadUserInfo();
        chooseStartVid();
        reportPageInfo();

        overviewView.mTitleView.setText(detailOverview.getTitle());

        updateDoubanScore();

        // One builder is shared by the three append methods, and each method clears it before use.
        StringBuilder textBuilder = new StringBuilder(50);
        appendMetaInfo(textBuilder);
        appendDirectors(textBuilder);
        appendActors(textBuilder);
        updateIntroduction();
        refreshCollectState();

        //激活总览控件
        requestFocusOnEntry();
        // The recommend banner stays hidden until setRecommendList supplies a cover image.
        overviewView.mRecommendView.setVisibility(View.INVISIBLE);// 默认不显示
        playView.getPlayManager().setDescriptionTag(detailOverview.getPartner());

        requestOperationData(isPay(), false);
    }

    /**
     * 判断是否是付费视频
     *
     */
    public boolean isPay() {
        // A missing overview counts as paid, so ad skipping and the price request treat unknown
        // content as paid.
        if (detailOverview == null) {
            LogUtil.warn("DetailFragment Overview", "isPay mOverviewBean is null!");
            return true;
        } else {
            return detailOverview.getPay() == 1;
        }
    }

    /**
     * Also true during trailer playback, which is how pause and resume still act while isPlaying
     * is false.
     */
    public boolean isVideoRealPlaying() {
        return isPlaying || isStartingPre;
    }

    public String getCurrentVid() {
        return currentVid;
    }

    public int getCurrentVideoIndex() {
        return indexOfVid(currentVid);
    }

    public DetailOverviewBean getOverviewBean() {
        return detailOverview;
    }

    public String getPageSource() {
        return pageSource;
    }

    public int getPayBgVisibility() {
        return overviewView.mPayBgView.getVisibility();
    }

    public HistoryPlayManager getPlayManager() {
        return playManager;
    }

    @SuppressLint("SetTextI18n")
    private void updateDoubanScore() {
        // Unparseable or empty marks become 0 and hide the score. Example: "8.5" shows the label
        // followed by the raw mark string. The whole view is hidden when
        // BaseApplication.scoreSwitch is off.
        float score = NumberUtils.parseFloatOr(detailOverview.getMark(), 0.0F);
        if (BaseApplication.scoreSwitch) {
            if (score == 0) {
                overviewView.mDoubanScoreView.setVisibility(View.GONE);
            } else {
                overviewView.mDoubanScoreView.setVisibility(View.VISIBLE);
                overviewView.mDoubanScoreView.setText(overviewView.getResources().getString(DetailStringIds.detail_overview_douban_score) + detailOverview.getMark());
            }
        } else {
            overviewView.mDoubanScoreView.setVisibility(View.GONE);
        }
    }

    /*
     * 更新简介
     */
    @SuppressLint("SetTextI18n")
    private void updateIntroduction() {
        // An empty synopsis shows a placeholder and hides the "more" entry. A non-empty one has
        // its leading whitespace stripped by the ^\s+ pattern.
        String content = detailOverview.getContent();
        if (TextUtils.isEmpty(content)) {
            content = overviewView.getResources().getString(DetailStringIds.detail_overview_no_intro);
            overviewView.mIntroductionMoreView.setVisibility(View.GONE);
        } else {
            content = content.replaceAll("^\\s+", "");
            overviewView.mIntroductionMoreView.setVisibility(View.VISIBLE);
        }
        overviewView.mIntroductionView.setText(overviewView.getResources().getString(DetailStringIds.detail_overview_introduction) + "  " + content);
    }

    /**
     * 更新播放、暂停文字
     *
     */
    private void updatePlayOperationText() {
        // The button is shown only for non-4K content; a null overview also counts as 4K here. It
        // reads "pause" only while playing, unpaused, non-4K and with the pay background hidden,
        // and "play" in every other case.
        if (isNon4KOverview()) {
            overviewView.mPlayOperationView.setVisibility(View.GONE);
        } else {
            overviewView.mPlayOperationView.setVisibility(View.VISIBLE);
        }

        boolean playing = (isVideoRealPlaying() && !isPaused) && isNon4KOverview();
        if (playing && overviewView.mPayBgView.getVisibility() != View.VISIBLE) {
            overviewView.mPlayOperationView.setText(overviewView.getResources().getString(DetailStringIds.detail_overview_pause));
        } else {
            overviewView.mPlayOperationView.setText(overviewView.getResources().getString(DetailStringIds.detail_overview_play));
        }
    }


    /**
     * With the pay background visible, the player is revealed and startPlay(true) may open a
     * purchase page. Otherwise: non-4K content that is not yet prepared ignores the click, playing
     * pauses, and full screen or non-4K resumes. A paused 4K window goes full screen instead.
     */
    public void onPlayOperationClick() {
        if (overviewView.mPayBgView.getVisibility() == View.VISIBLE) {
            setPayBgViewType(1);
            fromLocation = "content_atv_xiangqingye_shikanbuy_dp";
            startPlay(true);
        } else {// 暂停/播放/全屏
            if (!isVideoPrepared && isNon4KOverview()) {
                LogUtil.debug("DetailFragment Overview", "onPlayOperationClick !mCurrentVideoPrepared && canPlayAsSmallWindow()");
                return;
            } else if (!isPaused) {// 播放去暂停
                pausePlay();
            } else if (isFullScreen || isNon4KOverview()) {
                resumePlay();
            } else {
                setFullScreen(true);
            }
        }
    }

    /**
     * 推荐
     */
    public void onRecommendClick() {
        // Opens the first stored recommendation's redirect address. A null or empty recommend list
        // does nothing.
        if (detailOverview != null && detailOverview.getRecommend() != null && !detailOverview.getRecommend().isEmpty()) {
            DetailHotDramaBean.DataBean.TvBean.HotDramaBean bean = detailOverview.getRecommend().get(0);
            AtvUtils.openUri(pageController.getActivityContext(), bean.getRedirect_addr());
        }
    }

    /**
     * Acts only for non-4K content or for 4K outside full screen. It remembers pausedVid for
     * resumePlay. An ad is reset (pauseWay 2), player status 5 is paused (pauseWay 1), and any
     * other status only sets isPaused.
     */
    public void pausePlay() {
        if (isNon4KOverview() || !isFullScreen) {
            LogUtil.debug("DetailFragment Overview", "pausePlay mIsFullScreen: " + isFullScreen);

            isPaused = true;
            if (isVideoRealPlaying()) {
                pausedVid = currentVid;
                if (playManager.getPlayView().isAd) {
                    pauseWay = 2;
                    playManager.onPlayReset();
                } else if (playManager.getPlayStatus() == 5) {
                    pauseWay = 1;
                    playManager.pausePlay(false);
                }
                updatePlayOperationText();
            } else {
                LogUtil.debug("DetailFragment Overview", "pausePlay isVideoRealPlaying: " + isVideoRealPlaying() + ", status: " + playManager.getPlayStatus());
            }
        }
    }

    /**
     * Focuses the player if it is visible, otherwise the first visible buy control.
     */
    public void requestFocusOnEntry() {
        if (overviewView.playVideoView.getVisibility() == View.VISIBLE) {
            overviewView.playVideoView.requestFocus();
        } else {
            focusFirstBuyView();
        }
    }

    /**
     * Focus order is SVIP, package, single purchase, then the pay background. It returns false in
     * full screen or when none of them is visible.
     */
    private boolean focusFirstBuyView() {
        if (!isFullScreen) {
            if (overviewView.mBuySVIPView.getVisibility() == View.VISIBLE) {
                overviewView.mBuySVIPView.requestFocus();
                return true;
            } else if (overviewView.mBuyPackageView.getVisibility() == View.VISIBLE) {
                overviewView.mBuyPackageView.requestFocus();
                return true;
            } else if (overviewView.mBuySingleView.getVisibility() == View.VISIBLE) {
                overviewView.mBuySingleView.requestFocus();
                return true;
            } else if (overviewView.mPayBgView.getVisibility() == View.VISIBLE) {
                overviewView.mPayBgView.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only in full screen. Status 7 with an unchanged vid resumes in place. A changed vid or
     * any other status restarts through startPlay(false). pausedVid is cleared on both paths.
     */
    public void onFullScreenResume() {
        if (!isFullScreen) {
            return;
        }
        isPaused = false;
        if (isVideoRealPlaying()) {
            // 暂停中且 vid 未变时直接恢复，否则重新播放
            if (playManager.getPlayStatus() == 7) {
                if (currentVid != null && currentVid.equals(pausedVid)) {
                    pausedVid = null;
                    playManager.resumePlay();
                    return;
                }
            }
            pausedVid = null;
            startPlay(false);
        }
    }

    /**
     * Status 7 resumes through the manager. A reset-style pause (pauseWay 2) calls onPlayEnd only
     * when currentVid still matches pausedVid. Any other combination leaves the player alone apart
     * from the label update.
     */
    public void resumePlay() {
        isPaused = false;
        if (isVideoRealPlaying()) {
            LogUtil.debug("DetailFragment Overview", "resumePlay pauseWay: " + pauseWay + ", playerStatus: " + playManager.getPlayStatus() + ", mPausedVid: " + pausedVid);
            if (playManager.getPlayStatus() == 7) {
                playManager.resumePlay();
                pauseWay = 0;
            } else if (pauseWay == 2) {
                // 重置方式暂停的，需要保证 vid 一致
                if (currentVid != null && currentVid.equals(pausedVid)) {
                    playManager.onPlayEnd();
                    pauseWay = 0;
                }
            }
            updatePlayOperationText();
        }
    }

    /**
     * 刷新收藏状态
     */
    public void refreshCollectState() {
        // The single emission is delivered on the main thread, so the collected lookup runs there.
        // The subscription is registered with pageController for disposal. A collected program
        // gets the highlight color selector.
        pageController.addDisposable(
                Observable.create((ObservableOnSubscribe<Object>) e -> e.onNext(""))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((ignored) -> {
                            if (userCenterService.isCollected(detailOverview.getVid())) {
                                overviewView.mCollectView.setText(DetailStringIds.detail_overview_collected);
                                overviewView.mCollectView.setTextColor(overviewView.getContext().getResources().getColorStateList(DetailColors.common_text_29e5ff_white_selector));
                            } else {
                                overviewView.mCollectView.setText(DetailStringIds.detail_overview_collect);
                                overviewView.mCollectView.setTextColor(overviewView.getContext().getResources().getColorStateList(DetailColors.common_70_white_selector));
                            }
                        }));
    }

    /**
     * The dialog is created before the partner check. For 4K content the method stops right after
     * creation, so no Back handler is attached and playback is not paused. For other content, Back
     * resumes play and dismisses the dialog.
     */
    public void showIntroductionDialog() {

        DetailIntroductionDialog dialog = CommonDialogFragment.create(pageController.getActivityContext(), () -> {
            return new DetailIntroductionDialog().setDescription(detailOverview.getContent());
        });

        if (!isNon4KOverview()) {
            return;
        } else {
            if (dialog != null) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            resumePlay();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            return true;
                        }
                        return false;
                    }
                });
                if (isVideoRealPlaying()) {// 显示浮层期间暂停播放
                    pausePlay();
                }
            }
        }
    }

    /**
     * Returns null for an empty or unknown vid, as decided by indexOfVid.
     */
    public DetailOverviewBean.VideoListBean.ListBean findVideoBean(String vid) {
        int index = indexOfVid(vid);
        if (index >= 0 && index < videoList.size()) {
            return videoList.get(index);
        }
        return null;
    }

    /**
     * The null-tolerant form: a missing overview yields false. isNot4KPartner below needs a
     * non-null overview.
     */
    public boolean isNon4KOverview() {
        return detailOverview != null && !"4k".equals(detailOverview.getPartner());
    }

    public boolean isNot4KPartner() {
        return !"4k".equals(detailOverview.getPartner());
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
        updatePlayOperationText();
    }

    /**
     * 改变播放器视图类型
     * 0：全屏播放；1：屏幕中央固定尺寸的浮窗；2：最小浮窗
     */
    public void setViewMode(int viewMode) {
        // Only small float mode is seekable. Mode 1 draws a white frame only while the player has
        // focus and is not full screen. Mode 2 adds the float background and a negative left
        // padding. Sizes come from layoutPresets, so mode 1 gives 854x480 dp at margins 86 and
        // 145.
        this.viewMode = viewMode;
        playView.isSeekable = viewMode == 2;
        Drawable d = null;
        int wPad = 0;
        // 设置样式
        switch (viewMode) {
            case 0:// 全屏
                break;
            case 1:// 普通浮窗
                d = playView.hasFocus() && !isFullScreen() ?
                        BaseApplication.sContext.getResources().getDrawable(DetailDrawableIds.common_rect_white) : null;
                break;
            case 2:// 最小浮窗
                d = BaseApplication.sContext.getResources().getDrawable(DetailDrawableIds.common_video_float_bg);
                wPad = floatBgPadding;
                break;
        }

        // 配置尺寸
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) playView.getLayoutParams();
        lp.width = layoutPresets[viewMode][0];
        lp.height = layoutPresets[viewMode][1];
        lp.leftMargin = layoutPresets[viewMode][2];
        lp.topMargin = layoutPresets[viewMode][3];
        playView.setPadding(layoutPresets[viewMode][4] + wPad, layoutPresets[viewMode][4], layoutPresets[viewMode][4], layoutPresets[viewMode][4]);
        playView.setLayoutParams(lp);
        playView.setBackground(d);

        // Entering full screen requests license info only when no request is pending, no ad plays,
        // the video is prepared and a pay vid is known.
        if (!isPreloadingAd && viewMode == 0 && getPlayManager() != null && !getPlayManager().isAdPlaying) {
            if (isVideoPrepared && !TextUtils.isEmpty(currentCheckPayVid)) {
                requestAdInfo();
            }
        }
        // Returning to the normal window while a license request is flagged removes any overlay
        // already shown.
        if (isPreloadingAd && viewMode == 1 && getPlayManager() != null && !getPlayManager().isAdPlaying) {// 非全屏删除版权信息布局
            removeLicenseView();
        }
    }

    /**
     * showLicenseInfo appends its overlay as the last child of the player frame. Only a
     * ConstraintLayout in that slot is removed, so other last children stay.
     */
    private void removeLicenseView() {
        if (playView != null && playView.getPlayerView() != null) {
            FrameLayout playerView = playView.getPlayerView();
            View licenseView = playerView.getChildAt(playerView.getChildCount() - 1);
            if (licenseView instanceof ConstraintLayout) {
                playerView.removeView(licenseView);
            }
        }
    }

    /**
     * 清除购买类型
     */
    public void resetPendingBuy() {
        LogUtil.debug("DetailFragment Overview", "clearAfterUserInfoChangeCallbackOperation");

        // -1 means no purchase flow is pending, and every caller tests getPendingBuyType() <= 0
        // for that case.
        pendingBuyType = -1;
    }

    /**
     * 设置总览数据
     */
    public synchronized void setOverviewBean(DetailOverviewBean detailOverview) {
        // The bean is normalized before it is stored. A missing video_list yields an empty list,
        // and listVideo is rebuilt for setPlayInfo. The argument must not be null.
        DetailUtil.normalizeOverview(detailOverview);
        this.detailOverview = detailOverview;
        videoList = (detailOverview.getVideo_list() != null ? detailOverview.getVideo_list().getList() : new ArrayList<>());
        listVideo = DetailUtil.toListVideoBean(detailOverview);
    }

    /**
     * Reloads the user first, so the price request sees a fresh login and VIP state, and then
     * shows the loading view.
     */
    public void refreshPayStatus(boolean isPay) {
        LogUtil.debug("DetailFragment Overview", "refreshPayStatus");
        loadUserInfo();
        requestOperationData(isPay, true);
    }

    /**
     * 请求数据
     */
    public void requestOperationData(boolean isPay, boolean showPageLoadingView) {
        // Signals the page with code 3. Both result branches later close it with
        // onLoadFinished(3).
        if (showPageLoadingView) {
            pageController.onError(3);
        }

        pageController.addDisposable(
                DetailUtil.getVideoPriceInfo(detailOverview, currentCheckPayVid, isPay, userInfo)
                        .filter((Predicate<UserVideoPriceInfo>) data -> {
                            LogUtil.warn("DetailFragment Overview", "requestOperationLayoutData :" + new Gson().toJson(data));
                            return true;
                        })
                        .compose(RxUtils.ioToMain())
                        .subscribe(data -> {

                            // Single purchase is offered when the video is unplayable and any
                            // ticket, VOD or price option exists. A package is offered when
                            // unplayable with a package available. SVIP is offered when unplayable
                            // for a non-SVIP user. Example: canPlay false with an SVIP user and no
                            // options gives isFree true.
                            if (!data.hasNetworkError) {
                                buyPackage = data.packageBean;
                                canPlay = data.canPlay;
                                boolean started = false;

                                boolean isSinglePayEnabled = !data.canPlay && (data.ticketAble || data.buyVod || data.svipPrice > 0f || data.originPrice > 0f);
                                boolean isBuyPackage = !data.canPlay && data.buyPackage;
                                boolean isSVipEnabled = !data.canPlay && !userInfo.isSVip;
                                boolean isFree = !isSinglePayEnabled && !isBuyPackage && !isSVipEnabled;
                                playManager.onVideoIdle(isFree);
                                int newPreviewMode = !data.canPlay ? 1 : 0;
                                // A visible pay background with an unchanged mode means nothing
                                // restarts. Otherwise playback starts when no purchase is pending
                                // or when the mode changed. Example: after a purchase the mode
                                // goes from 1 to 0, so playback starts even though pendingBuyType
                                // is still 12.
                                if (overviewView.mPayBgView.getVisibility() == View.VISIBLE && previewMode == newPreviewMode) {
                                    LogUtil.debug("DetailFragment Overview", "ignore startPlay");
                                } else if (getPendingBuyType() <= 0 || previewMode != newPreviewMode) {
                                    started = startPlay(false);
                                }
                                if (!started && !pageController.isReady() && pageController.checkCollected(true)) {
                                    overviewView.playVideoView.getPlayManager().onPlayEnd();
                                }
                                updateBuyButtons(data);

                                // Receives previewMode before the update on the next line, so that
                                // continueAfterUserInfo can tell a trial that has just become
                                // playable.
                                continueAfterUserInfo(previewMode, data);
                                previewMode = newPreviewMode;
                                pageController.onLoadFinished(3);
                            } else {
                                // On a network error any pending purchase is dropped, the loading
                                // state is closed and the page is signalled with code 2.
                                if (!pageController.isReady() && pageController.checkCollected(true)) {
                                    overviewView.playVideoView.getPlayManager().onPlayEnd();
                                }

                                resetPendingBuy();
                                pageController.onLoadFinished(3);
                                pageController.onError(2);
                            }
                        })
        );
    }

    /**
     * 根据价格信息更新购买按钮
     */
    private void updateBuyButtons(UserVideoPriceInfo priceInfo) {
        // A package offer shows the package button. A kid package relabels it and hides SVIP,
        // while a normal package leaves SVIP visibility as it was. Commercial channels never show
        // SVIP. Single purchase appears only for non-4K, unplayable content with a price option,
        // and collect is always shown.
        if (priceInfo == null) {
            LogUtil.debug("DetailFragment Overview", "setPlayOperationLayout priceInfo is NULL");
            return;
        }
        updatePlayOperationText();
        if (priceInfo.buyPackage) {
            overviewView.mBuyPackageView.setVisibility(View.VISIBLE);
            if (priceInfo.isKidPackage) {
                overviewView.mBuyPackageView.setText("少儿会员");
                overviewView.mBuySVIPView.setVisibility(View.GONE);
            } else {
                overviewView.mBuyPackageView.setText("片包购买");
            }
        } else {
            overviewView.mBuyPackageView.setVisibility(View.GONE);
            overviewView.mBuySVIPView.setVisibility(View.VISIBLE);
        }
        if (VipRightsUtils.isCommercialChannel()) {
            overviewView.mBuySVIPView.setVisibility(View.GONE);
        }
        overviewView.mBuySVIPView.setText(DetailUtil.getVipButtonText(detailOverview.getPartner(), userInfo));
        if (!"4k".equals(detailOverview.getPartner()) && !priceInfo.canPlay
                && (priceInfo.ticketAble || priceInfo.buyVod || priceInfo.svipPrice > 0f || priceInfo.originPrice > 0f)) {
            overviewView.mBuySingleView.setText(overviewView.getResources().getString(DetailStringIds.detail_overview_single_pay));
            overviewView.mBuySingleView.setVisibility(View.VISIBLE);
        } else {
            overviewView.mBuySingleView.setVisibility(View.GONE);
        }
        overviewView.mCollectView.setVisibility(View.VISIBLE);
    }

    /**
     * Resumes a purchase that was interrupted by login. Type 2 reopens single purchase when the
     * video is still unplayable. Type 1 opens SVIP for non-VIPs, or single purchase for a 4K SVIP
     * who still cannot play. Any positive type is cleared first. A former trial (mode 1) that is
     * now playable goes full screen.
     */
    private synchronized void continueAfterUserInfo(int mode, UserVideoPriceInfo priceInfo) {
        if (priceInfo == null) {
            LogUtil.warn("DetailFragment Overview", "continueAfterUserInfoChangeCallbackOperation priceInfo is NULL");
            return;
        }

        int pendingBuyType = getPendingBuyType();
        if (pendingBuyType > 0) {
            resetPendingBuy();
            LogUtil.debug("DetailFragment Overview", "continueAfterUserInfoChangeCallbackOperation type: " + pendingBuyType);
            switch (pendingBuyType) {
                case 1: {
                    if (!DetailUtil.isVip(detailOverview.getPartner(), userInfo)) {
                        onBuySvipClick();
                        return;
                    }
                    boolean shouldBuySingle = "4k".equals(detailOverview.getPartner()) && userInfo.is4KSVIP && !priceInfo.canPlay;
                    if (shouldBuySingle) {
                        onBuySingleClick();
                    }
                    LogUtil.debug("DetailFragment Overview", "continueAfterUserInfoChangeCallbackOperation user is svip, ignore operation");
                    break;
                }
                case 2: {// 单片购买
                    if (!priceInfo.canPlay) {
                        onBuySingleClick();
                        return;
                    }
                    break;
                }
            }
        }

        if (mode == 1 && priceInfo.canPlay) {
            setFullScreen(true);
        }
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    /**
     * Needs a non-null vid and a bound playManager. A changed vid resets the same per-video ad
     * flags as the player callbacks.
     */
    public void setCurrentVid(String currentVid) {
        if (!currentVid.equals(this.currentVid)) {// 视频发生改变
            getPlayManager().midAdShown = false;
            getPlayManager().natantShown = false;
            getPlayManager().marqueeShown = false;
            getPlayManager().prerollPlayed = false;
        }
        this.currentVid = currentVid;
    }

    public String getCid() {
        return cid;
    }

    /**
     * When the user is not logged in, the login activity opens with the given request code so the
     * page can route the result. Codes 2 and 3 come from the single-purchase and collect handlers.
     */
    private boolean checkLogin(int requestCode) {
        if (!userInfo.isLogined) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usercenter/login_activity").navigation(pageController.getActivityContext(), requestCode);
            return false;
        }

        return true;
    }

    public int getPendingBuyType() {
        return pendingBuyType;
    }

    /**
     * Example: score visible, year Y, area A and category C give " | Y | A | C". When the category
     * equals the area it is left out, so A and A give " | Y | A".
     */
    private void appendMetaInfo(StringBuilder textBuilder) {
        textBuilder.delete(0, textBuilder.length());
        if (overviewView.mDoubanScoreView.getVisibility() == View.VISIBLE) {
            textBuilder.append(" | ");
        }

        if (!TextUtils.isEmpty(detailOverview.getYear())) {
            textBuilder.append(detailOverview.getYear());
            textBuilder.append(" | ");
        }

        String area = "";
        if (!TextUtils.isEmpty(detailOverview.getArea())) {
            area = detailOverview.getArea();
            textBuilder.append(area);
        }

        if (!area.equals(detailOverview.getBppCataTitle()) && !TextUtils.isEmpty(detailOverview.getBppCataTitle())) {
            textBuilder.append(" | ");
            textBuilder.append(detailOverview.getBppCataTitle());
        }

        overviewView.mCategoryView.setText(textBuilder.toString());
    }

    /**
     * The prefix depends on the type: 3 uses the supervise label, 4 the host label, and anything
     * else the director label. Entries with empty titles are skipped. Example: A and B produce
     * prefix + "  A, B". A list whose titles are all empty leaves just two spaces, which the trim
     * removes, so the view is hidden.
     */
    private void appendDirectors(StringBuilder detailBuilder) {
        String prefixText;
        switch (detailOverview.getType()) {
            case 3:
                prefixText = overviewView.getResources().getString(DetailStringIds.detail_overview_supervise);
                break;
            case 4:
                prefixText = overviewView.getResources().getString(DetailStringIds.detail_overview_host);
                break;
            default:
                prefixText = overviewView.getResources().getString(DetailStringIds.detail_overview_director);
                break;
        }
        detailBuilder.delete(0, detailBuilder.length());
        List<ActorsBean> list = detailOverview.getDirectors();
        if (list != null && list.size() > 0) {
            detailBuilder.append("  ");
            for (ActorsBean actorsBean : list) {
                if (actorsBean != null && !TextUtils.isEmpty(actorsBean.getTitle())) {
                    detailBuilder.append(actorsBean.getTitle());
                    detailBuilder.append(", ");
                }
            }
            int startIndex = detailBuilder.length() - 2;
            if (startIndex >= 0 && detailBuilder.length() > 0) {
                detailBuilder.delete(startIndex, detailBuilder.length());
            }
        }
        if (detailBuilder.length() > 0) {
            detailBuilder.insert(0, prefixText);
            String text = detailBuilder.toString();
            overviewView.mDirectorsView.setText(text);
        } else {
            overviewView.mDirectorsView.setVisibility(View.GONE);
        }
    }

    /**
     * Static because the field initializers use it. It converts through the application-wide
     * context.
     */
    private static int dpToPx(int dpSp) {
        return SizeUtil.getInstance(BaseApplication.sContext).dpToPx(dpSp);
    }

    /**
     * Same build-and-trim as appendDirectors, with the dubbing label for type 3 and the actor
     * label otherwise.
     */
    private void appendActors(StringBuilder detailBuilder) {
        String prefixText;
        if (detailOverview.getType() == 3) {
            prefixText = overviewView.getResources().getString(DetailStringIds.detail_overview_dubbing);
        } else {
            prefixText = overviewView.getResources().getString(DetailStringIds.detail_overview_actor);
        }

        detailBuilder.delete(0, detailBuilder.length());
        List<ActorsBean> list = detailOverview.getActors();
        if (list != null && list.size() > 0) {
            detailBuilder.append("  ");
            for (ActorsBean actorsBean : list) {
                if (actorsBean != null && !TextUtils.isEmpty(actorsBean.getTitle())) {
                    detailBuilder.append(actorsBean.getTitle());
                    detailBuilder.append(", ");
                }
            }
            int startIndex = detailBuilder.length() - 2;
            if (startIndex >= 0 && detailBuilder.length() > 0) {
                detailBuilder.delete(startIndex, detailBuilder.length());
            }
        }
        if (detailBuilder.length() > 0) {
            detailBuilder.insert(0, prefixText);
            String text = detailBuilder.toString();
            overviewView.mActorView.setText(text);
        } else {
            overviewView.mActorView.setVisibility(View.GONE);
        }
    }

    /**
     * 收藏/取消收藏
     */
    public void toggleCollect() {
        // The collect-or-cancel decision and the service call run inside the observable, composed
        // with RxUtils.ioToMain. Collecting stores the cid both as partnerVid and as its parsed
        // int vid. Success refreshes the label, and failure sets a title message.
        pageController.addDisposable(
                Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    if (!userCenterService.isCollected(cid) && detailOverview != null) {
                        StoreChannelBean bean = new StoreChannelBean();
                        bean.partner = detailOverview.getPartner();
                        bean.partnerVid = cid;
                        bean.vid = NumberUtils.parseInt(bean.partnerVid);
                        bean.imgurl = detailOverview.getImgurl();
                        bean.type = detailOverview.getType();
                        bean.title = detailOverview.getTitle();

                        userCenterService.collectProgram(pageController.getActivityContext(), bean);
                        emitter.onNext(true);
                    } else {
                        userCenterService.cancelCollectProgram(pageController.getActivityContext(), cid);
                        emitter.onNext(false);
                    }
                })
                        .compose(RxUtils.ioToMain())
                        .subscribe((Consumer<Boolean>) isCollected -> {
                            LogUtil.debug("DetailFragment Overview", "onCollectClick isCollected: " + isCollected);
                            refreshCollectState();
                        }, (Consumer<Throwable>) error -> {
                            LogUtil.error("DetailFragment Overview", "onCollectClick", error);
                            pageController.setTitle("收藏失败");
                        })
        );
    }

    /**
     * Must run before initArgs, because bindPlayerView reads the overview view stored here.
     */
    public void bindView(DetailView pageController) {
        this.pageController = pageController;
        this.overviewView = pageController.getOverviewView();
    }

    /**
     * 开始播放
     *
     */
    public boolean startPlay(boolean allowShowJumpPurchase) {

        // Blocks only 4K content that is not playable. With allowShowJumpPurchase, a non-4K-SVIP
        // user is sent to SVIP and a 4K SVIP to single purchase. Non-4K content is not blocked
        // here, and its trial limit is handled later through previewMode in the status callbacks.
        if (!isNot4KPartner() && !canPlay) {// 不能播放时显示购买
            if (allowShowJumpPurchase) {
                if ("4k".equals(detailOverview.getPartner())) {
                    if (!userInfo.is4KSVIP) {
                        onBuySvipClick();
                    } else {
                        onBuySingleClick();
                    }
                } else {
                    fromLocation = "content_atv_xiangqingye_shikanbuy_dp";
                    onBuySingleClick();
                }
                setPayBgViewType(3);
            } else {
                setPayBgViewType(3);
                focusFirstBuyView();
            }
            return false;
        }

        String tempCurrentVid = currentVid;
        // Trailer mode skips setPlayInfo entirely and only clears the flags before the pay
        // background is hidden.
        if (isStartingPre) {
            isVideoPrepared = false;
            isPlaying = false;
        } else {
            isPlaying = true;
            isVideoPrepared = false;

            // Windowed 4K content is not started: isPlaying is set and the player is revealed, and
            // playback waits for setFullScreen(true) to call onFullScreenResume.
            if (isFullScreen || isNon4KOverview()) {
                isPaused = false;
            } else {
                LogUtil.debug("DetailFragment Overview", "startPlay---------- " + tempCurrentVid + ", wait fullscreen");

                playView.showPartnerTip((SpannableString) null);
                setPayBgViewType(1);
                return false;
            }
            LogUtil.debug("DetailFragment Overview", "startPlay---------- " + tempCurrentVid);

            // The default definition is refreshed from the player settings on every start, so a
            // changed setting applies to the next video.
            DataConfig.defaultFt = PlayerUtils.intToDefinition(PlayerSettings.getFtValue(BaseApplication.sContext));
            if (isSetNumberMode()) {
                // In set-number mode, type 2 with category id 133 plays as TIDBIT and everything
                // else as SETNUMBER. The full listVideo is passed together with the start vid.
                PlayManagerForAtv.PlayType playType = getOverviewBean().getType() == 2 && getOverviewBean().getBppCataId() == 133 ? PlayManagerForAtv.PlayType.TIDBIT : PlayManagerForAtv.PlayType.SETNUMBER;
                playView.setPlayInfo(listVideo, playType, tempCurrentVid, "58");
            } else {
                playView.setPlayInfo(listVideo, PlayManagerForAtv.PlayType.SINGLE, tempCurrentVid, "58");
            }
        }

        setPayBgViewType(1);// 隐藏付费背景
        updatePlayOperationText();
        return true;
    }

    /**
     * True only for vt 21 or 22 with a non-empty episode list. Example: vt 22 with an empty list
     * gives false and falls back to single-video handling. The overview must be set.
     */
    public boolean isSetNumberMode() {
        int type = getOverviewBean().getVt();
        if (type == 21 || type == 22) {
            return videoList != null && videoList.size() > 0;
        }
        return false;
    }

    public boolean is4KPartner() {
        return detailOverview != null && "4k".equals(detailOverview.getPartner());
    }

    /**
     * The vt 22 subset of isSetNumberMode. The per-episode pay target logic keys on it.
     */
    public boolean isSeriesVt22() {
        int type = getOverviewBean().getVt();
        if (type == 22) {
            return videoList != null && videoList.size() > 0;
        }
        return false;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Opens the package page for the package from the last successful price response.
     */
    public void onBuyPackageClick() {
        LogUtil.debug("DetailFragment Overview", "onBuyPackageClick");
        Bundle bundle = new Bundle();
        bundle.putString("package_id", buyPackage.getId());
        userCenterService.openPageWithExtras("/usercenter/video_package_activity", bundle);
    }

    /**
     * The SVIP type depends on the partner. The source label and channel id are added only when
     * fromLocation is set. Request code 1 identifies the result.
     */
    public void onBuySvipClick() {
        IUserCenterService userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);

        Bundle bundle = new Bundle();
        if ("4k".equals(detailOverview.getPartner())) {
            bundle.putString("svip_type", "type_4k");
        } else {
            bundle.putString("svip_type", "type_jjc");
        }
        if (!TextUtils.isEmpty(fromLocation)) {
            bundle.putString("fromLocation", fromLocation);
            bundle.putString("channel_id", currentCheckPayVid);
        }

        userCenterService.openPage("/usercenter/svip_activity", pageController.getActivityContext(), bundle, 1);
    }

    /**
     * A logged-out user gets pendingBuyType 2 and the login page, and continueAfterUserInfo
     * retries after login. A logged-in user gets pendingBuyType 12, which makes
     * requestOperationData skip restarts until the preview mode changes, and the purchase page
     * receives the pay target vid and the current episode title (empty if unknown).
     */
    public void onBuySingleClick() {
        if (!checkLogin(2)) {
            LogUtil.debug("DetailFragment Overview", "onBuySingleClick not logined");
            pendingBuyType = 2;
        } else {
            LogUtil.debug("DetailFragment Overview", "onBuySingleClick");

            pendingBuyType = 12;
            DetailOverviewBean.VideoListBean.ListBean videoBean = findVideoBean(currentVid);
            String videoName = videoBean != null ? videoBean.getTitle() : "";
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usercenter/single_buy_activity")
                    .withString("channel_id", currentCheckPayVid)
                    .withString("fromLocation", fromLocation)
                    .withString("videoName", videoName)
                    .navigation(pageController.getActivityContext(), 2);
        }
    }

    /**
     * No pending state is kept after the login redirect, so collecting needs another click once
     * the user returns.
     */
    public void onCollectClick() {
        if (!checkLogin(3)) {
            return;
        }

        toggleCollect();
    }

    /**
     * 根据类型设置支付页背景图片地址
     */
    public void setPayBgViewType(int showBgType) {
        // Type 1 reveals the player and hides the background with INVISIBLE, which keeps its
        // layout. Type 2 shows the free background. Type 3 shows the paid background, and for 4K
        // non-SVIP users it adds a message whose characters at indices 2 to 8 are colored, plus
        // the partner tip. Any other value changes nothing.
        LogUtil.debug("DetailFragment Overview", "setPayBgViewVisible type: " + showBgType);

        if (showBgType == 1) {// 显示播放器
            overviewView.mPayBgView.setBackground(null);
            overviewView.mPayBgView.setVisibility(View.INVISIBLE);
            overviewView.mPayBgCenterView.setVisibility(View.GONE);
            overviewView.mPayBgVideoPartnerTipView.setVisibility(View.GONE);

            playView.setVisibility(View.VISIBLE);
        } else if (showBgType == 2) {// 默认免费背景
            overviewView.mPayBgView.setBackground(BaseApplication.sContext.getResources().getDrawable(DetailDrawableIds.default_free_video_bg));
            overviewView.mPayBgCenterView.setVisibility(View.GONE);
            overviewView.mPayBgVideoPartnerTipView.setVisibility(View.GONE);

            overviewView.mPayBgView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);
        } else if (showBgType == 3) {// 付费页背景
            if ("4k".equals(detailOverview.getPartner())) {
                overviewView.mPayBgView.setBackground(BaseApplication.sContext.getResources().getDrawable(DetailDrawableIds.player_video_bg_partner_4k));
                if (!userInfo.is4KSVIP) {
                    SpannableString ss = new SpannableString("需要购买4K会员包才可观看");
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#D0BC05")), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    overviewView.mPayBgCenterContentView.setText(ss);
                    overviewView.mPayBgCenterContentView.setVisibility(View.VISIBLE);
                    overviewView.mPayBgVideoPartnerTipView.setText("此视频来自“4K花园”");
                    overviewView.mPayBgCenterView.setVisibility(View.VISIBLE);
                    overviewView.mPayBgVideoPartnerTipView.setVisibility(View.VISIBLE);
                } else {
                    overviewView.mPayBgView.setBackground(BaseApplication.sContext.getResources().getDrawable(DetailDrawableIds.default_vip_video_bg));
                    overviewView.mPayBgCenterView.setVisibility(View.GONE);
                    overviewView.mPayBgVideoPartnerTipView.setVisibility(View.GONE);
                }
            } else {
                overviewView.mPayBgView.setBackground(BaseApplication.sContext.getResources().getDrawable(DetailDrawableIds.default_vip_video_bg));
                overviewView.mPayBgCenterView.setVisibility(View.GONE);
                overviewView.mPayBgVideoPartnerTipView.setVisibility(View.GONE);
            }

            playView.setVisibility(View.GONE);
            overviewView.mPayBgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the current position with the source bean's fd. It returns false when there is no
     * play info or the source is not a PPMediaSourceBean.
     */
    private boolean isPlayEndReached() {
        boolean playEndReached = false;
        MediaPlayInfo playInfo = playView.getPlayManager().getMediaPlayInfo();
        if (playInfo != null && playInfo.ppMediaSourceBean instanceof PPMediaSourceBean) {
            long fd = ((PPMediaSourceBean) (playInfo.ppMediaSourceBean)).fd;
            if (playInfo.currentPos >= fd) {
                playEndReached = true;
            }
        }
        return playEndReached;
    }

    /**
     * 跳转至购买框
     *
     */
    private void jumpPurchaseView(boolean isSinglePurchase) {
        // Full screen is left only when the page is not ready. The single-purchase page opens only
        // for a single purchase. Buy-button focus applies in playing mode, and the paid background
        // is always applied last.
        LogUtil.debug("DetailFragment Overview", "jumpPurchaseView jumpNow: " + isSinglePurchase);

        if (!pageController.isReady() && isFullScreen) {
            if (isSinglePurchase) {
                fromLocation = "content_atv_xiangqingye_shikanbuy_dp";
                onBuySingleClick();
            }

            TextUtils.isEmpty(userInfo.username);
            setFullScreen(false);
        }

        if (pageController.isPlayingMode()) {
            focusFirstBuyView();
        }

        setPayBgViewType(3);
    }

    /**
     * Each direction returns early when already in that state. Entering: non-4K resumes unless in
     * playing mode, and 4K goes through onFullScreenResume before the layout switches. Leaving
     * non-4K content: the pay background or playing mode gives the normal window, otherwise the
     * small float at left 1429 dp.
     */
    public void setFullScreen(boolean isFullScreenRequest) {
        Log.d("DetailFragment Overview", "setVideoViewFullScreen: " + isFullScreenRequest);
        if (isFullScreenRequest) {// 全屏
            if (isFullScreen) {
                return;
            }

            isFullScreen = true;
            pageController.setLoading(true);
            if (isNon4KOverview()) {
                if (!pageController.isPlayingMode()) {
                    resumePlay();
                }
            } else {
                onFullScreenResume();
            }
            setViewMode(0);
        } else {// 退出全屏
            if (!isFullScreen) {
                return;
            }
            isFullScreen = false;
            pageController.setLoading(false);

            if (!isNon4KOverview()) {
                setViewMode(1);
                if (!pageController.isPlayingMode()) {
                    playView.setVisibility(View.GONE);
                }
                // isFullScreen was cleared above. pausePlay only acts for 4K outside full screen,
                // so this order is what makes it pause.
                pausePlay();
            } else {
                isPaused = false;
                if (getPayBgVisibility() == View.VISIBLE) {
                    setViewMode(1);
                    playView.setVisibility(View.GONE);
                } else {
                    if (pageController.isPlayingMode()) {
                        setViewMode(1);
                        playView.setVisibility(View.VISIBLE);
                    } else {
                        setViewMode(2);
                        playView.setVisibility(View.VISIBLE);
                    }
                }
            }
            updatePlayOperationText();
        }
    }

    /**
     * Never null: the field starts as an empty list and setOverviewBean falls back to one.
     */
    @NonNull
    public List<DetailOverviewBean.VideoListBean.ListBean> getVideoList() {
        return videoList;
    }


    /**
     * Linear search by id that skips null entries. It returns -1 for an empty vid or one not in
     * the list.
     */
    public int indexOfVid(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return -1;
        }
        for (int index = 0; index < videoList.size(); index++) {

            DetailOverviewBean.VideoListBean.ListBean videoBean = videoList.get(index);
            if (videoBean != null && vid.equals(videoBean.getId())) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Nothing is recorded during ads, trailers, or any previewMode other than 0, including the
     * initial -1 before the first start. The set-number index is the source id's position (or 0
     * for other source types), and single videos use -1.
     */
    private boolean saveHistoryIfNeeded(MediaPlayInfo baseStatus) {
        if (getPlayManager().isAdPlaying) {
            return false;
        }
        if (this.previewMode != 0 || isStartingPre) {
            return false;
        }

        boolean setMode = isSetNumberMode() && !isStartingPre;
        int playDuration = baseStatus.currentPos;
        int totalDuration = baseStatus.duration;

        int cur;
        if (setMode) {
            Object sourceBean = baseStatus.ppMediaSourceBean;
            cur = sourceBean instanceof PPMediaSourceBean ? indexOfVid(((PPMediaSourceBean) sourceBean).id) : 0;
        } else {
            cur = -1;
        }
        DetailHistoryRecorder recorder = new DetailHistoryRecorder(BaseApplication.sContext, detailOverview, playDuration, cur, totalDuration);
        recorder.saveHistory();
        return true;
    }

    /**
     * 生成历史记录
     *
     */
    private boolean savePlayHistory() {
        // Reads the manager's current play info and applies the same eligibility rules.
        MediaPlayInfo baseStatus = playManager.getPlayInfo();

        return saveHistoryIfNeeded(baseStatus);
    }

    /**
     * 上报页面信息
     *
     */
    private void reportPageInfo() {
        // The episode title comes from currentVid, so chooseStartVid must have run first. The
        // report is skipped when no overview is set.
        DetailOverviewBean.VideoListBean.ListBean videoBean;
        String videoName = (videoBean = findVideoBean(currentVid)) != null ? videoBean.getTitle() : "";
        if (detailOverview == null) {
            return;
        }
        String page = detailOverview.getTitle();
        ChReporter.reportDetailEnter(videoName, currentVid, page, cid);
    }

    /**
     * 请求版权信息
     */
    private void requestAdInfo() {
        // Returns early without setting isPreloadingAd while buffering is above 5, so later events
        // can retry. The channel id depends on ApiUrls.internal. The result is shown on the main
        // thread, and the subscription is registered with pageController.
        if (getPlayManager() == null) {
            return;
        }

        if (bufferedSeconds > 5) {
            return;
        }

        String channelId = ApiUrls.internal ? "2709357" : "2712061";

        isPreloadingAd = true;
        Disposable disposable = NetworkHelper.getInstance().fetchVideoLicense(channelId, currentCheckPayVid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoLicenseDataBean -> {
                    if (videoLicenseDataBean != null && videoLicenseDataBean.getData() != null) {
                        //版权信息显示
                        showLicenseInfo(videoLicenseDataBean.getData());
                    }
                });
        pageController.addDisposable(disposable);
    }

    /**
     * 显示版权和登记号
     *
     */
    private void showLicenseInfo(VideoLicenseDataBean.DataBean dataBean) {
        // Returns without adding anything when both numbers are empty or no player frame exists.
        // Any previous overlay is removed first, so at most one is shown. A missing number leaves
        // its line empty.
        String registrationNo = dataBean.getRegistrationNo();
        String licenseNo = dataBean.getLicenseNo();
        if (TextUtils.isEmpty(licenseNo) && TextUtils.isEmpty(registrationNo)) {
            return;
        }
        if (playView == null || playView.getPlayerView() == null) {
            return;
        }

        FrameLayout playerView = this.playView.getPlayerView();
        removeLicenseView();

        View rootView = View.inflate(playerView.getContext(), DetailLayouts.detail_video_license, null);
        TextView registrationNoView = (TextView) rootView.findViewById(DetailIds.registrationNoView);
        TextView licenseNoView = (TextView) rootView.findViewById(DetailIds.licenseNoView);
        if (!TextUtils.isEmpty(registrationNo)) {
            registrationNoView.setText("登记号：" + registrationNo);
        } else {
            registrationNoView.setText("");
        }
        if (!TextUtils.isEmpty(licenseNo)) {
            licenseNoView.setText("发行许可证号：" + licenseNo);
        } else {
            licenseNoView.setText("");
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dpToPx(70);
        lp.bottomMargin = dpToPx(180);
        lp.gravity = Gravity.BOTTOM | Gravity.END;

        // Appended at the end of the frame's children, which is the slot removeLicenseView checks.
        playerView.addView(rootView, playerView.getChildCount(), lp);

        // 5 秒后移除版权信息
        Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onComplete can dispose this timer before the overlay is
                        // removed.
                        adDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (adDisposable != null) {
                            adDisposable.dispose();
                        }
                        removeLicenseView();
                    }
                });
    }

    /**
     * Clears any pending purchase left from an earlier page, then binds the player. bindView must
     * already have run.
     */
    public void initArgs(String cid, String vid, String pageSource) {
        this.cid = cid;
        specificVid = vid;
        this.pageSource = pageSource;

        resetPendingBuy();

        bindPlayerView();
    }

    /**
     * The list is stored in the overview for onRecommendClick. The banner appears only for a first
     * item with a cover image outside commercial channels; otherwise it keeps the INVISIBLE state
     * set by initOverview.
     */
    public void setRecommendList(List<DetailHotDramaBean.DataBean.TvBean.HotDramaBean> recommend) {
        if (detailOverview != null) {
            detailOverview.setRecommend(recommend);
        }
        if (recommend != null && recommend.size() != 0) {
            String bannerUrl = recommend.get(0).getDp_coverPic();
            if (!TextUtils.isEmpty(bannerUrl)) {
                if(VipRightsUtils.isCommercialChannel()){
                    return;
                }
                overviewView.mRecommendView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImage(overviewView.mRecommendView, bannerUrl, 0);
            }
        }
    }
}
