/*
 * Runs the sports player view on top of PlayVideoViewSports. It starts live, on-demand and
 * source-based playback, checks payment before a live game switch, and manages the overlays drawn
 * over the picture: the corner logo, the error panel, the volume bar, the parallel game list, the
 * suspend data fragment and the menu. Every play entry point records the play type in both
 * playTypeCode and playViewType, builds playParams through SportsUtils, and hands the base player
 * either a one-item carousel or a list. The player callbacks registered in the constructor update
 * shared state such as playerStatus, markType, playViewType and nextChildBean, and most of them go
 * through post() before the outside listeners are told. Timed UI work runs through two Handlers: a
 * weakly held MessageHandler for menu, list and volume dismissal, and delayHandler for the late
 * buffering indicator; attach and detach register and unregister EventBus and clear pending
 * messages.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.DrawableIds;
import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.callback.UriInterceptor;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.definition.VideoListUtils;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.player.view.controlview.MenuViewControlView;
import com.zalnera.atv.player.view.playview.PlayVideoViewSports;
import com.zalnera.atv.player.view.widget.DTextView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.PlayerActivity;
import com.zalnera.atv.sports.bip.BipVideoListKeyLog;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.pay.ValidityChecker;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.detail.DetailVideoView;
import com.zalnera.atv.sports.detail.ParallelScreenFragment;
import com.zalnera.atv.sports.detail.SportsMenuView;
import com.zalnera.atv.sports.detail.SuspendDataFragment;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.detail.VideoInfo;
import com.zalnera.atv.sports.k.EmptyHolder;
import com.zalnera.atv.sports.k.ToggleFlag;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.suspenddata.SuspendActivity;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.view.cover.UpdateLogoCover;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as its own click listener, but the constructor registers it only on platform 157.
 * There a tap on a full-screen live view toggles the parallel game list.
 */
public class PlayVideoView extends PlayVideoViewSports implements OnSelectionListener, View.OnClickListener {

    /**
     * Request parameters for the next play. The SportsUtils builders receive this map and their
     * result replaces it at each start, and startPlay and fillUserParams add entries to it. It
     * stays null until the first build unless playWithParams creates an empty map.
     */
    public HashMap<String, String> playParams;
    /**
     * Static, so every instance shares it. It is written on the UI thread at the end of each
     * onStatus callback, after the outside listener has run.
     */
    public static volatile int lastPlayerStatus;
    private InfoChangeListener infoChangeListener;
    private VideoSelectListener autoPlayNextListener;
    private IFreshPlayStatusListener playStatusListener;
    /**
     * Playlist for the current play. playVodList and playListItem set it, and onInfoChanged
     * replaces it with the manager's own list whenever the manager has one.
     */
    private ListVideoBean listVideoBean;

    /**
     * The item after the one now playing, computed in onInfoChanged for on-demand lists. It wraps
     * to the first item at the end of the list and is null for a one-item list.
     */
    private SimpleVideoBean nextChildBean;
    private MediaPlayInfo playInfo;

    private SwitchGameListener switchGameListener;
    private OnCollectionItemClickListener collectionClickListener;

    /**
     * Full-screen state set by setmIsFullPlay. It decides whether focus is taken back after an
     * overlay closes, whether touch swipes change volume, and whether taps toggle the list. It is
     * separate from the base isFullScreen flag, which dispatchKeyEvent and hideMenuView read.
     */
    private volatile boolean isFullPlay;

    /**
     * Content id of the current play. The parallel list compares it, together with sectionId,
     * against a tapped program to decide whether the tap means a switch to another game.
     */
    private String playId;
    private String sectionId;

    public static boolean isValidPlayId(String playid) {
        if (TextUtils.isEmpty(playid)) {
            return false;
        }
        return playid.endsWith("");
    }

    /**
     * Runs the delayed menu, list and volume steps on the thread that built the view. It holds the
     * view only through a WeakReference, so a queued message cannot keep a discarded view alive,
     * and onDetachedFromWindow also empties its queue.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<PlayVideoView> weakViewRef;

        MessageHandler(PlayVideoView view) {
            this.weakViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has been collected, the message is dropped before any branch runs.
            PlayVideoView view = weakViewRef.get();
            if (weakViewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // Reached ten seconds after dismissParallelDelayed or MSG_HIDE_MENU_DELAY
                // schedules it, or at once through dismissParallelNow.
                case MSG_DISMISS_PARALLEL_WINDOW:
                    view.removeParallelFragment();
                    break;
                case MSG_HIDE_MENU:
                    view.setMenuHidden(false);
                    if (view.menuView != null && view.menuView.getVisibility() == View.VISIBLE) {
                        view.hideMenuView();
                    }
                    break;
                case MSG_RESET_MENU_STATE:
                    view.resetState();
                    break;
                case MSG_AUTO_HIDE_VOLUME_LAYOUT:
                    view.hideVolumeLayout();
                    break;
                // Sent from onClick on full-screen live views. It turns the menu timer back on;
                // unless suppressHide is set, it then queues MSG_HIDE_MENU_VIEW with no delay, and
                // for live views it also arms the ten-second list dismissal.
                case MSG_HIDE_MENU_DELAY:
                    view.menuTimerEnabled = true;
                    if (view.suppressHide) {
                        return;
                    }
                    if (view.playViewType == 1) {
                        sendEmptyMessageDelayed(MSG_DISMISS_PARALLEL_WINDOW, 10000);
                        sendEmptyMessageDelayed(MSG_HIDE_MENU_VIEW, 0);
                        return;
                    }
                    sendEmptyMessageDelayed(MSG_HIDE_MENU_VIEW, 0);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Codes for the one MessageHandler queue. removeMessages takes a single code, so cancelling
     * one of these leaves the others pending.
     */
    private static final int MSG_HIDE_MENU_DELAY = 100;
    private static final int MSG_HIDE_MENU_VIEW = 101;
    private static final int MSG_RESET_MENU_STATE = 102;
    private static final int MSG_AUTO_HIDE_VOLUME_LAYOUT = 103;
    private static final int MSG_DISMISS_PARALLEL_WINDOW = 1001;
    private static final int MSG_HIDE_MENU = 1002;
    /**
     * Set to true on a successful pay check and false on a purchase or error result. onInfoChanged
     * recomputes it as the inverse of trial mode on every info change.
     */
    private boolean videoHasPayed;
    private boolean isScaled;
    private OnLiveNeedPayListener onLiveNeedPayListener;
    private String matchStartTime;
    private String startTime;
    private String endTime;
    private GameItem gameItem;
    private String liveSectionId;
    private int markType;
    private String competitionId;
    /**
     * Starts true, and every play start and adCountDownFinish set it true again. onClick toggles
     * the list only while it is true.
     */
    private volatile boolean adFinished = true;
    /**
     * True while an error is shown, either by the base onError3 path or in the inline panel.
     * showErrorMessage with position 1 sets it, and any position other than 1 or 2 clears it.
     */
    public boolean isErrorShowing;
    private ProgressBar volumeSeekBar;
    private RelativeLayout volumeLayout;
    private String markImageUrl;
    /**
     * Controls the corner logo. showMarkView starts it and hideMarkView stops it, and it reports
     * back through onLogoResult and onLogoReady, which set the flag that setMarkViewScale reads.
     */
    private UpdateLogoCover markController;
    private ErrorViewHolder errorHolder;
    /**
     * Holds -1 until the first onStatus callback, then the latest raw status code from the player,
     * written on the UI thread.
     */
    private int playerStatus = -1;
    /**
     * Created during field setup, so it binds to the looper of the thread that builds the view.
     */
    private Handler messageHandler = new MessageHandler(this);
    /**
     * Set to 0, 1 or 2 by the play entry points: playById and playVodList pass 0, the live and
     * match methods pass 1, and playBySource and playWithParams pass 2. onInfoChanged keeps 1 but
     * resets any other value to 1 or 0 from the manager's play type.
     */
    private int playViewType;

    /**
     * Only the cid from setSecondaryPlayId is kept, as a string. getIdByViewType uses it for view
     * type 2 when it is not empty.
     */
    private String secondaryPlayId;
    /**
     * When true, setMarkViewScale lets markController reposition the logo itself instead of
     * scaling the image view. onLogoResult(false) and onLogoReady set it; onLogoResult and
     * showMarkView clear it first.
     */
    private boolean markRequestFailed;
    private Fragment currentFragment;
    /**
     * Written by setPause and read only through isPaused. startPlay clears it.
     */
    private volatile boolean paused = true;
    /**
     * -1 means no definition choice is pending. handleActivityResult stores the pending value for
     * request 19130 and then puts -1 back.
     */
    private int selectFtPosition = -1;
    private FrameLayout.LayoutParams markLayoutParams;
    private VideoInfo videoInfo;
    /**
     * Top margin from the inflated logo layout, read once in initMarkView. setMarkViewScale adds
     * to this fixed base on every call, so offsets never pile up.
     */
    private int markTopMargin;
    private PlayerActivity.SerializableMap extMapInfo;
    ParallelScreenFragment parallelScreenFragment;
    private AsyncImageView markImageView;
    /**
     * Set only when the constructing context is a FragmentActivity. Fragment transactions, the pay
     * screen and hideMenuView all depend on it.
     */
    private FragmentActivity activity;
    private AudioManager audioManager;
    private Drawable loadingBackground;
    private boolean suppressHide = false;
    /**
     * Public and volatile. MSG_HIDE_MENU_DELAY sets it true. While it is false, every non-volume
     * key release in dispatchKeyEvent closes the parallel list at once.
     */
    public volatile boolean menuTimerEnabled = true;
    View suspendCoverView;

    /**
     * Called when the pay check reports a paid live game, after the player is reset and before the
     * goods pay screen opens.
     */
    public interface OnLiveNeedPayListener {
        void onNeedPay();
    }

    /**
     * onPayResult receives every pay check result, null included. onSwitchGame fires when a
     * different game is tapped in the parallel list, before playback pauses and payment is checked
     * again.
     */
    public abstract static class SwitchGameListener {

        public abstract void onPayResult(ValidityChecker.ValidityResult validityResult);

        public abstract void onSwitchGame(VideoInfo period, int position);
    }

    public interface OnCollectionItemClickListener {
        void onItemClick(int type, int[] data);
    }

    /**
     * Requests the player mask image through the shared sender. On success, and only while still
     * attached, it caches the url under player_mask and passes the url and size to markController.
     */
    private void getMarkViewUrl() {
        LogUtil.i("[UpdateLogoCover-PlayVideoView.java:getMarkViewUrl()] ");
        SenderProvider.getSender().getCommonImage(new DefaultCallback<CommonImageResultBean>() {
            @Override
            public void onSuccess(CommonImageResultBean data) {
                // detached is set in onDetachedFromWindow, so a late reply does not touch the
                // overlay of a detached view.
                if (!detached && data != null) {
                    markImageUrl = data.data.url;
                    LogUtil.i("PlayVideoView", "" + markImageUrl);
                    if (!TextUtils.isEmpty(markImageUrl)) {
                        ImageDiskCache.getInstance().saveImage("player_mask", markImageUrl);
                    }
                    if (markController != null) {
                        CommonImageResultBean.Data imageData = data.data;
                        markController.setLogoSize(markImageUrl, imageData.width, imageData.height);
                    }
                }
            }
        }, "1", "4", "player_mask");
    }

    public boolean isAdFinished() {
        return adFinished;
    }

    public PlayVideoView(@NonNull Context context) {
        this(context, null);
    }

    public void setVideoHasPayed(boolean isPaid) {
        videoHasPayed = isPaid;
    }

    public boolean isVideoHasPayed() {
        return videoHasPayed;
    }

    /**
     * Source tag that updateStatisticsSource sends to StatisticsManager at each play start.
     */
    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setSecondaryPlayId(int platForm, int cid) {
        secondaryPlayId = String.valueOf(cid);
    }

    /**
     * Plays a single content id on demand, using type 0.
     */
    public void playById(String cid) {
        playWithType(cid, 0);
    }

    /**
     * Holds the inflated error panel and its two text views. The tag lets the panel be told apart
     * from other child views by its class name.
     */
    private class ErrorViewHolder {
        private View view;
        private TextView titleView;
        private TextView messageView;

        public ErrorViewHolder(View view) {
            this.view = view;
            this.view.setTag(ErrorViewHolder.class.getSimpleName());
            titleView = (TextView) view.findViewById(ViewIdConstants.play_error_title);
            messageView = (TextView) view.findViewById(ViewIdConstants.play_error_msg);
        }
    }

    /**
     * VISIBLE inflates and adds the panel only when there is no holder or its title view is no
     * longer in the hierarchy, so repeated calls do not stack panels. Any other value removes the
     * panel and nulls the holder's views but keeps the holder, so the next VISIBLE call finds no
     * title and inflates a new panel.
     */
    public void setErrorMsgViewVisibility(int visibility) {
        if (visibility == VISIBLE) {
            if (errorHolder == null || findViewById(ViewIdConstants.play_error_title) == null) {
                View view = LayoutInflater.from(getContext()).inflate(LayoutRes2.play_error_layout, this, false);
                SizeUtil.getInstance(getContext()).resetViewSize(view);
                addView(view);
                errorHolder = new ErrorViewHolder(view);
                setVisibility(VISIBLE);
                errorHolder.view.bringToFront();
            }
        } else {
            if (errorHolder != null && errorHolder.view != null && errorHolder.view.getParent() != null) {
                removeView(errorHolder.view);
                errorHolder.view = null;
                errorHolder.titleView = null;
                errorHolder.messageView = null;
            }
        }
    }

    /**
     * Only logs the requested type. The logo is actually placed by setDefaultMarkViewPosition and
     * setMarkViewScale.
     */
    public void setMarkViewPosition(int type) {
        LogUtil.i("[UpdateLogoCover-PlayVideoView.java:setMarkViewPosition()] position=" + type);
    }

    /**
     * Checks whether videoInfo's cid and section may be played, and acts on the result code. Code
     * 0 plays the match, code 1 either opens the purchase flow when payType is 1 or plays anyway,
     * and code 2 shows the error as a toast and resumes the old stream. videoInfo must be set
     * first; the parallel list click sets it just before calling this.
     */
    private void requestPayCheck() {
        ValidityChecker.getInstance().checkVideoValidity(getContext(), videoInfo.cid, videoInfo.sectionId, 1, new ValidityChecker.ValidityCallback() {
            @Override
            public void onResult(ValidityChecker.ValidityResult validityResult) {
                LogUtil.i("result = " + validityResult);
                // The reply comes back asynchronously, so it is dropped if the activity has been
                // destroyed meanwhile. isDestroyed exists only from API 17, hence the version
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return;
                }
                if (switchGameListener != null) {
                    switchGameListener.onPayResult(validityResult);
                }
                // The listener has already received the null result. The user gets a parse error
                // toast (position 2) and the live result "0" is reported.
                if (validityResult == null) {
                    LogUtil.i("");
                    showErrorMessage("", SportsUtils.formatResultError("0110", SportsUtils.getParseErrorMessage()),
                            2);
                    StatisticsReporter.sendLiveResult(SportsApplication.application, "0", "");
                    return;
                }
                switch (validityResult.code) {
                    // Playable: records whether this is a paid live game, marks the video as paid
                    // and starts match playback with the stored times. With a null bundle nothing
                    // is played.
                    case 0:
                        if (validityResult.bundle != null) {
                            int payType = validityResult.bundle.getInt("payType", 0);
                            videoInfo.livePay = payType == 1;
                            isPaid = videoInfo.isLivePay();
                            setVideoHasPayed(true);
                            setLoadingText(videoInfo.title, videoInfo.commentator);
                            playWithMatchInfo(videoInfo.getCid(), videoInfo.sectionId,
                                    videoInfo.getStartTime(), videoInfo.getEndTime(), videoInfo.sdpMatchTime);
                            StatisticsReporter.sendLiveResult(SportsApplication.application, "1", null);
                        }
                        break;
                    // Purchase needed: with payType 1 the player is reset, playId and sectionId
                    // are saved, and the goods screen opens. Otherwise it plays directly, as in
                    // code 0, but still reports "0".
                    case 1:
                        if (validityResult.bundle != null) {
                            int payType = validityResult.bundle.getInt("payType", 0);
                            videoInfo.livePay = payType == 1;
                            isPaid = videoInfo.isLivePay();
                            if (payType == 1) {
                                playManager.onPlayReset();
                                if (onLiveNeedPayListener != null) {
                                    onLiveNeedPayListener.onNeedPay();
                                }
                                setVideoHasPayed(false);
                                playId = videoInfo.cid;
                                sectionId = videoInfo.sectionId;
                                Bundle bundle = new Bundle();
                                bundle.putString("fromLocation", "content_atv_sportbofangqi_jieshuo");
                                // Request code 100 must match handleActivityResult, which replays
                                // the saved match when the purchase returns RESULT_OK on a live
                                // view.
                                GoodsPayLauncher.startRecommendGoodsPayForResult(activity, bundle, videoInfo.cid,
                                        videoInfo.sectionId, 100);
                            } else {
                                playWithMatchInfo(videoInfo.getCid(), videoInfo.sectionId,
                                        videoInfo.getStartTime(), videoInfo.getEndTime(), videoInfo.sdpMatchTime);
                            }
                            StatisticsReporter.sendLiveResult(SportsApplication.application, "0", "");
                        }
                        break;
                    // Error: the message from the bundle is shown as a toast and the paused
                    // previous stream resumes.
                    case 2:
                        String errorInfo = "unknown error";
                        if (validityResult != null && validityResult.bundle != null) {
                            errorInfo = validityResult.bundle.getString("error");
                        }
                        LogUtil.i("鉴权出现错误 error = " + errorInfo);
                        setVideoHasPayed(false);
                        showErrorMessage("", errorInfo, 2);
                        resumePlay();
                        StatisticsReporter.sendLiveResult(SportsApplication.application, "2", errorInfo);
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts the fragment's exit animation and removes it with commitAllowingStateLoss, so the
     * removal also goes through after the activity has saved its state. The field is cleared even
     * when the fragment was not visible. suspendCoverView must already be set, since it is hidden
     * first.
     */
    private void hideSuspendFragment() {
        suspendCoverView.setVisibility(View.GONE);
        if (suspendDataFragment != null && suspendDataFragment.isVisible() && activity != null) {
            if (isFullPlay) {
                requestFocus();
            }
            suspendDataFragment.startExitAnimation();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(suspendDataFragment)
                    .commitAllowingStateLoss();
            if (playManager != null && playManager.getPlayStatus() == 7) {
                setMenuHidden(true);
            }
        }
        suspendDataFragment = null;
    }

    /**
     * Finds the user center service through ARouter and returns true for either VIP flag.
     * checkMinFtBuffer and the URI interceptor rely on it.
     */
    private boolean isSportsVip() {
        IUserCenterService userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean bean = userCenterService.getUserInfo();
        return (bean.isNormalSportsVip || bean.isSportsVip);
    }

    private SuspendDataFragment suspendDataFragment;

    public void exitFullScreen() {
        hideMenuView();
        setMenuHidden(true);
    }

    /**
     * View width divided by screen width, recomputed in onSizeChanged, and 1.0 until the first
     * layout. For example, a 960 px wide view on a 1920 px screen gives 0.5.
     */
    private float markViewScale = 1.0F;

    /**
     * Applies only to the live logo (markType 1). The pivot sits at the top-right, so scaling
     * shrinks the logo toward the corner where setDefaultMarkViewPosition pins it.
     */
    private void setMarkViewScale(float scale) {
        if (markType != 1) {
            return;
        }
        LogUtil.i("[UpdateLogoCover-PlayVideoView.java:setMarkViewScale()] scale=" + scale + " requestSuccess "
                + markRequestFailed);
        if (markRequestFailed) {
            markController.updateLogoPosition();
            return;
        }

        float markWidth = markImageView.getMeasuredWidth();
        markImageView.setPivotX(markWidth);
        markImageView.setPivotY(0.0F);
        // On platform 157, moves the logo below the letterbox band of a 16:9 picture. Example: a
        // 1920x1200 display gives playHeight 1920/1.7777778 = 1080 and top (1200-1080)/2 = 60,
        // plus markTopMargin in full play; a windowed view uses markTopMargin alone.
        if (SportIds.isPlatform157() && markType != 2) {
            int playHeight = (int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.7777778F);
            int top = (getContext().getResources().getDisplayMetrics().heightPixels - playHeight) / 2;
            if (isFullPlay) {
                top = top + markTopMargin;
            } else {
                top = markTopMargin;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) markImageView.getLayoutParams();
            layoutParams.topMargin = top;
        }
        markImageView.setScaleX(scale);
        markImageView.setScaleY(scale);
    }

    /**
     * Installs the wrappers around the base player callbacks. It is called once from the
     * constructor, after initMarkView, because onInfoChanged may post work onto markImageView.
     */
    private void initListeners() {
        setInfoChangeListener(new InfoChangeListener() {
            @Override
            public void onInfoChanged(MediaInfoHolder holder) {
                // Keeps the last non-null play info, then in order recomputes isLive, trial pay
                // state, the next list item, the logo type and the view type, and only then
                // forwards the holder to the outside listener.
                if (holder == null) {
                    return;
                }
                if (holder.mediaPlayInfo != null) {
                    playInfo = holder.mediaPlayInfo;
                }

                // isLive means the manager's list holds more than one video, not that the stream
                // itself is live.
                isLive = VideoListUtils.hasMultipleVideos(playManager.listVideo);
                LogUtil.i("onPlayInfoChange=" + isLive);

                // Overwritten on every info change: false while the program allows trial viewing
                // (canTrail), true otherwise.
                videoHasPayed = !isProtationMode();
                if (playManager.listVideo != null) {
                    listVideoBean = playManager.listVideo;
                    // Finds the playing url in the list. With three items and index 1 playing, the
                    // next item is index 2; with index 2 playing it wraps to index 0; a one-item
                    // list gives null. If no url matches, nextChildBean keeps its previous value.
                    if (playViewType == 0 && listVideoBean.list != null) {
                        for (int i = 0; i < listVideoBean.list.size(); i++) {
                            SimpleVideoBean childTemp = listVideoBean.list.get(i);
                            if (playInfo != null && null != childTemp.url && childTemp.url.equals(playInfo.url)) {
                                if (i < listVideoBean.list.size() - 1) {
                                    nextChildBean = listVideoBean.list.get(i + 1);
                                    break;
                                }
                                if (listVideoBean.list.size() != 1) {
                                    nextChildBean = listVideoBean.list.get(0);
                                } else {
                                    nextChildBean = null;
                                }
                            }
                        }
                    }
                }
                // Live media switches the logo to live mode and records the section id from the
                // source bean. Any other media sets markType 0, which makes showMarkView,
                // hideMarkView and setMarkViewScale do nothing.
                if (playInfo != null) {
                    if (playInfo.mediaType == MediaType.LIVE) {
                        markType = 1;
                        liveSectionId = ((PPMediaSourceBean) holder.mediaPlayInfo.ppMediaSourceBean).sectionId;
                    } else {
                        markType = 0;
                    }
                }
                // Once the view type is 1 it stays 1 and the live corner icon is loaded on the UI
                // thread. Any other value follows the manager's play type.
                if (playViewType != 1) {
                    if (playManager.getPlayType() == PlayManagerForAtv.PlayType.LIVE) {
                        playViewType = 1;
                    } else {
                        playViewType = 0;
                    }
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("PlayVideoView", "");
                            markImageView.setImageResource(DrawableIds.conner_mark);
                            CornerIconLoader.loadCornerIcon(markImageView, "10000");
                            markImageView.setVisibility(VISIBLE);
                        }
                    });
                }
                LogUtil.i("UpdateLogoCover", "[PlayVideoView.java:onPlayInfoChange()] type=" + markType + ",playViewType="
                        + playViewType + ", liveId=" + liveSectionId);
                if (infoChangeListener != null) {
                    infoChangeListener.onInfoChanged(holder);
                }
            }
        });
        // When the base player moves on by itself, videoDataLoaded is cleared, so DPAD_DOWN
        // statistics wait until onMediaInfoChanged sets it again. The selection is forwarded and
        // the menu is hidden on the UI thread.
        setiAutoPlayNextListener(new VideoSelectListener() {
            @Override
            public void onVideoSelected(SimpleVideoBean simpleVideoBean) {
                videoDataLoaded = false;
                if (autoPlayNextListener != null) {
                    autoPlayNextListener.onVideoSelected(simpleVideoBean);
                }
                if (menuView != null) {
                    post(() -> menuView.setVisibility(GONE));
                }
            }
        });
        // Most of these wrappers repost to the UI thread with post() before calling the outside
        // status listener, which may be replaced at any time through setPlayerStatusCallBacks.
        setiFreshPlayStatusListener(new IFreshPlayStatusListener() {
            @Override
            public void adRequestBegin() {
                hideHomeVideoLayout();
                // The home layout hint is always hidden. When the last status was 7, the logo is
                // left as it is and the outside listener does not hear about the ad request.
                if (playerStatus == 7) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("[UpdateLogoCover-PlayVideoView.java:hideMarkView()] onAdStarted ");
                        hideMarkView();
                        if (playStatusListener != null) {
                            playStatusListener.adRequestBegin();
                        }
                    }
                });
            }

            @Override
            public void adRequestSuccess(String s, HashMap<Program, FreshAdBean> hashMap) {

            }

            @Override
            public void adRequestError(AdStatisticsFields adStatisticsFields) {
                if (playStatusListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playStatusListener.adRequestError(adStatisticsFields);
                        }
                    });
                }
            }

            @Override
            public void adCountDown(int totalDuration) {
                if (playStatusListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playStatusListener.adCountDown(totalDuration);
                        }
                    });
                }
            }

            @Override
            public void adCountDownFinish() {
                // Set before posting, so isAdFinished turns true at once for onClick, even before
                // the listener runs.
                adFinished = true;
                LogUtil.i("[UpdateLogoCover-PlayVideoView.java:onAdFinished()] ");
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (playStatusListener != null) {
                            playStatusListener.adCountDownFinish();
                        }
                    }
                });
            }

            @Override
            public void adNonExistent() {
            }

            @Override
            public void onError(MediaPlayInfo mediaPlayInfo, SdkError sdkError) {
                if (playStatusListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playStatusListener.onError(mediaPlayInfo, sdkError);
                        }
                    });
                }
            }

            @Override
            public void onEvent(int event, MediaPlayInfo mediaPlayInfo) {
                if (playStatusListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playStatusListener.onEvent(event, mediaPlayInfo);
                        }
                    });
                }
            }

            @Override
            public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {
            }

            // Runs on the UI thread. It stores the raw status, then status 1 calls onStarted, 5
            // stops any screen casting and restarts the live logo, 6 hides the logo, and 8 calls
            // setMenuHidden(false). After that the outside listener is told.
            @Override
            public void onStatus(final int status, final MediaPlayInfo extra) {
                LogUtil.i("TAG_PLAYER", "onStatus, status: " + status + ", extra: " + extra);
                post(new Runnable() {
                    @Override
                    public void run() {
                        playerStatus = status;
                        if (status == 1) {
                            onStarted();
                        } else if (status == 5) {
                            IThrowScreenService throwScreenService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IThrowScreenService.class);
                            if (throwScreenService != null) {
                                throwScreenService.stopThrowService(false);
                            }
                            // showMarkView does not read its argument, so each call here simply
                            // stops and restarts markController for live content.
                            if (extra != null && extra.ppMediaSourceBean != null) {
                                showMarkView((PPMediaSourceBean.InnerLogoObj) null);
                            }
                            if (playManager != null) {
                                showMarkView(playManager.getInnerLogo());
                            } else {
                                showMarkView((PPMediaSourceBean.InnerLogoObj) null);
                            }
                        } else if (status == 6) {
                            LogUtil.i("[UpdateLogoCover-PlayVideoView.java:hideMarkView()] onStatus STOPPED");
                            hideMarkView();
                        } else if (status == 8) {
                            setMenuHidden(false);
                        }
                        if (playStatusListener != null) {
                            playStatusListener.onStatus(status, extra);
                        }
                        // Updated after the outside listener runs, so code inside that listener
                        // still reads the previous status from lastPlayerStatus.
                        lastPlayerStatus = status;
                    }
                });
            }
        });
        // Returns true for VIP users, paid content, or play type 1. addPlayStateCallback can later
        // replace this interceptor with another one.
        getPlayManager().setPlayInfoCallback(new UriInterceptor() {
            @Override
            public boolean shouldIntercept(String uri) {
                return isSportsVip() || isPaid || playTypeCode == 1;
            }
        });
    }

    /**
     * Puts the game list fragment into the parallel_screen_layout container over the live picture.
     * It does nothing without a live activity or without that container in the window.
     */
    private void showParallelScreen() {
        View rootView = getRootView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isDestroyed() || activity.isFinishing() || rootView == null
                    || rootView.findViewById(ViewIdConstants.parallel_screen_layout) == null) {
                return;
            }
        } else {
            if (activity == null || activity.isFinishing() || rootView == null
                    || rootView.findViewById(ViewIdConstants.parallel_screen_layout) == null) {
                return;
            }
        }
        rootView.findViewById(ViewIdConstants.parallel_screen_layout).bringToFront();
        // 如果已经添加了分屏fragment则显示即可，无需重新创建并添加
        parallelScreenFragment = (ParallelScreenFragment) activity.getSupportFragmentManager().findFragmentById(ViewIdConstants.parallel_screen_layout);
        // A new fragment is given the current ids and the start and end times, both parsed with
        // the pattern yyyy-MM-dd HH:mm:ss. Any pending auto-dismiss is cancelled, and the click
        // listener that switches games is attached.
        if (parallelScreenFragment == null) {
            parallelScreenFragment = ParallelScreenFragment.newInstance();
            parallelScreenFragment.setLiveId("" + playId);
            parallelScreenFragment.setSectionId(sectionId);
            parallelScreenFragment.onTimeRemaining(DateUtils2.parseToMillis(startTime, "yyyy-MM-dd HH:mm:ss"));
            parallelScreenFragment.onTimeElapsed(DateUtils2.parseToMillis(endTime, "yyyy-MM-dd HH:mm:ss"));
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(ViewIdConstants.parallel_screen_layout, parallelScreenFragment)
                    .commitAllowingStateLoss();
            messageHandler.removeMessages(MSG_DISMISS_PARALLEL_WINDOW);
            parallelScreenFragment.setClickListener(new ParallelScreenFragment.OnProgramClickListener() {
                @Override
                public void onProgramClick(GameItem gItem, com.zalnera.atv.sports.model.schedule.Program program, int clickPos) {
                    BipVideoListKeyLog.logVideoListClick(BipVideoListKeyLog.PLAY_TYPE.PLAY_LIVE);
                    if (gItem != null) {
                        gameItem = gItem;
                    }
                    if (program != null) {
                        removeParallelFragment();
                        // String concatenation turns a null playId into "null", which then differs
                        // from any program cid.
                        String oldPlayId = "" + playId;
                        if (TextUtils.isEmpty(oldPlayId) || sectionId == null
                                || !oldPlayId.equals(program.getCid())
                                || !sectionId.equals(program.getSectionId())) {// 没有数据或者前后两场直播内容不同才进行切换
                            videoInfo = VideoInfo.fromGameItem(gItem, program);
                            playId = videoInfo.getCid();
                            startTime = videoInfo.getStartTime();
                            endTime = videoInfo.getEndTime();
                            isPaid = videoInfo.isLivePay();
                            Map<String, String> map = new HashMap<>();
                            map.put("play_id", playId);
                            ParallelScreenFragment.VIDEOPAYSTATE state = ParallelScreenFragment.VIDEOPAYSTATE.getType(program.getIcon());
                            if (state == ParallelScreenFragment.VIDEOPAYSTATE.FREE || state == ParallelScreenFragment.VIDEOPAYSTATE.DISCOUNT) {
                                map.put("isfree", "1");
                            } else {
                                map.put("isfree", "2");
                            }
                            ClickStatReporter.sendPageClickEvent(getContext(), "", "", "", map);
                            if (switchGameListener != null) {
                                switchGameListener.onSwitchGame(videoInfo, clickPos);
                            }
                            // Playback is only paused here. requestPayCheck restarts it with the
                            // new game on code 0, or resumes the old stream on code 2.
                            playManager.pausePlay(false);
                            requestPayCheck();
                        }
                    }
                }
            });
        } else {
            // An existing fragment is shown again with its old state and click listener, and no
            // new seed data is applied.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(parallelScreenFragment)
                    .commitAllowingStateLoss();
            parallelScreenFragment.setUserVisibleHint(true);
        }
        BipVideoListKeyLog.logVideoListPopup(BipVideoListKeyLog.PLAY_TYPE.PLAY_LIVE);
    }

    /**
     * Called when the logo loads successfully. It pins the logo to the top-right corner with zero
     * margins, matching the pivot that setMarkViewScale uses.
     */
    private void setDefaultMarkViewPosition() {
        LogUtil.i("[UpdateLogoCover-PlayVideoView.java:setDefaultMarkViewPosition()]");
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) markImageView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        markImageView.setLayoutParams(layoutParams);
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Opens SuspendActivity with the stored id and source only when data analysis was enabled
     * through setDataAnalysisInfo. The return value tells the caller whether it opened.
     */
    public boolean openDataAnalysis() {
        if (showDataAnalysis) {
            SuspendActivity.start(getContext(), dataAnalysisId, dataAnalysisSource);
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the fragment is visible. The field keeps the removed instance, so
     * isVisible reads false afterwards. In full play, focus returns to this view so later keys
     * reach it.
     */
    private void removeParallelFragment() {
        if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
            if (activity != null) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(parallelScreenFragment)
                        .commitAllowingStateLoss();
                if (isFullPlay) {
                    requestFocus();
                }
            }
        }
    }

    public boolean isParallelScreenShowing() {
        return parallelScreenFragment != null && parallelScreenFragment.isVisible();
    }

    /**
     * Posted so it runs after the play request. It stops any screen casting service and applies
     * the current logo scale again.
     */
    private void throwScreenAndScale() {
        post(new Runnable() {
            @Override
            public void run() {
                IThrowScreenService throwScreenService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IThrowScreenService.class);
                if (throwScreenService != null) {
                    throwScreenService.stopThrowService(false);
                }
                LogUtil.i("ThrowScreen", "");
                setMarkViewScale(markViewScale);
            }
        });
    }

    /**
     * Acts only when the parent is a HomeVideoLayout. On the UI thread it sets the operation image
     * to type 4 and hides the home activity's player hint.
     */
    private void hideHomeVideoLayout() {
        if (getParent() != null && getParent() instanceof HomeVideoLayout) {
            post(new Runnable() {
                @Override
                public void run() {
                    HomeVideoLayout homeVideoLayout = (HomeVideoLayout) getParent();
                    if (homeVideoLayout != null) {
                        homeVideoLayout.updateOperationImage(4, "");
                    }
                    if (homeVideoLayout != null && homeVideoLayout.getContext() instanceof HomeActivity) {
                        ((HomeActivity) (homeVideoLayout.getContext())).hidePlayerHint();
                    }
                }
            });
        }
    }

    /**
     * Hides only the inner lay_volume_adjustment child. volumeLayout itself stays attached for
     * reuse by adjustVolume.
     */
    private void hideVolumeLayout() {
        if (volumeLayout != null) {
            volumeLayout.findViewById(ViewIdConstants.lay_volume_adjustment).setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the buffering view only if buffering lasts 1.5 s. onBufferStart queues message 0 with
     * that delay and onBufferEnd removes it, so short stalls never show the indicator.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showBuffer(true);
            }
        }
    };

    public void initDefaultEngine() {
        // Reads the engine saved by changeEngine and makes it the default for the next play
        // request.
        DataConfig.setDefaultEngine(PlayerSettings.getNrmalEng(BaseApplication.sContext));
    }

    /**
     * Caps the stored definition index at 2 for non-VIP users. A stored 4 becomes 2 for a non-VIP
     * and stays 4 for a VIP, while a stored 1 stays 1 for everyone.
     */
    public void checkMinFtBuffer() {
        int ft = PlayerSettings.getFtValue(BaseApplication.sContext);
        DataConfig.defaultFt = PlayerUtils.intToDefinition(!isSportsVip() && ft > 2 ? 2 : ft);
    }

    /**
     * Stops first, then releases, so the manager shuts down an active stream before freeing the
     * player.
     */
    public void releasePlayer() {
        getPlayManager().stopPlay();
        getPlayManager().release();
    }

    /**
     * Only the live logo is hidden. While pendingShow is set the call is ignored, so a logo
     * waiting to show is not stopped.
     */
    public void hideMarkView() {
        LogUtil.i("[UpdateLogoCover-PlayVideoView.java:hideMarkView()] ");
        if (markType == 1) {
            if (pendingShow)
                return;

            if (markController != null) {
                markController.stop();
            }
            if (markImageView != null) {
                markImageView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Cancels a pending timed close of the game list, for example while the user is still browsing
     * it.
     */
    public void cancelParallelDismiss() {
        messageHandler.removeMessages(MSG_DISMISS_PARALLEL_WINDOW);
    }

    /**
     * Closes the game list in ten seconds unless cancelParallelDismiss or a key release in onKeyUp
     * removes the message first.
     */
    public void dismissParallelDelayed() {
        messageHandler.sendEmptyMessageDelayed(MSG_DISMISS_PARALLEL_WINDOW, 10000);
    }

    public void dismissParallelNow() {
        messageHandler.sendEmptyMessage(MSG_DISMISS_PARALLEL_WINDOW);
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public Fragment getFragment() {
        return currentFragment;
    }

    public void setFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    public GameItem getGameItem() {
        return gameItem;
    }

    public void setAutoPlayNextListener(VideoSelectListener autoPlayNextListener) {
        this.autoPlayNextListener = autoPlayNextListener;
    }

    /**
     * Needs the activity to be set. It uses the base isFullScreen flag, not isFullPlay, to decide
     * whether to take focus back after hiding the menu.
     */
    public void hideMenuView() {
        if (menuView != null && menuView.getVisibility() == VISIBLE && activity != null) {
            if (isFullScreen) {
                requestFocus();
            }
            menuView.setVisibility(GONE);
            if (playManager != null && playManager.getPlayStatus() == 7) {
                setMenuHidden(true);
            }
        }
    }

    public boolean isMenuShowing() {
        return menuView != null && menuView.getParent() != null && menuView.getVisibility() == VISIBLE;
    }

    /**
     * Returns the manager's isAdPlaying flag as is.
     */
    public boolean isPlayerReady() {
        return playManager.isAdPlaying;
    }

    /**
     * Statuses 3, 4 and 5 count as playing. isPlayingOrPaused also accepts 7.
     */
    public boolean isPlaying() {
        int status = playManager.getPlayStatus();
        LogUtil.i(getContext().getClass().getSimpleName() + " playerStatus:" + status);
        return status == 3 || status == 4 || status == 5;
    }

    /**
     * True only when the current program exists and allows trial viewing (canTrail). Every link in
     * the chain is checked for null, so it is false before any play info exists.
     */
    public boolean isProtationMode() {
        return playManager != null && playManager.getPlayInfo() != null && playManager.getPlayInfo().program != null && playManager.getPlayInfo().program.canTrail;
    }

    public boolean isPlayingOrPaused() {
        int status = playManager.getPlayStatus();
        LogUtil.i(getContext().getClass().getSimpleName() + " playerStatus:" + status);
        return status == 3 || status == 4 || status == 5 || status == 7;
    }

    private boolean isPaid;

    /**
     * Volume keys return false at once so the system handles them. Other keys may close the list,
     * rearm the menu timer, be consumed by MENU or BACK handling, or be sent to the game list.
     * Anything left over goes to the base view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.i("dispatchKeyEvent loadingViewShow = " + isLoadingShowing() + "; event = " + event);
        LogUtil.d("PlayVideoView", "DataAnalysisInfo: event.getKeyCode(): " + event.getKeyCode());
        LogUtil.d("PlayVideoView", "DataAnalysisInfo: mIsFullPlay: " + isFullPlay);
        LogUtil.d("PlayVideoView", "DataAnalysisInfo: playViewType == Constants.PLAY_TYPE_LIVE: " + (playViewType == 1));
        LogUtil.d("PlayVideoView", "DataAnalysisInfo: isAdFinished: " + adFinished);
        LogUtil.d("PlayVideoView", "DataAnalysisInfo: fragment: " + currentFragment);
        // Reports a menu statistic on every MENU press, before any other handling, whatever the
        // screen mode.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            StatisticsReporter.sendPageMenu(getContext(), "" + getIdByViewType(playViewType));
        }
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            // While the menu timer is off, any non-volume key release drops the scheduled close
            // and closes the list immediately.
            if (!menuTimerEnabled && event.getAction() == KeyEvent.ACTION_UP) {
                try {
                    messageHandler.removeMessages(MSG_DISMISS_PARALLEL_WINDOW);
                    dismissParallelNow();
                } catch (Exception e) {
                }
            }
            if (isFullScreen) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    messageHandler.removeMessages(MSG_HIDE_MENU);
                    // Rescheduled on every key press, so MSG_HIDE_MENU fires five seconds after
                    // the last press.
                    messageHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU, 5000);
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && videoDataLoaded) {
                        String id = "" + (playViewType == 1 ? getSectionId() : getPlayId());
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            StatisticsReporter.sendFullPlayKeyCode(getContext(), id, "", playViewType);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            StatisticsReporter.sendFullPlayKeyCode(getContext(), id, "", playViewType);
                        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                            StatisticsReporter.sendFullPlayKeyCode(getContext(), id, "", playViewType);
                        }
                    }
                    // In full screen, MENU is consumed whether or not data analysis opens, so the
                    // base view never receives it there.
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        Log.i("PlayVideoView", "dispatchKeyEvent: mShowDataAnalysis=" + showDataAnalysis);
                        if (showDataAnalysis) {
                            SuspendActivity.start(getContext(), dataAnalysisId, dataAnalysisSource);
                        }
                        return true;
                    }
                }
                // BACK always closes the game list first. It is then consumed by closing the menu
                // if shown, or else the seek bar, and falls through otherwise.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeParallelFragment();
                    if (menuView != null && menuView.getVisibility() == VISIBLE) {
                        hideMenuView();
                        return true;
                    }
                    if (isSeekBarShowing()) {
                        hideControllers();
                        return true;
                    }
                }
                // While the game list is visible, every key goes to its game list view and is
                // consumed. Platform 157 skips the focus request and instead closes the list on a
                // BACK release.
                if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
                    if (!parallelScreenFragment.gameListView.isFocused() && !SportIds.isPlatform157()) {
                        parallelScreenFragment.gameListView.requestFocus();
                    }
                    if (SportIds.isPlatform157() && keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP && parallelScreenFragment.isVisible()) {
                        dismissParallelNow();
                        return true;
                    }
                    parallelScreenFragment.gameListView.dispatchKeyEvent(event);
                    return true;
                }
            }
            return super.dispatchKeyEvent(event);
        }
        LogUtil.d("PlayVideoView", "--VOLUME--KeyEvent.getKeyCode =  " + keyCode);
        return false;
    }

    /**
     * Registers for ToggleFlag events on EventBus. onDetachedFromWindow unregisters, so each
     * attach and detach pair stays balanced.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Acts only on taps on the view itself, in full-screen live play after ads have finished.
        // The tap closes a visible list, or else starts the MSG_HIDE_MENU_DELAY sequence.
        if (v == this && playViewType == 1 && isFullPlay && isAdFinished()) {
            if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
                removeParallelFragment();
            } else {
                messageHandler.sendEmptyMessage(MSG_HIDE_MENU_DELAY);
            }
        }
    }

    /**
     * Posts an EmptyHolder event, unregisters from EventBus, marks the view detached so a late
     * mask image reply is ignored, and empties the message queue so no timed close runs on a
     * detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().post(new EmptyHolder());
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
        detached = true;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (markController != null) {
            hideMarkView();
        }
    }

    private boolean detached;

    public int getPlayerStatus() {
        return playerStatus;
    }

    /**
     * While the list is visible, a MENU release closes it and reports the menu statistic. Any
     * other release cancels the timed close, so the list stays open while keys keep coming.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                removeParallelFragment();
                StatisticsReporter.sendPageMenu(getContext(), "" + getIdByViewType(playViewType));
            } else {
                messageHandler.removeMessages(MSG_DISMISS_PARALLEL_WINDOW);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Delivered on the main thread. An enabled flag pauses, resets and reports the menu hidden; a
     * disabled flag reports the menu visible, ends the reset state and resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(ToggleFlag toggleFlag) {
        if (toggleFlag.enabled) {
            getPlayManager().pausePlay(false);
            getPlayManager().onPlayReset();
            onMenuVisibilityChanged(false);
        } else {
            onMenuVisibilityChanged(true);
            getPlayManager().onPlayEnd();
            getPlayManager().resumePlay();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scale is the new width relative to the full screen width; 960 on a 1920 screen gives
        // 0.5.
        markViewScale = ((float) w) / SizeUtil.getInstance(getContext()).screenWidth;
        LogUtil.i("onSizeChanged-w=" + w + "" + h + "" + oldw + "" + oldh + ",markViewScale=" + markViewScale
                + ",mIsScaled=" + isScaled);
        // For the live logo, the scale is applied now and the controller's logo image is set up
        // again after the current layout pass.
        if (markType == 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (markController != null) {
                        markController.initLogoImage();
                    }
                }
            });
            setMarkViewScale(markViewScale);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private boolean touchConsumed;

    /**
     * Passes the position to the manager and saves it as the normal engine, which
     * initDefaultEngine reads at the next play start.
     */
    public void changeEngine(int position) {
        playManager.onSeekChanged(position);
        PlayerSettings.setNrmalEng(BaseApplication.sContext, position);
    }

    private float deltaY;
    private float deltaX;
    private int startVolume;
    private int touchRange;
    private long touchDownTime;
    private float touchDownX;
    private float touchDownY;

    /**
     * In full play, a vertical swipe of more than 20 px changes the music volume. A tap shorter
     * than 200 ms that moves 20 px or less reaches the base handler, which can fire the click.
     * Longer or larger gestures are consumed unless they happened over the visible list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isFullPlay) {
                    // Focus is dropped during the gesture and restored on ACTION_UP, where full
                    // play takes focus back.
                    setFocusable(false);
                }
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The shorter side of the view, so a swipe along that whole side covers the full
                // volume range.
                touchRange = Math.min(getHeight(), getWidth());
                break;
            case MotionEvent.ACTION_MOVE:
                // While the list is visible, moves are marked consumed and passed to the base
                // handler without changing volume.
                if ((markType == 0 || markType == 1)
                        && parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
                    touchConsumed = true;
                    return super.onTouchEvent(event);
                }
                float y = event.getY();
                float x = event.getX();
                deltaX = touchDownX - x;
                deltaY = touchDownY - y;
                if (Math.abs(deltaY) > 20.0F) {
                    // Upward swipes give a positive deltaY. Example: a 270 px swipe on a 1920x1080
                    // view with max volume 15 gives 270/1080*15 = 3.75; from volume 5 that is
                    // 8.75, truncated to 8. The result is clamped between 0 and the maximum.
                    float percent = deltaY / touchRange * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = (int) Math.min(Math.max(startVolume + percent, 0.0F), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    if (percent != 0.0F && isFullPlay) {
                        adjustVolume(volume, false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isFullPlay) {
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();
                }
                if (System.currentTimeMillis() - touchDownTime > 200 ||
                        Math.abs(deltaX) > 20.0F || Math.abs(deltaY) > 20.0F) {// deltaX控制左右滑动,deltaY控制上下滑动
                    // The deltas are reset here only, so a short tap that follows a long gesture
                    // starts from zero.
                    deltaX = deltaY = 0;
                    if (touchConsumed) {
                        touchConsumed = false;
                        return super.onTouchEvent(event);
                    } else {
                        touchConsumed = false;
                        return true;
                    }
                } else {
                    touchConsumed = false;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Each call cancels the pending auto-hide. Mute sets volume 0 with no system UI and leaves the
     * bar alone.
     */
    private void adjustVolume(int currentVolume, boolean mute) {
        messageHandler.removeMessages(MSG_AUTO_HIDE_VOLUME_LAYOUT);
        if (mute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            // The bar is inflated again if it is missing or was removed. It is 642x84 px, centered
            // 120 px above the bottom, and swallows touches so dragging it cannot change the
            // value.
            if (volumeLayout == null || volumeLayout.getParent() == null) {
                volumeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_volume_adjustment,
                        PlayVideoView.this, false);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(642, 84);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.bottomMargin = 120;
                volumeSeekBar = (ProgressBar) volumeLayout.findViewById(ViewIdConstants.seekbar);
                volumeSeekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setProgress(currentVolume);
                TextView textView = (TextView) volumeLayout.findViewById(ViewIdConstants.volume_value);
                textView.setText(String.valueOf(currentVolume));
                volumeLayout.setLayoutParams(layoutParams);
                addView(volumeLayout);
            }
            // Rearmed on every change, so the bar hides one second after the last adjustment.
            messageHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE_VOLUME_LAYOUT, 1000);
            volumeLayout.setVisibility(VISIBLE);
            // Flag 0 changes the volume without the system volume UI, which the custom bar
            // replaces.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            TextView percent = (TextView) volumeLayout.findViewById(ViewIdConstants.volume_value);
            percent.setText(String.valueOf(currentVolume));
            volumeSeekBar.setProgress(currentVolume);
            // Volume 0 shows the off icon; any higher value shows the on icon.
            if (currentVolume == 0) {
                ImageView imageView = (ImageView) volumeLayout.findViewById(ViewIdConstants.volume_indicator);
                imageView.setImageResource(SportsDrawables.volume_icon_off);
            } else {
                ImageView imageView = (ImageView) volumeLayout.findViewById(ViewIdConstants.volume_indicator);
                imageView.setImageResource(SportsDrawables.volume_icon_on);
            }
        }
    }

    /**
     * The times and section id are stored first, because startPlay reads startTime and sectionId
     * while building the live parameters.
     */
    public void playLiveWithInfo(String playId, String sectionId, String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sectionId = sectionId;
        playWithType(playId, 1);
    }

    /**
     * Builds the parameters using playTypeCode left over from the previous play and adds
     * match_start_time. startPlay then passes this map back into the builder for type 1.
     */
    public void playWithMatchInfo(String playId, String sectionId, String startTime, String endTime, String matchTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sectionId = sectionId;
        this.matchStartTime = matchTime;
        if (playTypeCode == 1) {
            playParams = SportsUtils.buildLiveStartParams(getContext(), playParams, startTime, playId, sectionId,
                    playTypeCode);
        } else {
            playParams = SportsUtils.buildPlayParams(getContext(), playParams, playId, playTypeCode);
        }
        playParams.put("match_start_time", matchTime);
        playWithType(playId, 1);
    }

    /**
     * Wraps the id passed by startPlay as the url of a one-item carousel. It plays as LIVE when
     * playTypeCode is 1 and as VOD otherwise.
     */
    public void setDataAndroidStart(String url) {
        List<SimpleVideoBean> mList = new ArrayList<>(1);
        SimpleVideoBean item = new SimpleVideoBean<>();
        item.url = url;
        mList.add(item);
        if (playTypeCode == 1) {
            setPlayInfo(PlayManagerForAtv.buildCarouselBean(mList), PlayManagerForAtv.PlayType.LIVE, url, "11");
        } else {
            setPlayInfo(PlayManagerForAtv.buildCarouselBean(mList), PlayManagerForAtv.PlayType.VOD, url, "11");
        }
    }

    public void playVodList(String id, ListVideoBean mVideoBean) {
        this.listVideoBean = mVideoBean;
        playWithType(id, 0);
    }

    private void playWithType(String cid, int type) {
        startPlay(cid, type, false);
    }

    /**
     * The order matters. Statistics source and pay flag are set before the request, the type goes
     * into both playTypeCode and playViewType, and the parameters are built before
     * setDataAndroidStart starts playback. All shown callers pass forceVipUser false. Any
     * exception during the start appears as a toast instead of propagating.
     */
    private void startPlay(String cid, int type, boolean forceVipUser) {
        adFinished = true;
        updateStatisticsSource();
        logRelatedMatch();
        TextUtils.equals(cid, this.playId);
        setPause(false);
        playTypeCode = type;
        playViewType = type;
        this.playId = cid;
        LogUtil.i("TAG_PLAYER", "play()--viewType = " + type + ",startTime=" + startTime);
        // Live starts use startTime and sectionId, so the live entry points set those fields
        // before calling here.
        if (type == 1) {
            playParams = SportsUtils.buildLiveStartParams(getContext(), playParams, startTime, cid, sectionId, type);
        } else {
            playParams = SportsUtils.buildPlayParams(getContext(), playParams, cid, type);
        }
        if (forceVipUser) {
            playParams.put("userType", "5");
        }
        if (SportsApplication.checkInternal()) {
            playParams.put("playBackupIP", "");
        }
        try {
            initDefaultEngine();
            checkMinFtBuffer();
            setDataAndroidStart(cid);
            setEnablePlayLoop(false);
        } catch (Exception e) {
            SportsUtils.showToast(getContext(), e.toString(), 0);
        }
        throwScreenAndScale();
    }

    public MediaPlayInfo getMediaPlayInfo() {
        return playManager.getPlayInfo();
    }

    public void setDataAnalysisInfo(boolean show, String id, String source) {
        showDataAnalysis = show;
        dataAnalysisId = id;
        dataAnalysisSource = source;
    }

    /**
     * Mirrors the base error state into isErrorShowing and hides the home layout hint while an
     * error is shown.
     */
    @Override
    public void onError3(String title, String msg, boolean show) {
        super.onError3(title, msg, show);
        if (show) {
            isErrorShowing = true;
        } else {
            isErrorShowing = false;
        }
        if (isErrorShowing) {
            hideHomeVideoLayout();
        }
    }

    /**
     * Replaces the interceptor installed in initListeners with the one passed in.
     */
    @Override
    public void addPlayStateCallback(UriInterceptor action) {
        getPlayManager().setPlayInfoCallback(action);
    }

    /**
     * Position 1 fills the inline panel and sets the error flag. Position 2 only shows a toast,
     * and only when the network is available, without touching the flag. Any other value removes
     * the panel and clears the flag.
     */
    @Override
    public void showErrorMessage(String title, String msg, int position) {
        if (position == 1) {
            setErrorMsgViewVisibility(VISIBLE);
            errorHolder.titleView.setText(title);
            errorHolder.messageView.setText(msg);
            isErrorShowing = true;
        } else if (position == 2) {
            if (NetworkUtil2.isNetworkAvailable(getContext())) {
                SportsUtils.showToast(getContext(), title + "\n\n" + msg, 1);
            }
        } else {
            setErrorMsgViewVisibility(GONE);
            isErrorShowing = false;
        }
    }

    /**
     * -1 is Activity.RESULT_OK; any other result code returns -1 as not handled. Request 100 on a
     * live view replays the match saved before purchase. Request 19130 saves the pending
     * definition choice and resets it. Handled requests return their own code.
     */
    public int handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("PlayVideoView", "handleActivityResult---requestCode=" + requestCode + ",resultCode="
                + resultCode + "," + (resultCode != -1));
        if (resultCode != -1) {
            return -1;
        }
        if (requestCode == 100 && playViewType == 1) {
            if (videoInfo != null) {
                setLoadingText(videoInfo.getTitle(), videoInfo.commentator);
            }
            playWithMatchInfo(playId, sectionId, startTime, endTime, matchStartTime);
            return requestCode;
        }
        if (requestCode == 19130) {
            getIPlayerDefinitionList();
            PlayerSettings.setFtValue(getContext(), getSelectFtPosition());
            Log.d("PlayVideoView", "onActivityResult-changeDefinition-getSelectFtPosition()=" + getSelectFtPosition());
            setSelectFtPosition(-1);
            return requestCode;
        }
        return -1;
    }

    public PlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onBufferStart() {
        delayHandler.sendEmptyMessageDelayed(0, 1500);
    }

    private View blackMaskView;

    /**
     * Acts only when the debug flag check passes. show adds a full-size black view and schedules
     * its removal in one second on messageHandler; hide removes it at once if it is still
     * attached.
     */
    public void toggleBlackMask(boolean show) {
        if ("".equals(SportsApplication.isDdpDebugEnabled)) {
            if (show) {
                blackMaskView = new View(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                blackMaskView.setLayoutParams(layoutParams);
                blackMaskView.setBackgroundColor(Color.BLACK);
                addView(blackMaskView, layoutParams);
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blackMaskView != null && blackMaskView.getParent() != null) {
                            removeView(blackMaskView);
                        }
                    }
                }, 1000);
            } else {
                if (blackMaskView != null && blackMaskView.getParent() != null) {
                    removeView(blackMaskView);
                }
            }
        }
    }

    /**
     * The logo view is inflated before initListeners, because the info callback posts work onto
     * markImageView. The view is focusable in touch mode so it keeps receiving keys. Only platform
     * 157 gets the tap listener.
     */
    public PlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarkView(context);
        initListeners();
        setFocusableInTouchMode(true);
        if (SportIds.isPlatform157()) {
            setOnClickListener(this);
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        loadingBackground = getResources().getDrawable(SportsDrawables.tvsports_player_loading_bg);
    }

    /**
     * Inflates the logo overlay, records its top margin and captures the hosting activity. It also
     * builds the trial hint view; on platform 157 that view turns a tap into a DPAD_CENTER press
     * and release sent to the player activity or to the parent detail view. It then wires
     * markController.
     */
    private void initMarkView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes2.player_mark_view, this, true);
        markImageView = (AsyncImageView) findViewById(ViewIdConstants.player_mark_view);
        markLayoutParams = (FrameLayout.LayoutParams) markImageView.getLayoutParams();
        markTopMargin = markLayoutParams.topMargin;
        int width = markLayoutParams.width;
        int height = markLayoutParams.height;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        protationView = LayoutInflater.from(getContext()).inflate(LayoutRes2.protation_hint_view, null);
        com.ixraren.ottplayer.protocols.utils.SizeUtil.resetViewWithScale(protationView,
                com.ixraren.ottplayer.protocols.utils.SizeUtil.screenWidthScale);
        protationView.setTag("protationView");
        if (SportIds.isPlatform157()) {
            ((DTextView) protationView.findViewById(ViewIdConstants.sure_to_buy)).setVisibility(GONE);
            ((DTextView) protationView.findViewById(ViewIdConstants.watch_full_game)).setVisibility(GONE);
            ((DTextView) protationView.findViewById(ViewIdConstants.buy_tips)).setText(TextResourceIds.touch_buy_tips);
            protationView.findViewById(ViewIdConstants.main_controller).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof PlayerActivity) {
                        ((PlayerActivity) getContext()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                        ((PlayerActivity) getContext()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                    } else if (getContext() instanceof TVDetailActivity) {
                        ((DetailVideoView) getParent()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                        ((DetailVideoView) getParent()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                    }
                }
            });
        }
        markController = new UpdateLogoCover(this);
        markController.setLogoView(markImageView);
        markController.setListener(new UpdateLogoCover.LogoCoverListener() {
            @Override
            public void onLogoResult(boolean success) {
                markRequestFailed = false;
                if (success) {
                    setDefaultMarkViewPosition();
                } else {
                    markRequestFailed = true;
                }
                post(() -> setMarkViewScale(markViewScale));
            }

            @Override
            public void onLogoReady() {
                // After this, setMarkViewScale lets the controller reposition the logo instead of
                // scaling the image view.
                markRequestFailed = true;
            }
        });
    }

    /**
     * Created lazily the first time the base class asks for it, starting hidden and linked back to
     * this view.
     */
    @Override
    public MenuViewControlView getFactoryMenView() {
        if (menuView == null) {
            menuView = new SportsMenuView(getContext());
            menuView.setVisibility(GONE);
            menuView.setPlayVideoView(this);
        }
        return menuView;
    }

    private PlayVideoView getPlayVideoView() {
        return this;
    }

    /**
     * Reports the choice, then asks the manager to rank the chosen definition. Any result other
     * than 1 saves the position as the preferred definition. Returns 0 when no definition list
     * exists; position must be a valid index into that list.
     */
    public int changeDefinition(int position) {
        List<IPlayer.Definition> ftList = getIPlayerDefinitionList();
        LogUtil.i("PlayVideoView", "changeDefinition--ftList=" + ftList + ",position=" + position);
        if (ftList != null) {
            reportDefinitionChange(ftList.get(position));
            int result = playManager.getDefinitionRank(ftList.get(position));
            LogUtil.i("PlayVideoView", "changeDefinition" + ftList + ",result=" + result);
            if (result != 1) {
                PlayerSettings.setFtValue(getContext(), position);
            }
            return result;
        }
        return 0;
    }

    public void reportDefinitionChange(IPlayer.Definition definition) {
        int playType;
        // Maps view type 1 to 1, 0 to 2 and 2 to 3, and anything else to 0, for the statistics
        // play type.
        if (playViewType == 1) {
            playType = 1;
        } else if (playViewType == 0) {
            playType = 2;
        } else if (playViewType == 2) {
            playType = 3;
        } else {
            playType = 0;
        }
        String itemLabel;
        switch (definition.ordinal()) {
            case 0:
                itemLabel = "";
                break;
            case 1:
                itemLabel = "";
                break;
            case 2:
                itemLabel = "";
                break;
            case 3:
                itemLabel = "";
                break;
            case 4:
                itemLabel = "";
                break;
            case 5:
                itemLabel = "";
                break;
            default:
                itemLabel = "";
                break;
        }
        String clickId = definition.ordinal() >= 3 ? "" : "";
        if (TextUtils.isEmpty(clickId)) {
            ClickStatReporter.sendLabeledClickEvent(getContext(), getIdByViewType(playViewType),
                    itemLabel, "", String.valueOf(playType));
        } else {
            ClickStatReporter.sendTaggedClickEvent(getContext(), getIdByViewType(playViewType),
                    itemLabel, "", String.valueOf(playType), "", clickId);
        }
    }

    public int getCurrentVodBean() {
        return playManager.index;
    }

    public List<IPlayer.Definition> getIPlayerDefinitionList() {
        return playManager.definitions;
    }

    private boolean isLive;

    public boolean isLive() {
        return isLive;
    }

    /**
     * hide removes the hint. show adds it only in trial mode and only if it is not already
     * attached, inserting it just below the menu when the menu is a child at index above 0, so the
     * menu stays drawn on top.
     */
    public void showProtationView(boolean show) {
        LogUtils.i("VIEW--", "showProtationView" + show + ",isProtation:" + isProtationMode());
        initProtationHint();
        if (!show) {
            if (protationView != null && protationView.getParent() != null) {
                removeView(protationView);
            }
        } else if (isProtationMode()) {
            if (protationView != null && protationView.getParent() == null) {
                if (menuView != null && menuView.getParent() != null) {
                    int indexOfChild = indexOfChild(menuView);
                    LogUtils.i("VIEW--", "showProtationView" + indexOfChild);
                    if (indexOfChild > 0) {
                        addView(protationView, indexOfChild);
                    } else {
                        addView(protationView);
                    }
                } else {
                    addView(protationView);
                }
            }
        }
    }

    @Override
    public void onBufferEnd(boolean isBuffering) {
        // Cancels a pending delayed show, then hides the buffering view only if it was actually
        // added.
        delayHandler.removeMessages(0);
        if (bufferingView != null && bufferingView.getParent() != null) {
            showBuffer(false);
        }
    }

    private String playSource = "";

    /**
     * Live uses the section id and on-demand uses the play id. Type 2 uses the secondary id when
     * set, otherwise the play id. Any other type gives "-1".
     */
    public String getIdByViewType(int viewType) {
        if (viewType == 1) {
            return getSectionId();
        } else if (viewType == 0) {
            return getPlayId();
        } else if (viewType == 2) {
            return TextUtils.isEmpty(secondaryPlayId) ? getPlayId() : secondaryPlayId;
        } else {
            return "-1";
        }
    }

    public void showParallelScreenEntry() {
        showParallelScreen();
    }

    @Override
    public void onMediaInfoChanged(MediaPlayInfo mMediaPlayInfo) {
        super.onMediaInfoChanged(mMediaPlayInfo);
        // Marks data as loaded again for the DPAD_DOWN statistics. menuView must already exist,
        // since the view type is pushed to it.
        videoDataLoaded = true;
        menuView.setPlayType(playViewType);
    }

    @Override
    public void onMenuVisibilityChanged(boolean newVisibility) {
        super.onMenuVisibilityChanged(newVisibility);
        if (!newVisibility) {
            hideHomeVideoLayout();
        }
    }

    public void playBySource(String cid) {
        playWithType(cid, 2);
    }

    private boolean backgroundApplied;

    @Override
    public void initLoadingView() {
        super.initLoadingView();
        // The custom loading background is applied only once, even if the base class creates its
        // loading view again.
        if (loadingView != null && !backgroundApplied) {
            loadingView.setBackgroundDrawable(loadingBackground);
            backgroundApplied = true;
        }
    }

    public boolean isFullPlay() {
        return isFullPlay;
    }

    /**
     * Leaving full play closes the menu and the game list, so neither stays up in a windowed view.
     */
    public void setmIsFullPlay(boolean mIsFullPlay) {
        this.isFullPlay = mIsFullPlay;
        if (!mIsFullPlay) {
            hideMenuView();
            removeParallelFragment();
        }
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setmIsPay(boolean isPay) {
        this.isPaid = isPay;
    }

    public void setmIsScaled(boolean isScaled) {
        this.isScaled = isScaled;
    }

    public void setmOnCollectionListItemClickListener(OnCollectionItemClickListener collectionListClickListener) {
        collectionClickListener = collectionListClickListener;
    }

    public OnCollectionItemClickListener getOnCollectionListItemClickListener() {
        return collectionClickListener;
    }

    private boolean showDataAnalysis = false;
    private String dataAnalysisId = "";
    private String dataAnalysisSource = "";
    private volatile boolean videoDataLoaded = true;

    /**
     * Does nothing until playParams exists. The username is decoded and then encoded, so a name
     * that is already encoded is not encoded twice: "a b" and "a%20b" both become "a+b". A
     * malformed escape such as a trailing "%" makes decode throw, and the name is then encoded as
     * it is.
     */
    public void fillUserParams() {
        IUserCenterService userCenterService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean userInfo = userCenterService != null ? userCenterService.getUserInfo() : null;
        if (playParams != null) {
            playParams.put("userid", userInfo == null ? "" : userInfo.userid);
            String userName;
            if (userInfo != null) {
                userName = userInfo.username;
                if (!TextUtils.isEmpty(userName)) {
                    try {
                        userName = URLEncoder.encode(URLDecoder.decode(userInfo.username));
                    } catch (IllegalArgumentException e) {
                        userName = URLEncoder.encode(userInfo.username);
                    }
                }
                LogUtil.d("setPlayParams", "setPlayParams--userName=" + userName + ",userType=" + SportsUtils.getUserType(userInfo));
            } else {
                userName = "";
            }
            playParams.put("username", userInfo == null ? "" : userName);
            playParams.put("userType", userInfo == null ? "0" : SportsUtils.getUserType(userInfo));
            playParams.put("token", userInfo != null ? userInfo.token : "");
        }
    }

    /**
     * Reported as the payable flag by updateStatisticsSource, "1" when paid.
     */
    private String getPayable() {
        return isPaid ? "1" : "0";
    }

    public MediaPlayInfo getmPlayinfoBean() {
        return playInfo;
    }

    public SimpleVideoBean getNextChildBean() {
        return nextChildBean;
    }

    public void setmPlayinfoBean(MediaPlayInfo mPlayinfoBean) {
        this.playInfo = mPlayinfoBean;
    }

    SportsMenuView menuView;

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String cid) {
        this.playId = cid;
    }

    public void setShowToastJustOnce(boolean showToastJustOnce) {

    }

    public void setShowPlayToast(boolean showPlayToast) {

    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    /**
     * Only logs the related match fields from the extra map set by setExtMapInfo.
     */
    public void logRelatedMatch() {
        if (extMapInfo != null) {
            Map map = extMapInfo.getMap();
            if (map != null) {
                LogUtil.i("related_matchId=" + (String) map.get("match_id") + " related_sectionId="
                        + (String) map.get("section_id") + " related_matchState=" + (String) map.get("video_type"));
            }
        }
    }

    public void setExtMapInfo(PlayerActivity.SerializableMap map) {
        extMapInfo = map;
    }

    public void setPlayInfoChangeListener(InfoChangeListener listener) {
        this.infoChangeListener = listener;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPlayerStatusCallBacks(IFreshPlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    public int getSelectFtPosition() {
        return selectFtPosition;
    }

    public void setSelectFtPosition(int selectFtPosition) {
        this.selectFtPosition = selectFtPosition;
    }

    public void setShowDataAnalysis(String id) {
        this.dataAnalysisId = id;
    }

    /**
     * StatisticsManager is set through static calls, so the last view to start playing decides the
     * source and payable values.
     */
    public void updateStatisticsSource() {
        StatisticsManager.setSource(playSource);
        StatisticsManager.setPayable(getPayable());
    }

    /**
     * Only makes sure a map exists before startPlay passes it to the builder, then plays the id as
     * type 2.
     */
    public void playWithParams(String playId, String sectionId, String startTime) {
        if (playParams == null) {
            playParams = new HashMap<>();
        }
        playWithType(playId, 2);
    }

    public int getPlayViewType() {
        return playViewType;
    }

    public void setPlayViewType(int playViewType) {
        this.playViewType = playViewType;
    }

    public void resetState() {
    }

    public void setShowPlayGuideInfo(boolean showPlayGuideInfo) {
    }

    public void setSwitchParallelGameListener(SwitchGameListener listener) {
        this.switchGameListener = listener;
    }

    public void setVideoDataLoaded(boolean videoDataLoaded) {
        this.videoDataLoaded = videoDataLoaded;
    }

    public ListVideoBean getListVideoBean() {
        return listVideoBean;
    }

    public void setOnLiveNeedPayListener(OnLiveNeedPayListener onLiveNeedPayListener) {
        this.onLiveNeedPayListener = onLiveNeedPayListener;
    }

    public void resumePlay() {
        getPlayManager().resumePlay();
    }

    // Player lifecycle steps, called through common.PlayVideoViewAdapter from BaseActivity:
    // attach on stop, refresh on pause, select on destroy, dismiss and afterDismiss on restart
    // (dismissFull first for full-screen pages, which refreshes the user fields of the play
    // params as the older player lifecycle did before a restart).
    public void attach() {
        onStop();
        getPlayManager().pause();
    }

    public void refresh() {
        getPlayManager().pause();
    }

    public void select() {
        releasePlayer();
    }

    public void dismiss() {
        onResume();
    }

    public void afterDismiss() {
        getPlayManager().resumeOrReplay();
    }

    public void dismissFull() {
        fillUserParams();
    }

    /**
     * Acts only in full play. Live closes the game list, other types call resetState. Playback
     * pauses, and every pending message is dropped so no timed step fires while paused.
     */
    public void onPauseCleanup() {
        if (isFullPlay) {
            if (playViewType == 1) {
                removeParallelFragment();
            } else {
                resetState();
            }
            getPlayManager().pausePlay(false);
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Plays a list on demand from the index of startItem, found by VideoLaunchUtil. The type
     * argument sets both type fields, but the list always plays as VOD. Errors appear as a toast.
     */
    public void playListItem(ListVideoBean mVideoBean, SimpleVideoBean startItem, String playId, int type) {
        adFinished = true;
        updateStatisticsSource();
        logRelatedMatch();
        playId.equals(this.playId);
        LogUtil.i("TAG_PLAYER", "playList-viewType=" + type);
        playTypeCode = type;
        playViewType = type;
        this.playId = playId;
        listVideoBean = mVideoBean;
        playParams = SportsUtils.buildPlayParams(getContext(), playParams, playId, type);
        try {
            int index = VideoLaunchUtil.findVideoIndex(mVideoBean, startItem);
            if (SportsApplication.checkInternal()) {
                playParams.put("playBackupIP", "");
            }
            initDefaultEngine();
            playVideo(mVideoBean, PlayManagerForAtv.PlayType.VOD, index, "11");
        } catch (Exception e) {
            SportsUtils.showToast(getContext(), e.toString(), 0);
        }
        throwScreenAndScale();
    }

    public void onPrepareChanged(boolean prepare) {
    }

    public void setMenuHidden(boolean hidden) {
    }

    /**
     * Closes the topmost overlay in this order: game list, menu, suspend data fragment. It returns
     * true when one was closed, and false so the caller handles BACK itself.
     */
    public boolean handleBackKey() {
        if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
            removeParallelFragment();
            if (isFullPlay) {
                requestFocus();
            }
            LogUtil.d("PlayVideoView", "parallelScreenFragment is visible...");
            return true;
        }
        if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
            hideMenuView();
            StatisticsReporter.sendFullPlayKeyCode(getContext(), "全屏状态下功能界面", "", playViewType);
            if (isFullPlay) {
                requestFocus();
            }
            LogUtil.d("PlayVideoView", "videoMenuFragment is visible...");
            return true;
        }

        if (suspendDataFragment != null && suspendDataFragment.isVisible()) {
            hideSuspendFragment();
            if (isFullPlay) {
                requestFocus();
            }
            return true;
        }

        return false;
    }

    /**
     * Acts only on the live logo and does not read its argument. It restarts the controller with
     * the live section id as the content id and the competition id as the content type, and clears
     * the flag so scaling applies again.
     */
    public void showMarkView(PPMediaSourceBean.InnerLogoObj markId) {
        LogUtil.i("[UpdateLogoCover-PlayVideoView.java:showMarkView()] ");
        if (markType == 1) {
            markController.stop();
            markRequestFailed = false;
            markController.setContentId(liveSectionId);
            markController.setContentType(competitionId);
            markController.start();
        }
    }
}
