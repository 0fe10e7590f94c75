/*
 * Wraps a PlayVideoView in a home-screen frame that switches between a small embedded window and
 * full screen, shows a title bar over the video, and chooses what to play from a PlayParams
 * schedule. play() stores the params, queues RefreshHandler messages for the start and end times,
 * and applyPlayStatus picks between the scheduled id and the default course channel; the handler
 * switches content later when those times pass. Listeners on PlayVideoView keep the title current,
 * replay the scheduled id when playback ends, and validate the play id to log error codes. The
 * owner must forward host lifecycle calls, which clear or requeue pending messages and log watch
 * duration through homeKeyLog.
 */
package com.ixraren.tvsports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.zalnera.atv.player.view.widget.FocusFrameLayout;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.protocols.utils.SizeUtil;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.activity.home.HomeTempleBaseFragment;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.bip.BipOldHomeKeyLog;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * @Descrip 首页 PlayView 封装
 */

public class HomeVideoLayout extends FocusFrameLayout implements IMessageView {

    /**
     * Detached and re-added by setVisibility, so other code must not assume it is always a child
     * of this layout.
     */
    public PlayVideoView playVideoView;

    private TextView titleView;

    private View titleLayout;
    /**
     * Small-window geometry as passed in, before scaling; the back-key handler uses these to
     * restore the small window.
     */
    private int smallWidth;
    private int smallHeight;
    private int smallMarginLeft;
    private int smallMarginTop;
    private String playingTitle;
    private MediaPlayInfo mediaPlayInfo;
    /**
     * Time of the last back press that showed the exit toast; 0 makes the next press always show
     * the toast.
     */
    private long lastBackPressTime = 0L;
    private boolean fullPlay = false;
    /**
     * Guards the one-time scaling of the player in setFullPlay so repeated switches do not scale
     * it again.
     */
    private boolean scaled = false;
    /**
     * Captured the first time setFullPlay runs; after that, setSmallPlay reuses these params and
     * ignores the geometry it is given.
     */
    private FrameLayout.LayoutParams smallLayoutParams;
    private PlayParams playParams;
    /**
     * Status last applied through applyPlayStatus; resumePlayback and isStatusUnchanged compare it
     * with a freshly computed status.
     */
    private int playStatus;
    /**
     * True while the scheduled id is playing and false while the default course channel plays; the
     * completion and play-next listeners only replay when it is true.
     */
    private boolean vodPlaying;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs this view.
     */
    private Handler refreshHandler = new RefreshHandler(this);
    private BipOldHomeKeyLog.DurationTimer homeKeyLog;
    /**
     * Chooses which error-code family checkPlayId logs.
     */
    private boolean homeHost = true;
    /**
     * Error code set from outside; while it is non-zero, checkPlayId treats every check as a
     * failure and logs this code instead of its own.
     */
    private int errorCode = 0;
    /**
     * Hidden in full screen and shown again in small mode.
     */
    private View topView;

    public HomeVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_view_tvsports, this, true);
        playVideoView = (PlayVideoView) findViewById(R.id.video_view);
        homeKeyLog = new BipOldHomeKeyLog.DurationTimer();
        // The title layout is inflated after the video layout, so it is drawn above the player.
        LayoutInflater.from(getContext()).inflate(R.layout.home_video_title_layout, this, true);
        titleLayout = findViewById(R.id.title_layout);
        titleView = findViewById(R.id.title_view);

        initListeners();
    }

    @Override
    public void setErrorMsg(String errToast, String errMsg, int errCode){
        playVideoView.setErrorMsg(errToast, errMsg, errCode);
    }

    public void setHomeHost(boolean homeHost) {
        this.homeHost = homeHost;
    }

    public void setCurrentErrorCode(int code) {
        TLog.i("setCurrentErrorCode: " + code);
        this.errorCode = code;
    }

    /**
     * Called at the end of setSmallPlay after the small layout params are applied.
     */
    public interface FocusCleanListener {
        void onFocusClean();
    }

    private FocusCleanListener focusCleanListener;

    public void setOnFocusCleanListener(FocusCleanListener l) {
        focusCleanListener = l;
    }

    public HomeVideoLayout(Context context) {
        this(context, null);
    }

    public HomeVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Removing the player while hidden and re-adding it at index 0 keeps it beneath the title
     * layout when it comes back.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility != INVISIBLE && visibility != GONE) {
            if (indexOfChild(playVideoView) < 0) {
                addView(playVideoView, 0);
            }
        } else {
            if (indexOfChild(playVideoView) > -1) {
                removeView(playVideoView);
            }
        }
        TLog.d("HomeVideoLayout---", "HomeVideoLayout visibility = " + visibility);
        TLog.d("HomeVideoLayout---", "PlayView visibility = " + playVideoView.getVisibility());
    }

    private void initListeners() {
        // Handles keys that reach the player in full screen: a confirmed double back press returns
        // to the small window with the saved geometry.
        playVideoView.setSizeChangedListener(new OnSizeChangedListener() {
            @Override
            public void handleKeyEvent(KeyEvent event) {
                TLog.i("key event: " + event);
                // The first press only shows the toast; the branch runs only on a second press
                // within two seconds.
                if (handleBackPress()) {
                    BipOldHomeKeyLog.logPlayDuration(homeKeyLog, BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_LARGE_SCREEN);
                    if (titleLayout.getVisibility() == View.VISIBLE) {
                        TLog.i("title view is visible in full screen! isFullPlay:" + fullPlay + ", title:" + titleView.getText());
                    }
                    setSmallPlay(smallMarginLeft, smallMarginTop, smallWidth, smallHeight);
                    // 切换成小屏
                    if (DeviceUtil.isNewHome( )) {
                        // Under the new home the context must be a HomeActivity, or this cast
                        // throws.
                        HomeActivity context = (HomeActivity) getContext();
                        context.setScrollLocked(false);
                        // 全屏页隐藏
                        if (context.isFullScreenFlag()) {
                            context.updateDefaultFragment((HomeTempleBaseFragment) null);
                            context.setFullScreenFlag(false);
                        }
                    }
                    // Clearing the time makes the next exit from full screen need two presses
                    // again.
                    lastBackPressTime = 0L;
                }
            }
        });

        playVideoView.setPlayInfoChangeListener(new PlayVideoView.PlayInfoChangeListener() {
            @Override
            public void onLoadingInfoChanged(LoadingVideoInfo loadingVideoInfo) {
                super.onLoadingInfoChanged(loadingVideoInfo);
                // Nothing happens until play() has set params.
                if (playParams != null) {
                    // For status 12 with a mapped type other than 1, the scheduled title wins;
                    // otherwise the loading info title is used, or an empty string when that info
                    // is null.
                    if (playParams.getPlayStatus( ) == 12 && playParams.getPlayType( ) != 1) {
                        playingTitle = playParams.title;
                    } else {
                        playingTitle = loadingVideoInfo != null ? loadingVideoInfo.title : "";
                    }
                    // Posted to the title view so the text is set on its UI thread.
                    titleView.post(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(playingTitle);
                        }
                    });
                    TLog.i("TAG_PLAYER", "onPlayInfoChange: " + playVideoView.hasCollection() + ", mPlayingVideoTitle: " + playingTitle);
                }

            }

            @Override
            public void onPlayInfoChanged(VideoProps videoProps) {
                super.onPlayInfoChanged(videoProps);
                if (playParams != null && playParams.getPlayType( ) == 2) {
                    // Cached only for mapped type 2; checkPlayId prefers the id inside it over the
                    // scheduled id.
                    mediaPlayInfo = videoProps.mediaPlayInfo.get( );
                }
            }
        });

        playVideoView.setPlayerStatusCallBacks(new PlayerStatusCallbackAdapter( ) {
            @Override
            public void onStatus(int type, MediaPlayInfo mediaPlayInfo) {
                // On status type 8 for a single video in view type 0, the same scheduled id is
                // started again; collections are handled by the play-next listener instead.
                if (vodPlaying && playVideoView.viewType == 0 && type == 8) {
                    if (!playVideoView.hasCollection()) {
                        if (playParams != null) {
                            TLog.i("TAG_PLAYER", "onCompletion: vod play end");
                            playInner("" + playParams.playId, playParams.getPlayType( ));
                        }
                    }
                }
                // Status type 2 clears the title and validates the current play id.
                if (type == 2) {
                    titleView.post(new Runnable( ) {
                        @Override
                        public void run() {
                            titleView.setText("");
                        }
                    });
                    checkPlayId();
                }
                super.onStatus(type, mediaPlayInfo);
            }
        });

        playVideoView.setAutoPlayNextListener(new PlayVideoView.AutoPlayNextListener( ) {
            @Override
            public void onPlayNext(SimpleVideoBean simpleVideoBean) {
                super.onPlayNext(simpleVideoBean);
                // A null next video ends a collection, so the scheduled id is restarted through a
                // post on this view.
                if (vodPlaying && playVideoView.viewType == 0) {
                    if (playVideoView.hasCollection()) {
                        if (simpleVideoBean == null) {
                            if (playParams != null) {
                                TLog.i("TAG_PLAYER", "onPlayNextVideo: collection play end");
                                post(new Runnable( ) {
                                    @Override
                                    public void run() {
                                        playInner("" + playParams.playId, playParams.getPlayType( ));
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the resolved play id is a positive integer and no external error code
     * is set; it returns false without logging while the player is busy or when no params exist.
     */
    private boolean checkPlayId() {
        boolean playSuccess = false;
        // handle playId invalid
        if (playVideoView.isPlayerBusy( )) {
            TLog.i("TAG_PLAYER", "checkPlayIdInvalid isPlayingOrPreparing: true");
            return playSuccess;
        }

        String playId;
        int playType;
        // Local code that shadows the field; it stays -1 for a raw play type other than 1, 2 or 4.
        int errorCode = -1;
        if (playParams == null) {
            return playSuccess;
        } else {
            playType = playParams.playType;
        }

        // 获取正确的playId
        if (playParams.getPlayType( ) == 2 && mediaPlayInfo != null && mediaPlayInfo.playObj != null) {
            playId = mediaPlayInfo.playObj.id;
            TLog.d("TAG_PLAYER", "user mPlayInfoBean, playId:" + playId + ", playParams:" + playParams.toString());
        } else {
            playId = playParams.playId + "";
        }

        if (homeHost) {
            // The switch uses the raw playType field, not getPlayType(); for example raw type 4
            // gives 20203 here and 40504 when homeHost is false.
            switch (playType) {
                case 1:
                    errorCode = 20201;
                    break;
                case 2:
                    errorCode = 20202;
                    break;
                case 4:
                    errorCode = 20203;
                    break;
            }
        } else {
            switch (playType) {
                case 1:
                    errorCode = 40502;
                    break;
                case 2:
                    errorCode = 40503;
                    break;
                case 4:
                    errorCode = 40504;
                    break;
            }
        }
        // Example: homeHost false, raw type 4, playId "0" fails the check and logs 40504 with
        // detail "id: 0"; with the field set to a non-zero code, that code is logged with no
        // detail.
        if (ErrorCodeLogUtil.checkPositiveInt(playId) && this.errorCode == 0) {
            playSuccess = true;
        } else {
            ErrorCodeLogUtil.log(this,this.errorCode != 0 ? this.errorCode : errorCode, this.errorCode != 0 ? null : String.format(Locale.US, "id: %s", playId));
            // A failed check forces the layout visible.
            setVisibility(View.VISIBLE);
        }

        return playSuccess;
    }

    public void setTitleSelected(boolean selected) {
        titleView.setSelected(selected);
    }

    public void showTitle() {
        // In full screen the title stays hidden.
        if (!isFullPlay()) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitle() {
        // INVISIBLE keeps the title's space in the layout.
        titleLayout.setVisibility(View.INVISIBLE);
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    /**
     * 是否全屏播放
     */
    public boolean isFullPlay() {
        return fullPlay;
    }

    public void play(PlayParams playParams) {
        play(playParams, false);
    }

    /**
     * A null argument is ignored; equal params are skipped only when fr is false and the player
     * reports status 5.
     */
    public void play(PlayParams playParams, boolean fr) {
        TLog.d("TAG_PLAYER", "play start, forceRefresh : " + fr + ", isPlaying() : " + isMediaPlaying( ));
        if (playParams == null) {
            return;
        }
        if (playParams.equals(this.playParams) && !fr && isMediaPlaying()) {
            TLog.i("TAG_PLAYER", "play same play param");
            return;
        }
        this.playParams = playParams;
        // Old messages are cleared before the new ones are queued so a previous schedule cannot
        // switch content later.
        refreshHandler.removeCallbacksAndMessages(null);
        TLog.i("TAG_PLAYER", "play playParams : " + this.playParams);
        // Computed once from the current clock and used for both scheduling and playback.
        playStatus = this.playParams.getPlayStatus();
        TLog.i("TAG_PLAYER", "play mCurrentPlayStatus : " + playStatus);
        scheduleRefresh(playStatus);
        applyPlayStatus(playStatus);
        homeKeyLog.setStartTime(System.currentTimeMillis());
        TLog.d("TAG_PLAYER", "play end");
    }

    /**
     * Queues what 0 at the start time and what 1 at the end time; other statuses queue nothing.
     */
    private void scheduleRefresh(int playStatus) {
        // The current time is adjusted by the offset from CacheUtil before delays are derived.
        long current = System.currentTimeMillis() + CacheUtil.getTimePad();
        long startDelayTime;
        long endDelayTime;
        switch (playStatus) {
            // Case 11 falls through into 12, so it queues both messages. Example: start 1,800,000
            // ms and end 9,000,000 ms after the adjusted time give those two delays; a past time
            // gives a negative delay, which Handler treats as 0.
            case 11:
                startDelayTime = (playParams.getStartMillis()-current);
                TLog.i("TAG_PLAYER", "sendRefreshMsg: startDelayTime:" + startDelayTime);
                refreshHandler.sendEmptyMessageDelayed(0, startDelayTime);
            case 12:
                endDelayTime = (playParams.getEndMillis()-current);
                TLog.i("TAG_PLAYER", "sendRefreshMsg: endDelayTime:" + endDelayTime);
                refreshHandler.sendEmptyMessageDelayed(1, endDelayTime);
                break;
        }
    }

    private void applyPlayStatus(int playStatus) {
        // The previous error message is cleared first, even for statuses that start nothing.
        playVideoView.setErrorMsg(null, null, 0);
        switch (playStatus) {
            case 11:
            case 13:
                playVideoView.setShowPlayGuideInfo(true);
                // Mapped type 1 plays the scheduled id as a channel and leaves vodPlaying as it
                // was; any other type plays the default course id as a channel.
                if (playParams.getPlayType( ) == 1) {
                    // 进入轮播直播，有时间段轮播
                    TLog.i("TAG_PLAYER", "status look back: carouse");
                    playInner("" + playParams.playId, 1);
                } else {
                    // 进入轮播直播，无时间段轮播
                    TLog.i("TAG_PLAYER", "status look back: default");
                    playInner( "" + playParams.defaultCourseId, 1); // it's a carouse
                    vodPlaying = false;
                }
                break;
            case 12:
                TLog.i("TAG_PLAYER", "playing, id:" + playParams.playId + ", type: " +  playParams.getPlayType( ));
                // Status 12 plays the scheduled id with its mapped type.
                playInner( "" + playParams.playId, playParams.getPlayType( ));
                vodPlaying = true;
                break;
        }
    }

    /**
     * Mapped type 0 starts a default vod, 1 a channel, 2 a live stream with the schedule's title
     * and times; other values start nothing.
     */
    private void playInner(String playId, int type) {
        TLog.i("TAG_PLAYER", "playInner, playId:  " + playId + ", playType: " + type);
        // The full-play flag is synced before each start.
        playVideoView.setmIsFullPlay(fullPlay);
        switch (type) {
            case 0:
                playVideoView.playVodDefault(playId);
                break;
            case 1:
                playVideoView.playChannel(playId);
                break;
            case 2:
                playVideoView.setShowPlayToast(false);
                // Reads playParams, so this branch needs params to be set.
                playVideoView.setloadingTitle(playParams.title);
                playVideoView.playLive(playId, null, playParams.startTime, playParams.endTime);
                break;
        }
    }

    public PlayParams getPlayParams() {
        return playParams;
    }

    public boolean isStatusUnchanged() {
        // False when no params are set or when the clock has moved the params into another status
        // since the last apply.
        return playParams != null && playParams.getPlayStatus() == playStatus;
    }

    /**
     * Requeues the schedule messages that onHostPause cleared; calling it again without a pause
     * queues duplicate messages.
     */
    public void onHostResume() {
        TLog.d("TAG_PLAYER", "HomeVideoView onResume");
        if(playParams != null){
            scheduleRefresh(playParams.getPlayStatus());
        }
        homeKeyLog.setStartTime(System.currentTimeMillis());
    }

    public void resumePlayback() {
        TLog.d("TAG_PLAYER", "HomeVideoView resume start isPlaying:" + isMediaPlaying( ));
        if (playParams != null) {
            int playStatus = playParams.getPlayStatus( );
            // A changed status is applied as a fresh start; otherwise the existing player is
            // restarted.
            if (playStatus != this.playStatus) {
                TLog.i("TAG_PLAYER", "HomeVideoView resume: new status");
                this.playStatus = playStatus;
                applyPlayStatus(this.playStatus);
            } else {
                playVideoView.setStatisticsParams( );
                OTTPlayerManager.onRestart(playVideoView);
            }
        }
        TLog.d("TAG_PLAYER", "HomeVideoView resume end");
    }

    /**
     * Clears pending switches and logs the duration under the current mode before notifying the
     * player.
     */
    public void onHostPause() {
        TLog.d("TAG_PLAYER", "HomeVideoView onPause");
        refreshHandler.removeCallbacksAndMessages(null);
        if (isFullPlay()) {
            BipOldHomeKeyLog.logPlayDuration(homeKeyLog, BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_LARGE_SCREEN);
        } else {
            BipOldHomeKeyLog.logPlayDuration(homeKeyLog, BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_SMALL_SCREEN);
        }
        playVideoView.onHomePressed();
    }

    public void pausePlayback() {
        TLog.d("TAG_PLAYER", "HomeVideoView pause start");
        // Pause is sent before stop.
        OTTPlayerManager.onPause(playVideoView);
        OTTPlayerManager.onStop(playVideoView);
        TLog.d("TAG_PLAYER", "HomeVideoView pause end");
    }

    public void onHostDestroy() {
        TLog.d("TAG_PLAYER", "HomeVideoView onDestroy");
        refreshHandler.removeCallbacksAndMessages(null);
        // Always logged as small-screen duration, whatever the current mode.
        BipOldHomeKeyLog.logPlayDuration(homeKeyLog, BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_SMALL_SCREEN);
    }

    /**
     * 设置全屏播放
     */
    public void setFullPlay() {
        TLog.d("TAG_PLAYER", "HomeVideoView setFullPlay start");
        playVideoView.setShowPlayGuideInfo(true);
        // The play toast is shown only when loading is hidden, the ad has finished, and the player
        // status is at least 4.
        if (!playVideoView.isLoadingShow() && playVideoView.isAdFinished() && playVideoView.getPlayerStatus( ) >= 4) {
            playVideoView.startPlayToast();
        }
        // The small params must be captured before they are replaced with MATCH_PARENT below.
        if (smallLayoutParams == null) {
            smallLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        }
        hideTitle();
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!scaled) {
            scaled = true;
            SizeUtil.resetViewWithScale(playVideoView, SizeUtil.screenWidthScale);
            playVideoView.setmIsScaled(true);
        }
        fullPlay = true;
        playVideoView.setmIsFullPlay(fullPlay);

        // Key interception is turned off so the player handles keys in full screen.
        playVideoView.setInterceptKeyEvent(false);
        if (topView != null) {
            topView.setVisibility(INVISIBLE);
        }
        playVideoView.requestFocus();
        // Closes the small-screen duration and records the switch, then the timer restarts for
        // full screen.
        BipOldHomeKeyLog.logPlayDurationSwitch(
                homeKeyLog,
                BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_SMALL_SCREEN,
                BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_FROM_SMALL_TO_LARGE_SCREEN
        );
        homeKeyLog.setStartTime(System.currentTimeMillis());
        TLog.d("TAG_PLAYER", "HomeVideoView setFullPlay end");
    }

    /**
     * 设置小屏播放
     */
    public void setSmallPlay(int marginLeft, int marginTop, int viewWidth, int viewHeight) {
        TLog.d("TAG_PLAYER", "HomeVideoView setSmallPlay start");
        // Raw values are stored for later restores; only the local copies are scaled.
        smallMarginLeft = marginLeft;
        smallMarginTop = marginTop;
        smallWidth = viewWidth;
        smallHeight = viewHeight;
        marginLeft = com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scaleSize(smallMarginLeft);
        marginTop = com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scaleSize(smallMarginTop);
        viewWidth = com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scaleSize(smallWidth);
        viewHeight = com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scaleSize(smallHeight);

        playVideoView.setInterceptKeyEvent(true);
        TLog.d("TAG_PLAYER", "SET SMALL PLAY");
        if (topView != null) {
            topView.setVisibility(VISIBLE);
        }

        FrameLayout.LayoutParams params;
        // The computed params are used only if setFullPlay has never captured any.
        if (smallLayoutParams == null) {
            params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            params.setMargins(marginLeft, marginTop, 0, 0);
        } else {
            params = smallLayoutParams;
        }
        setLayoutParams(params);
        if (focusCleanListener != null) {
            focusCleanListener.onFocusClean();
        }

        // The mode flag is cleared before showTitle, which only shows the title when not in full
        // screen.
        fullPlay = false;
        playVideoView.setmIsFullPlay(fullPlay);

        homeKeyLog.setStartTime(System.currentTimeMillis( ));
        showTitle();
        TLog.d("TAG_PLAYER", "HomeVideoView setSmallPlay end");
    }

    public boolean handleBackPress() {
        boolean result = false;
        // Example: with the time at 0, a press at 10,000 ms shows the toast and records 10,000; a
        // press at 11,500 ms is 1,500 apart and returns true.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            TVSportsUtils.showErrorToast(getContext(), TVSportsUtils.getString(getContext(), R.string.press_again_to_exit), Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            playVideoView.cancelGuideAnimation();
            result = true;
        }
        return result;
    }

    public boolean isMediaPlaying() {
        // Playing means the manager reports status 5 for this player.
        return OTTPlayerManager.getMediaPlayerStatus(playVideoView) == 5;
    }

    public boolean adjustVolumeResult(int requestCode, int resultCode, Intent data) {
        return playVideoView.adjustVolumeResult(requestCode, resultCode, data);
    }

    /**
     * Schedule of one item; equals and hashCode cover all six fields, so play() skips only a fully
     * identical schedule.
     */
    public static class PlayParams {
        int playId;
        int playType;
        String startTime;
        String endTime;
        int defaultCourseId;
        String title;

        @Override
        public String toString() {
            return ("PlayParams{" +
                    "playId=" + playId +
                    ", playType=" + playType +
                    ", playStartTime='" + startTime + '\'' +
                    ", playEndTime='" + endTime + '\'' +
                    ", defaultCoruseId=" + defaultCourseId +
                    ", title='" + title + '\'' +
                    '}');
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            PlayParams that = (PlayParams) o;

            if (playId != that.playId) {
                return false;
            }
            if (playType != that.playType) {
                return false;
            }
            if (defaultCourseId != that.defaultCourseId) {
                return false;
            }
            if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null) {
                return false;
            }
            if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null) {
                return false;
            }
            return title != null ? title.equals(that.title) : that.title == null;

        }

        @Override
        public int hashCode() {
            int result = playId;
            result = 31 * result + playType;
            result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
            result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
            result = 31 * result + defaultCourseId;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            return result;
        }

        /**
         * Parses with pattern yyyy-MM-dd HH:mm:ss; the builder pads shorter values to fit it.
         */
        public long getStartMillis() {
            return DateUtils2.parseToMillis(startTime, "yyyy-MM-dd HH:mm:ss");
        }

        public long getEndMillis() {
            return DateUtils2.parseToMillis(endTime, "yyyy-MM-dd HH:mm:ss");
        }

        /**
         * Maps raw types to playInner types: 4 to 1, 1 to 2, and every other value, including 2,
         * to 0.
         */
        public int getPlayType() {
            int type = 0;
            switch (playType) {
                case 4:
                    type = 1;
                    break;
                case 1:
                    type = 2;
                    break;
            }
            return type;
        }

        /**
         * Read from the current clock on each call, so two calls can return different statuses.
         */
        public int getPlayStatus() {
            return MatchStatusUtil.getMatchStatus(getStartMillis(), getEndMillis());
        }

        private PlayParams(PlayParamsBuilder builder) {
            playId = builder.playId;
            playType = builder.playType;
            startTime = builder.startTime;
            endTime = builder.endTime;
            defaultCourseId = builder.defaultCourseId;
            title = builder.title;
        }

        /**
         * Builds PlayParams; unset ints stay 0 and unset strings stay null.
         */
        public static final class PlayParamsBuilder {
            private int playId;
            private int playType;
            private String startTime;
            private String endTime;
            private int defaultCourseId;
            private String title;

            public PlayParamsBuilder setPlayId(int playId) {
                this.playId = playId;
                return this;
            }

            public PlayParamsBuilder setPlayType(int playType) {
                this.playType = playType;
                return this;
            }

            public PlayParamsBuilder setStartTime(String startTime) {
                this.startTime = startTime;
                // A 16-character value in the form yyyy-MM-dd HH:mm gains ":00"; a null argument
                // throws NullPointerException.
                this.startTime = (this.startTime.length() == 16) ? (this.startTime + ":00") : this.startTime;
                return this;
            }

            public PlayParamsBuilder setEndTime(String endTime) {
                this.endTime = endTime;
                this.endTime = endTime;
                this.endTime = (this.endTime.length() == 16) ? (this.endTime + ":00") : this.endTime;
                return this;
            }

            public PlayParamsBuilder setDefaultCourseId(int defaultCourseId) {
                this.defaultCourseId = defaultCourseId;
                return this;
            }

            public PlayParams build() {
                return new PlayParams(this);
            }

            public PlayParamsBuilder setTitle(String title) {
                this.title = title;
                return this;
            }
        }
    }

    /**
     * Holds the layout weakly so queued delayed messages do not keep the view alive.
     */
    private static class RefreshHandler extends Handler{
        private final WeakReference<HomeVideoLayout> layoutRef;
        RefreshHandler(HomeVideoLayout layout){
            layoutRef = new WeakReference<>(layout);
        }
        @Override
        public void handleMessage(Message msg) {
            HomeVideoLayout layout = layoutRef.get();
            // The layout read above is used after this check; reset() clears the queue before
            // nulling params, so messages do not run with null params.
            if(layoutRef.get() != null){
                switch(msg.what){
                    // Start time reached: play the scheduled id with its mapped type.
                    case 0:
                        TLog.i("handleMessage: start");
                        layout.playInner( ""+ layout.playParams.playId, layout.playParams.getPlayType());
                        layout.vodPlaying = true;
                        break;
                    case 1:
                        // End time reached: return to the default course as a channel.
                        layout.playInner( "" + layout.playParams.defaultCourseId, 1);
                        layout.vodPlaying = false;
                        TLog.i("handleMessage: end");
                        break;
                }
            }
        }
    }

    public PlayVideoView getVideoView() {
        return playVideoView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        // While the parallel screen shows, back is consumed on both down and up but handled only
        // on up, and center returns false without reaching the children.
        if(playVideoView.isParallelScreenShow()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    handleBackKey();
                }
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                return false;
            }
        }
        ret = super.dispatchKeyEvent(event);
        TLog.d("TAG_KEY_EVENT", "HomeVideoLayout, dispatchKeyEvent: " + ret +", hasFocus(): " + hasFocus());
        return ret;
    }

    public boolean handleBackKey(){
        return playVideoView.handleBackKey();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player gets the key first; the frame handles it only if the player does not.
        return playVideoView.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    public void onHostStart() {
        playVideoView.setDelayHideParallel();
    }

    public void onHostStop() {
        playVideoView.hideParallelScreen();
    }

    /**
     * Clears pending messages before nulling params, so the next play() is never skipped as a
     * repeat and resumePlayback does nothing.
     */
    public void reset() {
        refreshHandler.removeCallbacksAndMessages(null);
        playParams = null;
        playStatus = 0;
    }
}
