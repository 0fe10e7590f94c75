/*
 * Wraps the detail page's video player in a focusable frame that switches between a small embedded
 * window, a floating corner window and full screen, and that puts paid content behind a purchase
 * overlay. Callers supply match data through setGameData, setVideoInfo and setCurrentReport, then
 * start playback with playChannel for highlight lists or playLive for live streams; both record
 * currentId and playType, which resume, tryResumePlay and checkPlayIdInvalid read back later. The
 * player callbacks registered in initListeners drive the shared flags: a status change can pause
 * playback, raise the pay overlay through handlePayOrFullPlay, or chain the next highlight. Centre
 * and enter key presses are intercepted in dispatchKeyEvent to report clicks or open a purchase
 * page before other keys reach the inner player. initBuyVipHint must run before focus changes or
 * centre/enter key events reach this view, because those handlers read the views it inflates.
 */
package com.zalnera.atv.sports.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.DrawableLoader;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.widget.FocusFrameLayout;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.ContextAliveUtil;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.LogoCoverUtil;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.PayFlagUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.GradientColorTextView;
import com.zalnera.atv.sports.view.OnSelectionListener;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情页播放窗口
 */

public class DetailVideoView extends FocusFrameLayout implements OnSelectionListener {

    /**
     * Log tag used by every tagged log call in this class.
     */
    private static final String TAG =  "TVDetailFragment";
    /**
     * Image laid over the player while content has to be bought. Its visibility serves as the
     * "paywall is up" flag for setFullPlay, tryResumePlay and getPlayerStatusSA, and setTryImg
     * loads its picture.
     */
    public ImageView payVideoBg;
    /**
     * Url of the last item reported by the auto-play-next callback. playChannel resets it to
     * empty, and the error paths pass it to videoPlayErrorListener.
     */
    public String lastPlayUrl = "";
    /**
     * Result of the most recent checkUserChanged call, refreshed on every resume.
     */
    public boolean userChanged;
    /**
     * Set when tryResumePlay moves focus to the buy button instead of restarting playback; cleared
     * at the start of resume.
     */
    public boolean focusPending;
    private Activity activity;
    private PlayVideoView playVideoView;
    private TextView buyTipTextView;
    private View fullScreenLayout;
    private TextView fullScreenTipView;

    private TVDetailFragment detailFragment;
    private View topView;
    private ListVideoBean listVideo;
    /**
     * 0 after playChannel, 1 after playLive, -1 before either. getCurrentVideoType maps these to
     * "1", "2" and "-1", and tryResumePlay and checkPlayIdInvalid use the value to choose which
     * start call or error code applies.
     */
    public int playType = -1;
    /**
     * True after setCurrentReport installs a new highlight list. The next playChannel rebuilds
     * listVideo from that list and clears the flag, and the auto-play-next callback uses the flag
     * to pick the following channel from the new list.
     */
    private boolean reportUpdated = false;
    /**
     * Set by the ad countdown callback and cleared when the countdown finishes, when the ad
     * request fails, or on stopPlayback and pausePlayback.
     */
    private boolean adCountingDown = false;
    /**
     * Set by the first enterFullPlay and never cleared in this class, so the player is told it is
     * scaled only once.
     */
    private boolean scaled = false;
    /**
     * fullPlay and floatMode exclude each other: enterFullPlay sets fullPlay, setSmallFloatPlay
     * sets floatMode, and setSmallPlay clears both.
     */
    private boolean fullPlay = false;
    private boolean floatMode = false;
    /**
     * Written by TimeShiftThread and read by checkTimeShifting after the thread has joined.
     */
    private boolean timeShifting;
    private String sectionId;
    /**
     * savedWidth and savedHeight stay -1 until the first enterFullPlay stores the view's size
     * before it expands.
     */
    private int savedWidth = -1;
    private int savedHeight = -1;

    /**
     * League and sub-league ids from the last playLive, reused when tryResumePlay restarts a live
     * stream.
     */
    private String playExtra1;
    private String playExtra2;
    /**
     * Set when handlePayOrFullPlay opens the purchase page or refreshes the detail page.
     * tryResumePlay consumes it once when the user comes back.
     */
    private boolean waitingForPay;
    /**
     * Set when a player status says payment is needed, and cleared at status 5 or on a resume
     * after the user changed. tryResumePlay uses it to choose between the paywall and the next
     * highlight; isPayPending exposes it.
     */
    private boolean pendingPayCheck;
    /**
     * Set by playChannel and playLive. resume only tries to restart playback while this is true,
     * and stopPlayback and pausePlayback clear it.
     */
    public boolean pendingResume = false;
    public int lastPosition = -1;
    /**
     * Built on the first setSmallPlay call and reused afterwards, so margins passed to later calls
     * have no effect.
     */
    private FrameLayout.LayoutParams smallLayoutParams;
    /**
     * Built on the first setSmallFloatPlay call and reused afterwards; its left margin pins the
     * window to the right edge of the screen.
     */
    private FrameLayout.LayoutParams floatLayoutParams;

    /**
     * These five views come from initBuyVipHint and stay null until it runs.
     */
    private LinearLayout buyVipHintLayout;
    private View smallPlayLayout;
    private View fullPlayLayout;
    private View okButtonHint;
    private GradientColorTextView titleButton;

    /**
     * User snapshot taken at construction. checkUserChanged compares the current user against it
     * and replaces it.
     */
    private UserInfoBean userInfo;

    /**
     * Hides fullScreenLayout whenever a message arrives. The view is held through a weak
     * reference, so a queued message does not keep a detached view reachable, and the message is
     * dropped if the view has been collected.
     */
    private static class SafeHandler extends Handler {
        private final WeakReference<DetailVideoView> viewRef;

        SafeHandler(DetailVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailVideoView view = viewRef.get();
            if (viewRef.get() == null) {
                return;
            }
            view.fullScreenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Messages with code 100 on this handler are removed by hideFullScreenTip and clearPlayState.
     */
    private Handler hideHandler = new SafeHandler(this);
    /**
     * Cleared by the click handler when it asks the fragment for full play. The next setSmallPlay
     * sets it back and requests focus for this frame, so focus returns to the window the user
     * clicked.
     */
    private boolean returnFocusNeeded = true;
    /**
     * Channel or live id last passed to playChannel or playLive. It is reported as play_id in
     * click stats and used to restart or validate playback.
     */
    private String currentId;
    /**
     * Set from outside. The auto-play-next callback looks this id up in the new report list to
     * find the entry that follows it.
     */
    private String currentChannelId;
    /**
     * Reset from gameInfo.currentReport on every getListVideoBean call. tryResumePlay and
     * getCurrentVodInfo search it.
     */
    private List<GameDetailBean.HighlightVideo> highlightVideos;
    /**
     * Cache kept by getCurrentVodInfo; it is only replaced when the current media url no longer
     * matches its channelId.
     */
    private GameDetailBean.HighlightVideo currentVod;
    OnSizeChangedListener sizeChangedListener;
    OnVisibilityChangeListener visibilityListener;
    private OnFocusCleanListener focusCleanListener;
    private TimeShiftThread timeShiftThread;
    /**
     * Last status code received by onStatus.
     */
    int playerStatus;
    private VideoInfo videoInfo;
    GameDetailBean.GameInfo gameInfo;
    public VideoPlayErrorListener videoPlayErrorListener;
    /**
     * Links an ACTION_DOWN that dispatchKeyEvent consumed to its ACTION_UP, so a release only
     * triggers a purchase action when its press was also consumed here.
     */
    private boolean keyDownHandled = false;
    /**
     * isLarge is true when called from enterFullPlay and false when called from setSmallPlay.
     */
    interface OnSizeChangedListener {
        void onSizeChanged(boolean isLarge);
    }

    /**
     * Called by setSmallPlay and setSmallFloatPlay after the new layout params are applied.
     */
    public interface OnFocusCleanListener {
        public void onFocusClean();
    }

    /**
     * Only fires for visibility changes of this frame itself, not of its ancestors.
     */
    interface OnVisibilityChangeListener {
        public void onVisibilityChange(int visibility);
    }

    /**
     * An instance inflated from XML has no activity and no detailFragment, so handlePayOrFullPlay
     * cannot open the purchase page and the click handler only logs an error.
     */
    public DetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The fragment is stored before initViews runs because initViews passes detailFragment to the
     * inner player; the activity is kept only when the context is one.
     */
    public DetailVideoView(@NonNull Context context, TVDetailFragment b1) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        detailFragment = b1;
        initViews();
    }

    /**
     * Registers the player callbacks for auto-play-next, ad and status updates, and end of
     * playback. They all read and write this view's shared flags, so they are registered only
     * after initViews has found playVideoView.
     */
    private void initListeners() {
        playVideoView.setAutoPlayNextListener(new VideoSelectListener() {

            @Override
            public void onVideoSelected(SimpleVideoBean videoBean) {
                // Keeps the selected url so error reports can name it.
                if (videoBean != null && videoBean.url != null) {
                    lastPlayUrl = videoBean.url.toString();
                }
                LogUtils2.logInfoTagged(TAG, "onPlayNextVideo: collection play end");
                LogUtils2.logInfoTagged(TAG, "isCurrentReportUpdated = " + reportUpdated);
                // After a new highlight list arrives, picks the channel after currentChannelId.
                // For example, with ids [a, b, c] and currentChannelId b, it picks c; if
                // currentChannelId is last or absent, the first entry a is kept. needPay is true
                // unless the chosen entry's pay value is "0".
                if (reportUpdated) {
                    boolean needPay = false;
                    String channelId = null;
                    int size = gameInfo.currentReport != null ? gameInfo.currentReport.size() : 0;
                    if (gameInfo.currentReport != null && size > 0) {
                        channelId = gameInfo.currentReport.get(0).channelId;
                        needPay = !gameInfo.currentReport.get(0).pay.equals("0");
                        for (int i = 0; i < size; i++) {
                            if (gameInfo.currentReport.get(i).channelId.equals(currentChannelId)) {
                                if (i < size - 1) {
                                    channelId = gameInfo.currentReport.get(i + 1).channelId;
                                    needPay = !gameInfo.currentReport.get(i + 1).pay.equals("0");
                                    break;
                                }
                            }
                        }
                    }
                    // With a missing or empty report list, channelId stays null and needPay stays
                    // false.
                    playChannel(channelId, needPay);
                } else if (playVideoView.isLive()) {
                    if (videoBean == null && !isPlayingLive()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                ListVideoBean listVideoBean = playVideoView.getListVideoBean();
                                SimpleVideoBean nextChildBean = null;
                                if (listVideoBean != null && listVideoBean.list.size() > 0) {
                                    nextChildBean = listVideoBean.list.get(0);
                                }
                                if (nextChildBean == null) {
                                    return;
                                }
                                playChannel((String) nextChildBean.url,
                                        !TextUtils.isEmpty(nextChildBean != null ? nextChildBean.img_payment_cornermark_url : null));
                            }
                        });
                    }
                }
            }
        });
        playVideoView.setPlayerStatusCallBacks(new FreshPlayStatusAdapter() {
            @Override
            public void adCountDown(int second) {
                // During an ad countdown the frame becomes focusable again, but not in full or
                // float mode, where focus belongs to the inner player or nowhere.
                adCountingDown = true;
                if (!fullPlay && !floatMode) {
                    setFocusable(true);
                }
            }

            @Override
            public void adCountDownFinish() {
                adCountingDown = false;
            }

            @Override
            public void adRequestError(AdStatisticsFields adStatisticsFields) {
                super.adRequestError(adStatisticsFields);
                adCountingDown = false;
            }

            @Override
            public void onError(MediaPlayInfo info, SdkError error) {
                super.onError(info, error);
                // An error that lacks a message or a code is ignored entirely.
                if (TextUtils.isEmpty(error.msg) || TextUtils.isEmpty(error.getErrorCode())) {
                    return;
                }
                // Posted to the player view's queue so the error overlay is updated on the UI
                // thread.
                playVideoView.post(() -> playVideoView.getPlayManager().getPlayView().onError3(error.msg, error.getErrorCode(), true));

                // The paywall is hidden, the id is checked, a play event is reported and the error
                // listener is told only when the message fails PlayVideoView.isValidPlayId.
                if (!PlayVideoView.isValidPlayId(error.msg)
                        && !"".equals(error.msg) && !"".equals(error.msg)) {
                    showPayVideoBg(View.GONE);
                    checkPlayIdInvalid();
                    StatisticsReporter.reportPlayEvent(getContext(),
                            detailFragment != null ? detailFragment.getMatchStatusName() : "",
                            videoInfo != null ? videoInfo.getTitle() : "", "");
                    if (videoPlayErrorListener != null) {
                        videoPlayErrorListener.onVideoPlayError(lastPlayUrl);
                    }
                }
            }

            @Override
            public void onStatus(int status, MediaPlayInfo iPlayInfo) {
                super.onStatus(status, iPlayInfo);
                // Every status is stored before any branch below runs.
                playerStatus = status;
                LogUtils2.logInfoTagged(TAG, "player on status: " + status);
                boolean payTip = false;
                if (iPlayInfo != null) {
                    Object ppMediaSourceBean = iPlayInfo.ppMediaSourceBean;
                    if (ppMediaSourceBean instanceof PPMediaSourceBean) {
                        PPMediaSourceBean ppMeida = (PPMediaSourceBean)iPlayInfo.ppMediaSourceBean;
                        // payTip is false when the media source has no error, or when pt is not 1
                        // and canTrail is 2; any other error means the item needs payment. For
                        // example, pt 1, canTrail 2 and an error present give !(false || false) =
                        // true.
                        payTip = !((ppMeida.pt != 1 && ppMeida.canTrail == 2) || ppMeida.error == null);
                    }
                }
                // Content that needs payment stops and resets the player, then either shows the
                // paywall or, in full play, starts the purchase flow.
                if (payTip) {
                    getPlayVideoView().getPlayManager().pause();
                    getPlayVideoView().getPlayManager().onPlayReset();
                    pendingPayCheck = true;
                    handlePayOrFullPlay(false);
                }
                // While isProtationMode is true, status 8 is handled the same way as a needed
                // payment.
                if (playVideoView.isProtationMode()
                        && status == 8) {
                    pendingPayCheck = true;
                    handlePayOrFullPlay(false);
                }
                // Status codes of 3 and above make the frame focusable again outside full and
                // float mode.
                if (status >= 3
                        && !fullPlay
                        && !floatMode) {
                    setFocusable(true);
                }
                if (status == 5) {
                    pendingPayCheck = false;
                }
                // For status 8 on non-live content outside isProtationMode: without a new report
                // list the same currentId is played again. With a new list and after a live start
                // (playType 1), the frame returns to small play at scaled margins 85 and 137.
                if (status == 8
                        && !playVideoView.isLive()) {
                    if (!isPlayingLive()) {
                        LogUtils2.logInfoTagged(TAG, "onCompletion: vod play end");
                        if (!reportUpdated) {
                            playChannel(currentId, playVideoView.isPaid());
                        } else if (playType == 1) {
                            setSmallPlay(SizeUtil.getInstance(getContext()).scaleSize(85), SizeUtil.getInstance(getContext()).scaleSize(137));
                        }
                    }
                }
                // Status 3 to 5 or 1003 to 1005 while playing in the embedded or float window
                // resets the player and marks it paused, so only full play keeps running past
                // these statuses.
                if (((status >= 3 && status <= 5)
                        || (status >= 1003 && status <= 1005))
                        && isPlaying()
                        && !fullPlay) {
                    getPlayVideoView().getPlayManager().pause();
                    getPlayVideoView().getPlayManager().onPlayReset();
                    setPause(true);
                }
                // Status 2 reports a play event and notifies the error listener, just as the
                // invalid-id error path does.
                if(status == 2) {
                    StatisticsReporter.reportPlayEvent(getContext(),
                            detailFragment != null ? detailFragment.getMatchStatusName() : "",
                            videoInfo != null ? videoInfo.getTitle() : "", "");
                    if (videoPlayErrorListener != null) {
                        videoPlayErrorListener.onVideoPlayError(lastPlayUrl);
                    }
                }
            }
        });
        // When playback ends, focus moves to the inner player so its keys keep working.
        playVideoView.getPlayManager().setErrorCallback(new PlayManagerForAtv.PlayCallback() {
            @Override
            public void onPlayEnded() {
                playVideoView.setFocusable(true);
                playVideoView.requestFocus();
            }
        });
    }

    /**
     * Marks the player as full play at once and switches the layout 60 ms later through the view's
     * handler. getHandler returns null while the view is detached, so this needs an attached view.
     */
    public void scheduleFullPlay() {
        playVideoView.setmIsFullPlay(true);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFullPlay();
            }
        }, 60);
    }

    /**
     * Copies the paywall's visibility onto the full-play hint views. If the view is not yet in
     * full play, it replays the current highlight as paid when the paywall was up, then expands
     * through enterFullPlay.
     */
    private void setFullPlay() {
        smallPlayLayout.setVisibility(View.GONE);
        if(payVideoBg != null ){
            int payVideoBgVisibility = payVideoBg.getVisibility();
            fullPlayLayout.setVisibility(payVideoBgVisibility);
            okButtonHint.setVisibility(payVideoBgVisibility);
        }
        // Returning here still leaves the hint views updated when the view is already full screen.
        if(fullPlay){
            return;
        }
        LogUtils2.logDebugTagged(TAG,"setFullPlay()__");
        if(payVideoBg != null && payVideoBg.getVisibility() == VISIBLE ){
            showPayVideoBg(View.GONE);
            GameDetailBean.HighlightVideo info = getCurrentVodInfo();
            if(info != null){
                playChannel(info.channelId,true);
            }
        }
        playVideoView.setShowPlayGuideInfo(true);
        // When no media info exists yet and the ad has finished, the player is queried for its
        // status before the view expands.
        if(playVideoView.getMediaPlayInfo() == null && playVideoView.isAdFinished()){
            playVideoView.getPlayerStatus();
        }
        enterFullPlay();
    }
    /**
     * Restores focus for the current mode and checks whether the signed-in user changed. Only
     * while pendingResume is set does it try to restart playback, choosing the path by the
     * player's view type.
     */
    public void resume() {
        LogUtils2.logDebugTagged(TAG, "DetailVideoView resume");
        focusPending = false;
        if (fullPlay) {
            playVideoView.setFocusable(true);
            playVideoView.requestFocus();
        } else {
            setFocusable(false);
        }
        userChanged = checkUserChanged();
        if (pendingResume) {
            switch (playVideoView.getPlayViewType()) {
                // Type 0 with a changed user: in isProtationMode and full play with a purchase
                // pending, tryResumePlay may take over. Otherwise the player is shown and the pay
                // check dropped, and pendingResume stays set.
                case 0: // 回看
                    if (userChanged) {
                        if (isPlayingLive() && fullPlay && waitingForPay && tryResumePlay()) {
                            return;
                        }
                        playVideoView.setVisibility(View.VISIBLE);
                        pendingPayCheck = false;
                        return;
                    }
                    if (isPlayingLive() && tryResumePlay()) {
                        return;
                    }
                    break;
                // Type 1 content that is paid but not yet bought shows the paywall and keeps
                // pendingResume set.
                case 1: // 直播
                    if (playVideoView.isPaid()
                            && !playVideoView.isVideoHasPayed()) {
                        showPayVideoBg(View.VISIBLE);
                        return;
                    }
                    playVideoView.setloadingTitle(gameInfo.title);
                    break;
            }
            // With the same user, playback resumes where it stopped and pendingResume stays set.
            if (!userChanged) {
                LogUtils2.logInfoTagged(TAG, "same user state, resume play");
                playVideoView.setVisibility(View.VISIBLE);
                playVideoView.updateStatisticsSource();
                getPlayVideoView().resumePlay();
                return;
            }
        }
        // Reached only when nothing was pending, or when the user changed and no branch returned;
        // the pending resume is dropped.
        pendingResume = false;
    }

    /**
     * Returns true only when it left the paywall up or switched to another highlight. Restarting
     * the current id after a purchase still returns false, so the caller's own resume is skipped
     * only in the first two cases.
     */
    public boolean tryResumePlay() {
        if (fullPlay && waitingForPay) {
            // The waiting flag is consumed once on return from the purchase page, whatever the
            // outcome.
            waitingForPay = false;
            if (!playVideoView.isVideoHasPayed()) {
                LogUtils2.logDebugTagged(TAG, "");
                showPayVideoBg(View.VISIBLE);
                if (getRootView() != null) {
                    View buyButton = getRootView().findViewById(ViewIdConstants.iv_detail_buy);
                    if (buyButton != null && buyButton.getVisibility() == VISIBLE) {
                        buyButton.requestFocus();
                    }
                }
                // Tells resume's next call that focus was moved to the buy button; resume clears
                // it.
                focusPending = true;
                return true;
            } else {
                LogUtils2.logDebugTagged(TAG, "");
                showPayVideoBg(View.GONE);
                if (playType == 1) {
                    // The purchase succeeded, so the same id restarts with the start call that
                    // matches playType.
                    playLive(currentId, sectionId, playVideoView.isPaid(), playExtra1, playExtra2);
                } else {
                    playChannel(currentId, playVideoView.isPaid());
                }
            }
        }else{
            LogUtils2.logDebugTagged(TAG, "");
            // Outside the return-from-purchase case, a visible paywall means there is nothing to
            // resume.
            if(payVideoBg.getVisibility() == VISIBLE){
                return false;
            }else{
                if(!fullPlay){
                    // Outside full play, content that is now bought restarts immediately and the
                    // method still returns false.
                    if(playVideoView.isVideoHasPayed()){
                        showPayVideoBg(View.GONE);
                        if (playType == 1) {
                            playLive(currentId, sectionId, playVideoView.isPaid(), playExtra1, playExtra2);
                        } else {
                            playChannel(currentId, playVideoView.isPaid());
                        }
                    }else{
                        // A pending pay check jumps to the highlight whose channelId equals the
                        // player's next child url, using highlightVideos from the last
                        // getListVideoBean. Without a match the paywall goes up.
                        if(pendingPayCheck){
                            if(playVideoView.getNextChildBean() != null){
                                showPayVideoBg(View.GONE);
                                GameDetailBean.HighlightVideo currentVodVideo = null;
                                for(GameDetailBean.HighlightVideo video:highlightVideos){
                                    if(video.channelId.equals(playVideoView.getNextChildBean().url)){
                                        currentVodVideo = video;
                                        break;
                                    }
                                }
                                if(currentVodVideo != null){
                                    playChannel(currentVodVideo.channelId,PayFlagUtil.isPay(currentVodVideo.pay));
                                    return true;
                                }

                            }
                            showPayVideoBg(View.VISIBLE);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public PlayVideoView getPlayVideoView() {
        return playVideoView;
    }

    /**
     * For type 0 content, finds the highlight whose channelId matches the current media url and
     * caches it in currentVod; the scan is skipped while the cache still matches. Other types, or
     * no match, return the last cached value, which may be null.
     */
    public GameDetailBean.HighlightVideo getCurrentVodInfo() {
        if (playVideoView.getPlayViewType() == 0) {
            if (playVideoView.getmPlayinfoBean() != null
                    && highlightVideos != null && highlightVideos.size() > 0) {
                if (currentVod == null
                        || !currentVod.channelId.equals(playVideoView.getmPlayinfoBean().url)) {
                    for (GameDetailBean.HighlightVideo v : highlightVideos) {
                        if (v.channelId != null
                                && v.channelId.equals(playVideoView.getmPlayinfoBean().url)) {
                            currentVod = v;
                            break;
                        }
                    }
                }
            }
        }
        return currentVod;
    }

    /**
     * Inflates the player layout, prepares a hidden and unfocusable player, builds the tip text
     * and takes the user snapshot. initListeners and initFocusListeners need playVideoView, so
     * they run after the view lookups.
     */
    private void initViews() {
        IUserCenterService userCenter;
        getVip();
        LayoutInflater.from(getContext()).inflate(LayoutRes2.detail_video_view_layout, this, true);
        playVideoView = findViewById(ViewIdConstants.video_view);
        playVideoView.setShowToastJustOnce(true);
        // The player stays unfocusable and invisible until playback or full play makes it
        // otherwise; the frame itself takes focus in the embedded window.
        playVideoView.setFocusable(false);
        playVideoView.setVisibility(View.INVISIBLE);
        playVideoView.setPlaySource("" + 44);
        playVideoView.setFragment(detailFragment);
        payVideoBg = findViewById(ViewIdConstants.pay_video_bg);
        buyTipTextView = findViewById(ViewIdConstants.buy_tip_text_view);
        updateBuyTipLayout();
        fullScreenLayout = findViewById(ViewIdConstants.full_screen_layout);
        fullScreenTipView = findViewById(ViewIdConstants.full_screen_tip_view);
        Spannable spannable = getFullScreenTipText();
        fullScreenTipView.setText(spannable);
        // The full screen tip starts hidden; hideFullScreenTip and SafeHandler only ever hide it
        // further.
        fullScreenLayout.setVisibility(INVISIBLE);
        initListeners();
        userCenter = ARouter.getInstance().navigation(IUserCenterService.class);
        if(userCenter != null){
            userInfo = userCenter.getUserInfo();
        }
        initFocusListeners();
    }

    /**
     * Inflates the tag overlay and brings the video background to the front. Focus changes swap
     * the hint layouts and the shadow image, and a click reports a stat and asks the fragment for
     * full play.
     */
    private void initFocusListeners() {
        View tagLayout = LayoutInflater.from(getContext()).inflate(LayoutRes2.topic_videoview_tag, this, true);
        SizeUtil.getInstance(getContext()).scaleView(tagLayout);
        final View videoViewBg = findViewById(ViewIdConstants.video_view_bg);
        videoViewBg.bringToFront();
        final View tagView = findViewById(ViewIdConstants.tag_view);
        tagView.setVisibility(INVISIBLE);
        final View tagTitleView = findViewById(ViewIdConstants.tag_title_view);
        tagTitleView.setVisibility(View.GONE);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Any focus change swaps the full and small hint layouts to match fullPlay.
                fullPlayLayout.setVisibility(fullPlay ? VISIBLE : View.GONE);
                smallPlayLayout.setVisibility(!fullPlay ? VISIBLE : View.GONE);
                if (!fullPlay) {
                    // When unfocused, the title uses gradient text on a transparent button; when
                    // focused, plain text on a gradient background.
                    titleButton.setEnableGradientColor(!hasFocus);
                    titleButton.setBackgroundDrawable(getResources().getDrawable(
                            hasFocus ? SportsDrawables.bg_gradient_button : SportsDrawables.bg_transparent_button));
                }
                if (hasFocus && !fullPlay) {
                    tagView.setVisibility(View.VISIBLE);
                    videoViewBg.setVisibility(View.VISIBLE);
                    if (detailFragment != null && detailFragment.getView() != null) {
                        ImageView shadowBg = detailFragment.getView().findViewById(ViewIdConstants.shadow_bg);
                        // The shadow image is loaded through Glide only while the context is
                        // alive.
                        if (shadowBg != null && ContextAliveUtil.isContextAlive(getContext())) {
                            Glide.with(getContext()).load(Integer.valueOf(SportsDrawables.play_bg_focused)).into(shadowBg);
                        }
                    }
                } else {
                    videoViewBg.setVisibility(View.INVISIBLE);
                    tagView.setVisibility(View.INVISIBLE);
                    if (detailFragment != null && detailFragment.getView() != null) {
                        ImageView shadowBg = detailFragment.getView().findViewById(ViewIdConstants.shadow_bg);
                        if (shadowBg != null && ContextAliveUtil.isContextAlive(getContext())) {
                            Glide.with(getContext()).load(Integer.valueOf(SportsDrawables.play_bg)).into(shadowBg);
                        }
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> parmMap = new HashMap<String, String>();
                // play_id is the empty string while an error or the paywall is showing, and
                // currentId otherwise.
                parmMap.put("play_id", getPlayerStatusSA()!=null?getPlayerStatusSA():currentId);
                ClickStatReporter.sendPageClickEvent(getContext(),
                        "" + VideoInfo.cachedTimeText + "" + VideoInfo.cachedDisplayText, "", "", parmMap);
                if (detailFragment != null) {
                    detailFragment.onFullPlayClick();
                    // Lets the next setSmallPlay request focus back for this frame.
                    returnFocusNeeded = false;
                } else {
                    LogUtils2.logErrorTagged(TAG, "全屏播放-onClick---mDetailFragment == null");
                }
            }
        });
    }


    public int handleActivityResult(int requestCode, int resultCode, Intent data) {
        return playVideoView.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns "" when an error or the paywall is showing and null otherwise; the click handler
     * treats null as "use currentId".
     */
    private String getPlayerStatusSA(){
        if(getPlayVideoView().isErrorShowing){
           return "";
        }
        if(payVideoBg.getVisibility() == View.VISIBLE){
            return "";
        }
        return null;
    }

    /**
     * Wraps the OK button drawable, sized to its intrinsic bounds, in an ImageSpan for the full
     * screen tip text.
     */
    private Spannable getFullScreenTipText() {
        SpannableString spannableString = new SpannableString("");
        Drawable drawable = getResources().getDrawable(SportsDrawables.ok_button);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable);
        spannableString.setSpan(span, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Resets the play manager only if something is playing, so an idle player is left as it is.
     */
    public void stopIfPlaying() {
        if (playVideoView.isPlaying()) {
            getPlayVideoView().getPlayManager().onPlayReset();
        }
    }

    /**
     * When the user pressed OK, or the view is in full play, and the host is a TVDetailActivity
     * that is not stopped: with no media info it refreshes the detail page, otherwise it opens the
     * purchase page, and then sets waitingForPay for tryResumePlay. Otherwise, outside full play,
     * it shows the paywall; in full play without such an activity it does nothing.
     */
    private void handlePayOrFullPlay(boolean userClickCheck) {
        LogUtils2.logDebugTagged(TAG, "");
        if (userClickCheck || fullPlay) {
            if (activity != null && activity instanceof TVDetailActivity
                    && !((TVDetailActivity) activity).stopped) {
                if (playVideoView.getmPlayinfoBean() == null) {
                    ((TVDetailActivity)activity).refreshDetailPage();
                } else {
                    GoodsPayLauncher.startRecommendGoodsPay(activity,
                            playVideoView.getPlayId(), playVideoView.getSectionId(), 100);
                }
                waitingForPay = true;
                return;
            }
        }
        if (!fullPlay) {
            showPayVideoBg(View.VISIBLE);
        }
    }

    public boolean getFullPlay() {
        return fullPlay;
    }

    /**
     * Hands pause-time cleanup to the inner player without touching this view's flags.
     */
    public void suspendPlayer() {
        playVideoView.onPauseCleanup();
    }

    /**
     * Resumes the inner player and refreshes its loading animation.
     */
    public void refreshPlayer() {
        playVideoView.resumePlay();
        playVideoView.updateLoadingAnimation();
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangeListener listener) {
        visibilityListener = listener;
    }

    public void setOnFocusCleanListener(OnFocusCleanListener listener) {
        focusCleanListener = listener;
    }
    public void resetPlayManager(){
        getPlayVideoView().getPlayManager().resumePlay();
    }

    /**
     * Returns to the embedded window of 864x486 design units at the given margins. It clears the
     * background and padding, makes this frame focusable and the player not, tells listeners
     * false, and takes focus back if the last click opened full play.
     */
    public void setSmallPlay(int margLeft, int margTop) {
        // The hint views exist only after initBuyVipHint, so they are switched only when present.
        if (smallPlayLayout != null && fullPlayLayout != null && okButtonHint != null) {
            smallPlayLayout.setVisibility(View.VISIBLE);
            fullPlayLayout.setVisibility(View.GONE);
            okButtonHint.setVisibility(View.GONE);
        }
        // SizeUtil scales design units to the screen, so 864x486 keeps its 16:9 shape at any
        // resolution.
        int width = SizeUtil.getInstance(getContext()).scaleSize(864);
        int height = SizeUtil.getInstance(getContext()).scaleSize(486);

        LogUtils2.logDebugTagged(TAG, "SET SMALL PLAY");
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }
        if (smallLayoutParams == null) {
            smallLayoutParams = new FrameLayout.LayoutParams(width, height);
            smallLayoutParams.setMargins(margLeft, margTop, 0, 0);
        }

        setBackgroundResource(0);
        setPadding(0,0,0,0);
        setLayoutParams(smallLayoutParams);
        if (focusCleanListener != null) {
            focusCleanListener.onFocusClean();
        }
        setFocusable(true);
        playVideoView.setFocusable(false);
        fullPlay = false;
        floatMode = false;
        playVideoView.setmIsFullPlay(fullPlay);
        updateBuyTipLayout();
        playVideoView.updateLoadingAnimation();
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(false);
        }
        if (!returnFocusNeeded) {
            returnFocusNeeded = true;
            requestFocus();
        }
    }

    /**
     * Floats a window of 479x319 scaled units at the right edge; the left margin is the screen
     * width minus the window width, e.g. 1920 − 479 = 1441 if scaling leaves 479 unchanged. In
     * this mode neither the frame nor the player can take focus, and the video is padded inside
     * the float background image.
     */
    public void setSmallFloatPlay() {
        int width = SizeUtil.getInstance(getContext()).scaleSize(479);
        int height = SizeUtil.getInstance(getContext()).scaleSize(319);

        LogUtils2.logDebugTagged(TAG, "setSmallFloatPlay");
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }
        if (floatLayoutParams == null) {
            floatLayoutParams = new FrameLayout.LayoutParams(width, height);
            floatLayoutParams.setMargins((int)SportsApplication.screenWidthPx - width,0, 0, 0);
        }
        DrawableLoader.setBackgroundRes(this, SportsDrawables.common_video_float_bg);
        int paddingLeft = SizeUtil.getInstance(getContext()).scaleSize(59);
        int paddingTop = SizeUtil.getInstance(getContext()).scaleSize(12);
        int paddingBottom = SizeUtil.getInstance(getContext()).scaleSize(77);
        setPadding(paddingLeft,paddingTop,paddingTop,paddingBottom);
        setLayoutParams(floatLayoutParams);
        if (focusCleanListener != null) {
            focusCleanListener.onFocusClean();
        }
        setFocusable(false);
        playVideoView.setFocusable(false);
        fullPlay = false;
        floatMode = true;
        playVideoView.setmIsFullPlay(fullPlay);
        updateBuyTipLayout();
        playVideoView.updateLoadingAnimation();
    }

    /**
     * Returns "-1" while the player is hidden or no id has been set.
     */
    public String getCurrentVideoId() {
        if (playVideoView.getVisibility() == View.VISIBLE) {
            return currentId == null ? "-1" : currentId;
        }
        return "-1";
    }

    /**
     * Maps playType 0 to "1", 1 to "2", and anything else, including the initial -1, to "-1".
     */
    public String getCurrentVideoType() {
        switch (playType) {
            case 0:
                return "1";
            case 1:
                return "2";
            default:
                return "-1";
        }
    }

    /**
     * Like pausePlayback, but also resets the play manager after pausing it.
     */
    public void stopPlayback() {
        adCountingDown = false;
        setPause(true);
        pendingResume = false;
        playVideoView.onPauseCleanup();
        getPlayVideoView().getPlayManager().pause();
        getPlayVideoView().getPlayManager().onPlayReset();
    }

    /**
     * Pauses without a reset, so the player keeps its position.
     */
    public void pausePlayback() {
        adCountingDown = false;
        setPause(true);
        pendingResume = false;
        playVideoView.onPauseCleanup();
        getPlayVideoView().getPlayManager().pause();
    }

    public boolean isAdCountingDown() {
        return adCountingDown;
    }

    public boolean isPlaying() {
        return playVideoView.isPlaying();
    }

    public boolean isPayPending() {
        return pendingPayCheck;
    }

    /**
     * "Live" here means the player's isProtationMode flag, not playType.
     */
    public boolean isPlayingLive() {
        return playVideoView.isProtationMode();
    }

    /**
     * Runs the check on a max-priority thread and blocks the caller with join until it ends, so
     * the flag read afterwards is the one that thread wrote. Example: duration 100 and buffering
     * speed 85 differ by 15, which is more than 10, so the result is true.
     */
    public boolean checkTimeShifting() {
        timeShifting = false;
        timeShiftThread = new TimeShiftThread();
        timeShiftThread.setPriority(Thread.MAX_PRIORITY);
        timeShiftThread.start();
        try {
            timeShiftThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils2.logDebugTagged(TAG, "isTimeShifting = " + timeShifting);
        return timeShifting;
    }

    /**
     * Started once per checkTimeShifting. An exception from the player calls is printed and leaves
     * timeShifting false, as reset beforehand.
     */
    private class TimeShiftThread extends Thread {
        @Override
        public void run() {
            try {
                synchronized (timeShiftThread) {
                    int temp = getPlayVideoView().getPlayManager().getDuration() - getPlayVideoView().getPlayManager().getBufferingSpeed();
                    LogUtils2.logDebugTagged(TAG, "isTimeShifting--temp=" + temp);
                    timeShifting = Math.abs(temp) > 10 ? true : false;
                    timeShiftThread.notify();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes the buy tip for the current mode. Full play uses text 30, height 116, margins top 30
     * and right 250, and side padding 40; the embedded window uses 24, 86, -6, 100 and 30, all
     * scaled. Call it after fullPlay changes.
     */
    private void updateBuyTipLayout() {
        float textSize;
        int mHeight;
        int marginTop;
        int marginRight;
        int padingLeft, paddingRight;
        if (fullPlay) {
            textSize = SizeUtil.getInstance(getContext()).scaleSize(30);
            mHeight = SizeUtil.getInstance(getContext()).scaleSize(116);
            marginTop = SizeUtil.getInstance(getContext()).scaleSize(30);
            marginRight = SizeUtil.getInstance(getContext()).scaleSize(250);
            padingLeft = SizeUtil.getInstance(getContext()).scaleSize(40);
            paddingRight = SizeUtil.getInstance(getContext()).scaleSize(40);
        } else {
            textSize = SizeUtil.getInstance(getContext()).scaleSize(24);
            mHeight = SizeUtil.getInstance(getContext()).scaleSize(86);
            marginTop = SizeUtil.getInstance(getContext()).scaleSize(-6);
            marginRight = SizeUtil.getInstance(getContext()).scaleSize(100);
            padingLeft = SizeUtil.getInstance(getContext()).scaleSize(30);
            paddingRight = SizeUtil.getInstance(getContext()).scaleSize(30);
        }
        buyTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        buyTipTextView.setPadding(padingLeft, 0, paddingRight, 0);
        ViewGroup.MarginLayoutParams tipLayoutParams = (ViewGroup.MarginLayoutParams) buyTipTextView.getLayoutParams();
        tipLayoutParams.height = mHeight;
        tipLayoutParams.topMargin = marginTop;
        tipLayoutParams.rightMargin = marginRight;
        // The margins were changed on the existing params object, so a layout pass has to be
        // requested for them to take effect.
        buyTipTextView.requestLayout();
    }

    public void setBuyTIpText(String content) {
        buyTipTextView.setText(content);
    }

    /**
     * In full play, for paid content marked as not bought, the id is also validated so an invalid
     * one shows its error.
     */
    public void setVideoHasPayed(boolean isPayed) {
        playVideoView.setVideoHasPayed(isPayed);
        if (fullPlay && playVideoView.isPaid() && !isPayed) {
            checkPlayIdInvalid();
        }
    }

    /**
     * Compares the current user with the snapshot using equals. It returns true when a user
     * appears, disappears or differs, and replaces the snapshot; it returns false when both are
     * null or equal. Example: snapshot set and now signed out gives a null snapshot and true.
     */
    private boolean checkUserChanged() {
        IUserCenterService userCenter = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean tempUserInfo = null;
        if(null != userCenter){
            tempUserInfo = userCenter.getUserInfo();
        }

        if (userInfo != null) {
            if (tempUserInfo != null && tempUserInfo.equals(userInfo)) {
                return false;
            }
            userInfo = tempUserInfo;
            return true;
        } else if (tempUserInfo != null) {
            userInfo = tempUserInfo;
            return true;
        }
        return false;
    }

    public void setPlayInfoChangeListener(InfoChangeListener listener) {
        playVideoView.setPlayInfoChangeListener(listener);
    }

    public void setOnLiveNeedPayListener(PlayVideoView.OnLiveNeedPayListener listener) {
        playVideoView.setOnLiveNeedPayListener(listener);
    }

    public void setOnSwitchParallelGameListener(PlayVideoView.SwitchGameListener listener) {
        playVideoView.setSwitchParallelGameListener(listener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only centre and enter keys are inspected below; every other key goes straight to the
        // final dispatch.
        int keyCode = event.getKeyCode();
        if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode  || KeyEvent.KEYCODE_ENTER == keyCode ) {
            // While the purchase hint is visible, each release reports a click stat before any
            // other handling.
            if (buyVipHintLayout.getVisibility() == VISIBLE) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("", "");
                    params.put("", "直播详情-通用");
                    if (gameInfo != null) {
                        params.put("matchid", gameInfo.sdspMatchId);
                        params.put("sectionid", gameInfo.id);
                        params.put("matchstatus", MatchStatusUtil.getMatchStatus(gameInfo.lives));
                    } else {
                        params.put("matchid", null);
                        params.put("sectionid", null );
                        params.put("matchstatus", null);
                    }
                    StatisticsTracker.reportClick(getContext(), params, "");
                }
            }
                 //播放历史 非全屏
            if (getVideoType() == 0 && buyVipHintLayout.getVisibility() == VISIBLE && !fullPlay) {
                // Type 0 in the embedded window with the hint up: the press is consumed, and its
                // release starts the purchase flow as a user click.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyDownHandled = true;
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && keyDownHandled) {
                    if (getVideoType() == 1 && fullPlay && !playVideoView.isMenuShowing() && !playVideoView.isParallelScreenShowing()
                            && playVideoView.menuTimerEnabled) {
                        // 此状态下不处理
                    } else {
                        handlePayOrFullPlay(true);
                    }
                    keyDownHandled = false;
                    return true;
                }
            } else if (getVideoType() == 0 && fullPlay && !playVideoView.isMenuShowing()
                    && !playVideoView.isParallelScreenShowing() && playVideoView.menuTimerEnabled) {
                // Type 0 in full play, in isProtationMode, with an ad playing or an ad view
                // present: the release goes to handlePayOrFullPlay as a check not started by the
                // user.
                if (playVideoView.isProtationMode() &&  (playVideoView.adPlaying || playVideoView.adView != null) ) { // 广告或暂停广告
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        keyDownHandled = true;
                        return true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP && keyDownHandled) {
                        handlePayOrFullPlay(false);
                        keyDownHandled = false;
                        return true;
                    }
                }
            }
                 //直播 非全屏
            if (getVideoType() == 1 && buyVipHintLayout.getVisibility() == VISIBLE && !fullPlay) {
                // Type 1 in the embedded window with the hint up: same press-then-release purchase
                // flow as for type 0.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyDownHandled = true;
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP && keyDownHandled) {
                    handlePayOrFullPlay(true);
                    keyDownHandled = false;
                    return true;
                }
            } else if (getVideoType() == 1 && fullPlay && !playVideoView.isMenuShowing() && !playVideoView.isParallelScreenShowing()
                    && playVideoView.menuTimerEnabled) {
                // 直播全屏且未付费
                if (!playVideoView.isVideoHasPayed()) {
                    // Type 1 in full play, not bought, with the paywall up and a TVDetailActivity
                    // that is not stopped: the release opens the purchase page directly without
                    // setting waitingForPay.
                    if (payVideoBg != null && payVideoBg.getVisibility() == VISIBLE) {
                        if (activity != null && activity instanceof TVDetailActivity && !((TVDetailActivity) activity).stopped) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                keyDownHandled = true;
                                return true;
                            } else if (event.getAction() == KeyEvent.ACTION_UP && keyDownHandled) {
                                GoodsPayLauncher.startRecommendGoodsPay(activity, playVideoView.getPlayId(), playVideoView.getSectionId(), 100);
                                keyDownHandled = false;
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Keys not consumed above go to the inner player when its isFocusEnabled is set, and to
        // the frame otherwise.
        if (playVideoView.isFocusEnabled) {
            return playVideoView.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The inner player gets the first chance at key-up events; the frame only handles those it
        // declines.
        return playVideoView.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void showErrorMessage(String code, String msg, int errorSource) {
        playVideoView.showErrorMessage(code, msg, errorSource);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Listeners hear only about this frame's own visibility, not about ancestors being hidden.
        if (visibilityListener != null && this == changedView) {
            visibilityListener.onVisibilityChange(visibility);
        }
    }

    /**
     * Inflates the purchase hint over the whole frame and looks up its title button and its small,
     * full and OK hint views. The video background is brought to the front again afterwards so it
     * stays above the new hint layer.
     */
    public void initBuyVipHint() {
        buyVipHintLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                LayoutRes2.buy_vip_hint_layout, null);
        int smallViewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int smallViewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(smallViewWidth, smallViewHeight);
        addView(buyVipHintLayout, smallParams);

        titleButton = buyVipHintLayout.findViewById(ViewIdConstants.title_button);
        smallPlayLayout = buyVipHintLayout.findViewById(ViewIdConstants.pay_layout_small_play);
        fullPlayLayout = buyVipHintLayout.findViewById(ViewIdConstants.pay_layout_full_play);
        okButtonHint = buyVipHintLayout.findViewById(ViewIdConstants.ok_button_hint);
        View bgView = findViewById(ViewIdConstants.video_view_bg);
        bgView.bringToFront();
    }

    /**
     * Only gameInfo is kept. It must be set before playLive, getListVideoBean, setCurrentReport or
     * the auto-play-next callback run, since they read it directly.
     */
    public void setGameData(GameDetailBean.GameInfo gameInfo , GameDetailBean.MatchData topicData) {
        this.gameInfo = gameInfo;
    }

    /**
     * Sets the paywall's visibility, hides the hint layout of the mode that is not active, applies
     * the visibility to the active one, and shows or hides the whole hint layer. Each time it
     * becomes visible an exposure stat is reported, with empty match fields when gameInfo is
     * missing.
     */
    public void showPayVideoBg(int visibility) {
        LogUtils2.logDebugTagged(TAG, "showPayVideBG visibility = " + visibility);
        if(payVideoBg != null){
            payVideoBg.setVisibility(visibility);
            if (getFullPlay()) {
                smallPlayLayout.setVisibility(View.GONE);
            } else {
                fullPlayLayout.setVisibility(View.GONE);
            }
            (getFullPlay() ? fullPlayLayout : smallPlayLayout).setVisibility(visibility);
        }
        if (buyVipHintLayout != null) {
            buyVipHintLayout.setVisibility(visibility);
            if (visibility == VISIBLE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("", "");
                params.put("", "直播详情-通用");
                if (gameInfo != null) {
                    params.put("matchid", gameInfo.sdspMatchId);
                    params.put("sectionid", gameInfo.id);
                    params.put("matchstatus", MatchStatusUtil.getMatchStatus(gameInfo.lives));
                } else {
                    params.put("matchid", "");
                    params.put("sectionid", "");
                    params.put("matchstatus", "");
                }
                StatisticsTracker.reportExposure(getContext(), params, "");
            }
        }
    }

    public void setVideoType(int type) {
        playVideoView.setPlayViewType(type);
    }

    public int getVideoType() {
        return playVideoView.getPlayViewType();
    }

    /**
     * Starts highlight playback (type 0) of channelId. State is set at once, so callers see
     * currentId and playType immediately, while building the list and starting playback are posted
     * to the view's queue. needPayTips tells the player that the item is paid.
     */
    public void playChannel(final String channelId , final boolean needPayTips) {
        LogUtils2.logInfoTagged(TAG, "");
        lastPlayUrl = "";
        setPause(false);
        currentId = channelId;
        playType = 0;
        playVideoView.setmIsPay(needPayTips);
        playVideoView.setmIsFullPlay(fullPlay);
        playVideoView.setloadingTitle("");
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    pendingResume = true;
                    playVideoView.showErrorMessage(null, null, 0);
                    payVideoBg.setVisibility(View.GONE);
                    // The list is built only the first time or after setCurrentReport; otherwise
                    // the cached list is reused.
                    if (listVideo == null || reportUpdated) {
                        listVideo = getListVideoBean();
                        if(reportUpdated) {
                            reportUpdated = false;
                        }
                    }
                    playVideoView.setPlayViewType(0);
                    // With more than one item, playback starts at the entry whose url equals
                    // currentId, ignoring case, and falls back to the first entry. With one item
                    // or no list, currentId is played directly.
                    if (listVideo != null && listVideo.list != null && listVideo.list.size() > 1) {
                        SimpleVideoBean clickBean = null;
                        for (SimpleVideoBean demandBean : listVideo.list) {
                            if (demandBean.url != null && ((String) demandBean.url).equalsIgnoreCase(currentId)) {
                                clickBean = demandBean;
                                break;
                            }
                        }
                        playVideoView.playListItem(listVideo, clickBean == null ? listVideo.list.get(0) : clickBean, currentId, playType);
                    } else {
                        playVideoView.playVodList(currentId, listVideo);
                    }

                    // If the player already reports playing at this point, both this frame and the
                    // player are hidden; otherwise the player is shown.
                    if (isPlaying()) {
                        setVisibility(View.INVISIBLE);
                        playVideoView.setVisibility(View.INVISIBLE);
                    } else {
                        playVideoView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure while starting is logged and swallowed, so the caller is never
                    // told about it.
                    LogUtils2.logErrorTagged(TAG, "playVod error: " + e);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases this view's drawables before the normal detach runs.
        DrawableLoader.recycleDrawable(this);
        super.onDetachedFromWindow();
    }

    /**
     * Turns gameInfo.currentReport into a player list and stores the report in highlightVideos.
     * The id is random in 100000..999999: Math.random() in [0,1) times 9 plus 1 gives [1,10), and
     * times 100000 gives [100000,1000000) before the cast. Returns null when the report is missing
     * or empty.
     */
    @NonNull
    public ListVideoBean getListVideoBean() {
        List<SimpleVideoBean> videoBeanList = new ArrayList<SimpleVideoBean>();
        highlightVideos = gameInfo.currentReport;
        if (highlightVideos == null) {
            return null;
        }
        for (GameDetailBean.HighlightVideo hv : highlightVideos) {
            SimpleVideoBean sVBean = new SimpleVideoBean();
            sVBean.url =  hv.channelId;
            sVBean.title = hv.title;
            sVBean.coverUrl = hv.getPic();
            sVBean.img_payment_cornermark_url = hv.iconUrl;
            videoBeanList.add(sVBean);
        }
        if (videoBeanList.size() > 0) {
            ListVideoBean lvBean = new ListVideoBean();
            lvBean.vt = 22;
            lvBean.id = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
            lvBean.title = "";
            lvBean.list = videoBeanList;
            return lvBean;
        }
        return null;
    }

    /**
     * Starts live playback (type 1). Unlike playChannel it runs synchronously, and it reads
     * gameInfo.title and videoInfo.sdpMatchTime, so setGameData and setVideoInfo must be called
     * first.
     */
    public void playLive(String liveId, String sectionId, boolean needPayTips, String leagueId, String subLeagueId) {
        setPause(false);
        currentId = liveId;
        playType = 1;
        playVideoView.setmIsPay(needPayTips);
        playVideoView.setmIsFullPlay(fullPlay);
        playExtra1 = leagueId;
        playExtra2 = subLeagueId;
        pendingResume = true;
        playVideoView.showErrorMessage(null, null, 0);
        payVideoBg.setVisibility(View.GONE);
        playVideoView.setLoadingText(gameInfo.title,videoInfo != null ? videoInfo.commentator : "");
        playVideoView.playWithMatchInfo(currentId,sectionId,leagueId,subLeagueId, videoInfo.sdpMatchTime);
        playVideoView.setShowPlayToast(false);
        playVideoView.setVisibility(View.VISIBLE);
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Replaces the report on gameInfo and flags it, so the next playChannel and the auto-play-next
     * callback use the new list.
     */
    public void setCurrentReport(List<GameDetailBean.HighlightVideo> currentReport) {
        gameInfo.setCurrentReport(currentReport);
        reportUpdated = true;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public MediaPlayInfo getmPlayinfoBean() {
        return playVideoView.getmPlayinfoBean();
    }

    /**
     * Does nothing while the player is playing or paused. Otherwise, when currentId is not a
     * positive integer per ErrorMessages.isPositiveInt, it shows error 40303 with the id for type
     * 0, or 40302 for type 1 (the localized message for an empty id, else "liveId: " plus the id),
     * and makes the player visible.
     */
    public void checkPlayIdInvalid() {
        if (playVideoView.isPlayingOrPaused()) {
            LogUtils2.logInfoTagged(TAG,"checkPlayIdInvalid isPlayingOrPreparing: true");
            return;
        }
        if (!ErrorMessages.isPositiveInt(currentId)) {
            if (playType == 0) {
                ErrorMessages.showErrorCode(playVideoView,40303 , currentId + "");
            } else if (playType == 1) {
                if (TextUtils.isEmpty(currentId)) {
                    ErrorMessages.showErrorCode(playVideoView,40302 , getContext().getResources().getString(TextResourceIds.error_liveid_position_invalid));

                } else if (!ErrorMessages.isPositiveInt(currentId)) {
                    ErrorMessages.showErrorCode(playVideoView,40302 , "liveId: " + currentId);
                }
            }
            playVideoView.setVisibility(VISIBLE);
        }
    }

    /**
     * Loads the overlay picture centre-cropped at 864x486, with a disk-cached placeholder and a
     * fallback drawable on error. It is skipped when the context is gone or its activity is
     * finishing.
     */
    public void setTryImg(String imgUrl) {
        if (getContext() == null || (getContext() instanceof Activity && ((Activity)getContext()).isFinishing())) {
            return;
        }
        final RequestOptions options = new RequestOptions()
                .centerCrop().override(864, 486)
                .placeholder(ImageDiskCache.getInstance().getDefaultDrawable("DetailBackGround"))
                .error(SportsDrawables.video_price_bg);
        ImageLoader.loadImage(getContext(), imgUrl , payVideoBg , options);
    }

    /**
     * Resets the player and drops any pending hide-tip message with code 100.
     */
    public void clearPlayState() {
        getPlayVideoView().resetState();
         hideHandler.removeMessages(100);
    }

    /**
     * Expands to match the parent and records the original size on the first call only. It marks
     * the player scaled once, tells listeners true, hides the full screen tip and topView, and
     * moves focus from this frame to the inner player.
     */
    public void enterFullPlay() {
        int bottom, top, left, right;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if ((savedWidth == -1) || (savedHeight == -1)) {
            savedWidth = getWidth();
            savedHeight = getHeight();
            bottom = lp.bottomMargin;
            top = lp.topMargin;
            left = lp.leftMargin;
            right = lp.rightMargin;
        }
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(newParams);
        if (!scaled) {
            scaled = true;
            playVideoView.setmIsScaled(scaled);
        }
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(true);
        }
        fullPlay = true;
        floatMode = false;
        playVideoView.setmIsFullPlay(fullPlay);
        hideFullScreenTip();
        if (topView != null) {
            topView.setVisibility(View.INVISIBLE);
        }
        setFocusable(false);
        playVideoView.setFocusable(true);
        playVideoView.requestFocus();
        updateBuyTipLayout();
    }

    public void setPause(boolean isPause) {
        playVideoView.setPause(isPause);
    }

    private void hideFullScreenTip() {
        fullScreenLayout.setVisibility(GONE);
        hideHandler.removeMessages(100);
    }

    /**
     * True when the play manager reports it is prepared.
     */
    public boolean isPlayerReady() {
        return playVideoView.getPlayManager().isPrepared2();
    }

    /**
     * False before initBuyVipHint has run.
     */
    public boolean isBuyVipHintShowing(){
        return buyVipHintLayout != null && buyVipHintLayout.getVisibility() == VISIBLE;
    }

    public void setCurrentChannelId(String currentChannelId){
        LogUtils2.logWarn("setCurrentChannelId : channelId = " +currentChannelId);
        this.currentChannelId = currentChannelId;
    }

    interface VideoPlayErrorListener {
        void onVideoPlayError(String url);
    }

    public void setVideoPlayErrorListener(VideoPlayErrorListener videoPlayErrorListener) {
        this.videoPlayErrorListener = videoPlayErrorListener;
    }

    /**
     * True only when the user-center service returns a user who is a normal sports VIP or a super
     * VIP; a missing service or user gives false.
     */
    public boolean getVip() {
        IUserCenterService userCenter = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean tempUserInfo = null;
        if(null != userCenter){
            tempUserInfo = userCenter.getUserInfo();
        }
        return tempUserInfo != null && (tempUserInfo.isNormalSportsVip || tempUserInfo.isSuperVip());
    }

    /**
     * Also tells the fragment which view holds focus: this frame when focusable, null otherwise.
     * Every setFocusable call made during mode switches passes through here, which keeps the
     * fragment's record in step.
     */
    @Override
    public void setFocusable(boolean focusable) {
        LogUtils2.logDebugTagged(TAG,"DetailVideoView.this.setFocusable---focusable=" + focusable + ",mDetailFragment=" + detailFragment);
        if(detailFragment != null){
            detailFragment.setFocusedView(focusable ? this : null);
        }
        super.setFocusable(focusable);
    }


    /**
     * The title is mapped by LogoCoverUtil.getCoverType to the mark position and is also passed on
     * unchanged as the competition id.
     */
    public void setMarkViewPositionOfCompetition(String title) {
        LogUtils2.logInfoTagged(TAG,"epgCataTitle: " + title);
         playVideoView.setMarkViewPosition(LogoCoverUtil.getCoverType(title));
         playVideoView.setCompetitionId(title);
    }
}
