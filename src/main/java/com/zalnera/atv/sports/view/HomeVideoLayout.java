/*
 * Hosts a video player inside a focusable frame, moves it between a small window and full screen,
 * and decides what to play from a PlayParams time window. The play methods store the params,
 * derive a status from the start and end times, start playback through playByStatus and playInner,
 * and call sendRefreshMsg so that PlayHandler switches streams when the window opens or closes.
 * onPauseView, onDestroyView and reset cancel those pending switches; onResumeView schedules them
 * again. setVisibility detaches the player child when the layout is hidden and re-adds it
 * underneath the title and operation-image overlays when it is shown.
 */
package com.zalnera.atv.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.view.widget.FocusFrameLayout;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.bip.BipOldHomeKeyLog;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.factory.HomeCarouseHistoryFactory;
import com.ixraren.ottplayer.protocols.utils.SizeUtil;

import java.lang.ref.WeakReference;

public class HomeVideoLayout extends FocusFrameLayout implements OnSelectionListener {
    
    private static final String TAG = "HomeVideoLayout";
    /**
     * Message codes for PlayHandler, posted with delays by sendRefreshMsg.
     */
    private final static int REFRESH_PLAY_START_MSG = 0;
    private final static int REFRESH_PLAY_END_MSG = 1;

    /**
     * True from setFullScreenPlay until setSmallPlay. playInner passes it to the player before
     * each start.
     */
    private boolean fullPlay = false;
    /**
     * Set on the first full-screen switch so the scale is applied once. Nothing in this class
     * resets it.
     */
    private boolean scaled = false;
    /**
     * Set to true when the start message fires and back to false when the end message fires.
     */
    private boolean refreshPending;
    /**
     * Status captured when playback last started. isSameStatus and resumePlayback compare it with
     * a freshly computed status to detect that the time window has moved on.
     */
    private int playStatus;
    private OnFocusCleanListener focusCleanListener;
    public PlayVideoView videoView;
    private BipOldHomeKeyLog.DurationTimer bipLog;
    /**
     * Layout params captured just before the first full-screen switch. setSmallPlay restores them
     * in preference to its own arguments until clearSavedLayoutParams drops them.
     */
    private FrameLayout.LayoutParams savedLayoutParams;
    private View titleLayout;
    private TextView titleView;
    private PlayParams playParams;
    private View topView;
    private Handler handler;
    private int smallLeft;
    private int smallTop;
    private int smallWidth;
    private int smallHeight;
    private boolean homeHost;
    /**
     * When both pageId and pageType are non-empty, carousel playback goes through playWithParams.
     * play() clears them and playWithTags sets them.
     */
    private String pageId;
    private String pageType;
    private View operationImageLayout;
    private AsyncImageView operationImageView;

    /**
     * Holds the layout only through a weak reference, so delayed messages do not keep it alive. A
     * message that arrives after the layout has been collected is dropped.
     */
    private static class PlayHandler extends Handler {

        private final WeakReference<HomeVideoLayout> layoutRef;

        PlayHandler(HomeVideoLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            final HomeVideoLayout layout = layoutRef.get();
            if (layoutRef.get() == null) {
                return;
            }

            switch (msg.what) {
                // Start message: the window has opened, so the item itself plays with its mapped
                // type.
                case REFRESH_PLAY_START_MSG:
                    LogUtils2.logWarn("handleMessage: start");
                    layout.playInner("" + layout.playParams.playId, layout.playParams.getPlayType());
                    layout.refreshPending = true;
                    break;
                // End message: playback falls back to the default carousel id as type 2.
                case REFRESH_PLAY_END_MSG:
                    layout.playInner("" + layout.playParams.defaultCarouselId, 2);
                    layout.refreshPending = false;
                    LogUtils2.logWarn("handleMessage: end");
                    break;
            }
        }
    }

    public HomeVideoLayout(Context context) {
        this(context, null);
    }

    public HomeVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created first so that sendRefreshMsg and every removeCallbacksAndMessages call always
        // have a handler.
        handler = new PlayHandler(this);

        // The player view is inflated first. In a FrameLayout, later children draw above earlier
        // ones, so the title and operation-image layouts inflated below sit on top of the video.
        LayoutInflater.from(context).inflate(LayoutRes2.video_view, this, true);

        videoView = (PlayVideoView) findViewById(ViewIdConstants.video_view);
        bipLog = new BipOldHomeKeyLog.DurationTimer();

        new HomeCarouseHistoryFactory(context);

        LayoutInflater.from(getContext()).inflate(LayoutRes2.home_video_title_layout, this, true);
        titleLayout = findViewById(ViewIdConstants.title_layout);
        titleView = (TextView) findViewById(ViewIdConstants.title_view);
        initViews();

        LayoutInflater.from(getContext()).inflate(LayoutRes2.home_video_operation_image_layout, this, true);
        operationImageLayout = findViewById(ViewIdConstants.operation_image_layout);
        operationImageView = (AsyncImageView) findViewById(ViewIdConstants.operation_image_view);
    }

    /**
     * @see View#setVisibility(int)
     */
    @Override
    @SuppressLint("WrongConstant")
    public void setVisibility(int visibility) {
        // Only VISIBLE is passed to super. For GONE or INVISIBLE the layout keeps its own
        // visibility, and hiding is done by detaching the player and hiding the overlays.
        if (visibility == View.VISIBLE) {
            super.setVisibility(visibility);
            showTitleIfNeeded();
        }

        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // Detaching the player stops it from drawing while the layout stays in place.
            if (indexOfChild(videoView) > -1) {
                removeView(videoView);
            }
            updateOperationImage(View.INVISIBLE, "");
            hideTitleLayout();
            setTitleSelected(false);
        } else {
            // The guard prevents adding a child that already has a parent, which addView rejects
            // with an exception. Index 0 keeps the player below the overlays.
            if (indexOfChild(videoView) < 0) {
                addView(videoView, 0);
            }
        }

        if (getContext() instanceof HomeActivity) {
            homeHost = ((HomeActivity) getContext()).isCarouselPage();
            // The play source string depends on whether the host activity reports the carousel
            // page. Other hosts leave the source unchanged.
            videoView.setPlaySource(homeHost ? "41" : "42");
        }
        LogUtils2.logDebugTagged("HomeVideoLayout---", "HomeVideoLayout visibility = " + visibility);
        LogUtils2.logDebugTagged("HomeVideoLayout---", "PlayView visibility = " + videoView.getVisibility());
    }

    private void initViews() {

    }

    public void startVideo() {
        this.videoView.attachWebView();
    }

    public void stopVideo() {
        this.videoView.updateLoadingAnimation();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // While the parallel screen is showing, BACK is consumed on both key down and key up, but
        // acts only on up, so one press triggers one back action. DPAD_CENTER returns false
        // without reaching the children; other keys fall through.
        if (videoView.isParallelScreenShowing()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressed();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                return false;
            }
        }

        boolean eventResult = super.dispatchKeyEvent(event);
        LogUtils2.logDebugTagged("TAG_KEY_EVENT", "HomeVideoLayout, dispatchKeyEvent: " + eventResult + ", hasFocus(): " + hasFocus());
        return eventResult;
    }

    public void hideTitleLayout() {
        titleLayout.setVisibility(INVISIBLE);
    }

    public boolean isFullPlay() {
        return fullPlay;
    }

    /**
     * Returns false when no params are set. Because getPlayStatus reads the clock on every call,
     * the result turns false once the current time crosses the start or end of the window.
     */
    public boolean isSameStatus() {
        if (playParams == null) {
            return false;
        }
        return playParams.getPlayStatus() == playStatus;
    }

    public View getOperationImageLayout() {
        return operationImageLayout;
    }

    public PlayParams getPlayParams() {
        return playParams;
    }

    public PlayVideoView getVideoView() {
        return videoView;
    }

    /**
     * Used by playWithForce to restart an unchanged item that is no longer playing.
     */
    public boolean isPlaying2() {
        return videoView.getPlayManager().getPlayStatus() == 5;
    }

    public boolean onBackPressed() {
        return videoView.handleBackKey();
    }

    /**
     * Cancels any scheduled start or end switch and logs the duration as small-screen play.
     */
    public void onDestroyView() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView onDestroy");
        handler.removeCallbacksAndMessages(null);
        BipOldHomeKeyLog.logPlayDuration(bipLog, BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_SMALL_SCREEN);
    }

    public void onPauseView() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView onPause");

        // Clears pending switches so none fire while paused. onResumeView schedules them again.
        this.handler.removeCallbacksAndMessages(null);

        // The duration is logged under whichever mode, full or small, is active at pause time.
        if (isFullPlay()) {
            BipOldHomeKeyLog.logPlayDuration(bipLog, BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_LARGE_SCREEN);
        } else {
            BipOldHomeKeyLog.logPlayDuration(bipLog, BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_SMALL_SCREEN);
        }

        this.videoView.onPauseCleanup();
    }

    /**
     * Meant to follow onPauseView. It schedules messages without clearing existing ones first, so
     * calling it twice in a row would post each switch twice.
     */
    public void onResumeView() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView onResume");
        if (playParams != null) {
            sendRefreshMsg(playParams.getPlayStatus());
        }
        bipLog.setStartTime(System.currentTimeMillis());
    }

    public void pausePlayback() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView pause start");
        this.videoView.getPlayManager().pause();
        this.videoView.onPauseCleanup();
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView pause end");
    }

    /**
     * With playParams null, the next playWithForce always restarts, because equals(null) is false.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        playParams = null;
        playStatus = 0;
    }

    /**
     * If the status has changed since playback started, for example because the window opened
     * while paused, the new status is played. Otherwise the current stream resumes. Without params
     * nothing is resumed.
     */
    public void resumePlayback() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView resume start isPlaying:" + isPlaying2());
        if (playParams != null) {
            final int playStatus = playParams.getPlayStatus();

            if (playStatus != this.playStatus) {
                LogUtils2.logInfoTagged("TAG_PLAYER", "HomeVideoView resume: new status");
                this.playStatus = playStatus;
                playByStatus(playStatus);
            } else {
                videoView.updateStatisticsSource();
                videoView.getPlayManager().resumeOrReplay();
                videoView.resumePlay();
            }
        }

        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView resume end");
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // The player gets the first chance at the key; the frame's own handling runs only if the
        // player returns false.
        return videoView.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    public void setFullScreenPlay() {
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView setFullPlay start");
        videoView.setShowPlayGuideInfo(true);
        if (videoView.getMediaPlayInfo() == null && videoView.isAdFinished()) {
            videoView.getPlayerStatus();
        }
        // Saved only when none is stored yet, so repeated full-screen calls keep the original
        // small-window params. The cast requires the parent to hand out FrameLayout.LayoutParams.
        if (savedLayoutParams == null) {
            savedLayoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        }

        hideTitleLayout();
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!scaled) {
        	scaled = true;
			// The scale is applied to the player once per instance and is not undone when
			// returning to the small window.
			SizeUtil.resetViewWithScale(videoView, SizeUtil.screenWidthScale);
			videoView.setmIsScaled(true);
		}
        
        this.fullPlay = true;
        videoView.setmIsFullPlay(fullPlay);
        if (topView != null) {
            topView.setVisibility(View.INVISIBLE);
        }

        videoView.requestFocus();

        // Closes the small-screen interval as a small-to-large switch, then restarts the timer for
        // the full-screen interval.
        BipOldHomeKeyLog.logPlayDurationSwitch(bipLog,
                BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_WITH_SMALL_SCREEN,
                BipOldHomeKeyLog.VIDEO_PLAY_ACTION.PLAY_VOD_FROM_SMALL_TO_LARGE_SCREEN);

        bipLog.setStartTime(System.currentTimeMillis());

        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView setFullPlay end");
    }

    /**
     * Show title if not full screen playing
     */
    public void showTitleIfNeeded() {
        // On the carousel page the title is never shown by this method.
        if (getContext() instanceof HomeActivity && ((HomeActivity) getContext()).isCarouselPage()) {
            return;
        }

        if (!isFullPlay()) {
            titleLayout.setVisibility(VISIBLE);
        }
    }

    public void setCurrentErrorCode(int errCode) {
        LogUtils2.logWarn("setCurrentErrorCode: " + errCode);
    }

    public void setOnFocusCleanListener(final OnFocusCleanListener listener) {
        focusCleanListener = listener;
    }

    public void setPlayParams(final PlayParams playParams) {
        this.playParams = playParams;
    }

    public void setTitleSelected(boolean selected) {
        titleView.setSelected(selected);
    }

    public void setTopView(final View view) {
        this.topView = view;
    }

    @Override
    public void showErrorMessage(String title, String error, int playDataType) {
        videoView.showErrorMessage(title, error, playDataType);
    }

    /**
     * Operation type "9" selects Recommend_image; every other value, including "15", empty or
     * null, selects Carousel_image.
     */
    public void updateOperationImage(int visibility, String operationType) {
        operationImageLayout.setVisibility(visibility);
        String type = "Carousel_image";
        if (TextUtils.equals(operationType, "15")) {
            type = "Carousel_image";
        } else if (TextUtils.equals(operationType, "9")) {
            type = "Recommend_image";
        }
        if (visibility == VISIBLE) {
            operationImageView.setImageDrawable(ImageDiskCache.getInstance().getDrawable2(type));
            // bringToFront moves the layout to the end of the child list, so it draws above both
            // the video and the title.
            operationImageLayout.bringToFront();
        } else {
            // Clearing the drawable when hidden releases the cached image from the view.
            operationImageView.setImageDrawable(null);
        }
    }

    public void reloadPlayer() {
        videoView.getPlayManager().resumeOrReplay();
        videoView.resumePlay();
    }

    public void clearSavedLayoutParams() {
        this.savedLayoutParams = null;
    }

    /**
     * Clears the page tags so carousel items go through playBySource. It never forces a restart.
     */
    public void play(PlayParams playParams) {
        this.pageId = "";
        this.pageType = "";
        LogUtils2.logDebugTagged(TAG, "play playParams");
        playWithForce(playParams, false);
    }

    /**
     * Switches the small window to the carousel channel picked in the home carousel list; the
     * category id is kept by the caller's history, the channel plays as type 2 (carousel).
     */
    public void playChannel(Integer categoryId, Integer channelId) {
        // Bypasses playParams, status and scheduled messages. A start or end switch that is
        // already pending can still replace this channel later.
        playInner(String.valueOf(channelId), 2);
    }

    public void playWithTags(PlayParams playParams, final String id, final String type) {
        this.pageId = id;
        this.pageType = type;
        playWithForce(playParams, false);
    }

    /**
     * Null params are ignored. Playback restarts only when the params differ, a refresh is forced,
     * or the player is not playing; otherwise the method returns without touching the player.
     */
    public void playWithForce(PlayParams playParams, boolean forceRefresh) {
        LogUtils2.logDebugTagged("TAG_PLAYER", "play start, forceRefresh : " + forceRefresh + ", isPlaying() : " + isPlaying2());
        if (playParams == null) {
            return;
        }

        // equals compares all eight fields, so a changed title alone is enough to restart
        // playback.
        if (!playParams.equals(this.playParams) || forceRefresh || !isPlaying2()) {
            this.playParams = playParams;
            // Old messages are removed before new ones are scheduled; otherwise an end switch from
            // the previous item could fire during this one.
            handler.removeCallbacksAndMessages(null);

            LogUtils2.logInfoTagged("TAG_PLAYER", "play playParams : " + this.playParams);

            playStatus = this.playParams.getPlayStatus();
            LogUtils2.logInfoTagged("TAG_PLAYER", "play mCurrentPlayStatus : " + playStatus);

            sendRefreshMsg(playStatus);
            playByStatus(playStatus);
            bipLog.setStartTime(System.currentTimeMillis());
        } else {
            LogUtils2.logInfoTagged("TAG_PLAYER", "play same play param");
            return;
        }
        LogUtils2.logDebugTagged("TAG_PLAYER", "play end");
    }

    private void playByStatus(int status) {
        // The error overlay is cleared first. For a status other than 11, 12 or 13, that is all
        // that happens and nothing plays.
        videoView.showErrorMessage(null, null, 0);
        switch (status) {
            // Status 12 plays the item itself, while 11 and 13 play a carousel stream.
            case 12:
                LogUtils2.logInfoTagged("TAG_PLAYER", "playing, id:" + playParams.playId + ", type: " + playParams.getPlayType());
                this.playInner("" + playParams.playId, playParams.getPlayType());
                break;
            case 11:
            case 13:
                videoView.setShowPlayGuideInfo(true);
                // For example, raw playType 4 maps to type 2, so the item's own id plays as a
                // carousel. Raw types 1 and 2 map to other types, so the default carousel id plays
                // instead.
                if (playParams.getPlayType() == 2) {
                    LogUtils2.logInfoTagged("TAG_PLAYER", "status look back: carouse");
                    this.playInner("" + playParams.playId, 2);
                } else {
                    LogUtils2.logInfoTagged("TAG_PLAYER", "status look back: default");
                    this.playInner("" + playParams.defaultCarouselId, 2);
                }
                break;
        }
    }

    /**
     * Types outside 0 to 2 are ignored.
     */
    private void playInner(String playId, int playType) {
        LogUtils2.logInfoTagged("TAG_PLAYER", "playInner, playId:  " + playId + ", playType: " + playType);
        videoView.setmIsFullPlay(fullPlay);
        switch (playType) {
            case 0:
                videoView.playById(playId);
                break;
            // Type 1 reads this.playParams, so it requires params to be set. The start time is
            // passed both as the window start and as the last argument.
            case 1:
                videoView.setShowPlayToast(false);
                videoView.playWithMatchInfo(playId, null,
                        this.playParams.playStartTime, this.playParams.playEndTime, this.playParams.playStartTime);
                break;
            case 2:
                if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(pageType)) {
                    videoView.playWithParams(playId, pageId, pageType);
                } else {
                    videoView.playBySource(playId);
                }
                break;
        }
    }

    public void setPlayerOption(int keySpeed, int chargeSecond) {
        videoView.setSecondaryPlayId(keySpeed, chargeSecond);
    }

    /**
     * Sizes and positions the layout as a small window, returns from full screen, and notifies the
     * focus listener.
     */
    public void setSmallPlay(int left, int top, int width, int height, boolean cleanFocusDisable) {
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView setSmallPlay start");
        this.smallLeft = left;
        this.smallTop = top;
        this.smallWidth = width;
        this.smallHeight = height;

        // Fields keep the raw values; only the locals are scaled with scaleWidthPx.
        left = com.zalnera.atv.sports.common.utils.SizeUtil.getInstance(getContext()).scaleWidthPx(this.smallLeft);
        top = com.zalnera.atv.sports.common.utils.SizeUtil.getInstance(getContext()).scaleWidthPx(this.smallTop);
        width = com.zalnera.atv.sports.common.utils.SizeUtil.getInstance(getContext()).scaleWidthPx(this.smallWidth);
        height = com.zalnera.atv.sports.common.utils.SizeUtil.getInstance(getContext()).scaleWidthPx(this.smallHeight);

        LogUtils2.logDebugTagged("TAG_PLAYER", "SET SMALL PLAY");

        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
        }

        // Params saved by setFullScreenPlay win over the arguments, so the passed position and
        // size take effect only when nothing is saved.
        FrameLayout.LayoutParams layoutParams = savedLayoutParams;

        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(left, top, 0, 0);
        }

        this.setLayoutParams(layoutParams);
        if (focusCleanListener != null) {
            focusCleanListener.onFocusClean(cleanFocusDisable);
        }
        // Reset after the layout change so the player's full-play flag matches the new size.
        fullPlay = false;
        videoView.setmIsFullPlay(fullPlay);
        bipLog.setStartTime(System.currentTimeMillis());
        // Compares the raw, unscaled width. A width of 1200 hides the title; 600 lets
        // showTitleIfNeeded decide.
        if (smallWidth > 1000) {
            hideTitleLayout();
        } else {
            showTitleIfNeeded();
        }
        LogUtils2.logDebugTagged("TAG_PLAYER", "HomeVideoView setSmallPlay end");
    }

    public int dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        return videoView.handleActivityResult(requestCode, resultCode, data);
    }

    public void setHomeHost(boolean isCarouselPage) {
    }

    /**
     * Schedules switches relative to the current time plus the pad from CacheUtil. Status 11
     * schedules both start and end messages, 12 only the end message, and any other status
     * schedules nothing.
     */
    private void sendRefreshMsg(int status) {
        final long realTimePlus = System.currentTimeMillis() + CacheUtil.getTimePad();

        switch (status) {
            case 11:
                // If the start is at 20:00:00 and the padded time is 19:59:30, the delay is 30000
                // ms. Handler clamps a negative delay to zero, so a start that has already passed
                // fires at once.
                long startDelayTime = playParams.getPlayStartMillis() - realTimePlus;
                LogUtils2.logInfoTagged("TAG_PLAYER", "sendRefreshMsg: startDelayTime:" + startDelayTime);
                handler.sendEmptyMessageDelayed(REFRESH_PLAY_START_MSG, startDelayTime);
                break;
            case 12:
                break;
            default:
                return;
        }
        long endDelayTime = playParams.getPlayEndMillis() - realTimePlus;
        LogUtils2.logInfoTagged("TAG_PLAYER", "sendRefreshMsg: endDelayTime:" + endDelayTime);
        handler.sendEmptyMessageDelayed(REFRESH_PLAY_END_MSG, endDelayTime);
    }

    /**
     * Describes one item to play: id, raw type, default carousel id, time window, category,
     * channel and title. Instances are built only through PlayParamsBuilder, because the
     * constructor is private.
     */
    public static class PlayParams {
        int playId;
        int playType;
        int defaultCarouselId;
        String playStartTime;
        String playEndTime;
        String categoryId;
        String channelId;
        String title;

        public void setPlayId(final int playId) {
            this.playId = playId;
        }

        public String getChannelId() {
            return channelId;
        }

        /**
         * Parses with seconds; the builder pads 16-character minute-precision values so they match
         * this pattern.
         */
        public long getPlayEndMillis() {
            return DateUtils2.parseToMillis(playEndTime, "yyyy-MM-dd HH:mm:ss");
        }

        public int getPlayId() {
            return playId;
        }

        /**
         * Recomputed from the clock on every call, so two calls can return different statuses.
         */
        public int getPlayStatus() {
            return MatchStatusUtil.getMatchStatus(getPlayStartMillis(), getPlayEndMillis());
        }

        /**
         * Compares the same eight fields that hashCode uses, which keeps the two consistent.
         */
        @SuppressWarnings("SimplifiableIfStatement")
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || PlayParams.class != o.getClass()) {
                return false;
            }

            PlayParams that = (PlayParams) o;

            if (playId != that.playId) {
                return false;
            }
            if (playType != that.playType) {
                return false;
            }
            if (defaultCarouselId != that.defaultCarouselId) {
                return false;
            }
            if (categoryId != null ? !categoryId.equals(that.categoryId) : that.categoryId != null) {
                return false;
            }
            if (channelId != null ? !channelId.equals(that.channelId) : that.channelId != null) {
                return false;
            }
            if (playStartTime != null ? !playStartTime.equals(that.playStartTime) : that.playStartTime != null) {
                return false;
            }
            if (playEndTime != null ? !playEndTime.equals(that.playEndTime) : that.playEndTime != null) {
                return false;
            }
            return title != null ? title.equals(that.title) : that.title == null;

        }

        /**
         * Maps the raw type to the code that playInner switches on: 4 becomes 2, 1 stays 1, and 2
         * or any other value becomes 0.
         */
        public int getPlayType() {
            switch (playType) {
                case 4:
                    return 2;
                case 2:
                    return 0;
                case 1:
                    return 1;
                default:
                    return 0;
            }
        }

        @Override
        public int hashCode() {
            int result = playId;
            result = 31 * result + playType;
            result = 31 * result + (playStartTime != null ? playStartTime.hashCode() : 0);
            result = 31 * result + (playEndTime != null ? playEndTime.hashCode() : 0);
            result = 31 * result + defaultCarouselId;
            result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
            result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "PlayParams{" +
                    "playId=" + playId +
                    ", playType=" + playType +
                    ", playStartTime='" + playStartTime + '\'' +
                    ", playEndTime='" + playEndTime + '\'' +
                    ", defaultCoruseId=" + defaultCarouselId +
                    ", categoryId=" + categoryId +
                    ", channelId=" + channelId +
                    ", title='" + title + '\'' +
                    '}';
        }

        public long getPlayStartMillis() {
            return DateUtils2.parseToMillis(playStartTime, "yyyy-MM-dd HH:mm:ss");
        }

        private PlayParams(final PlayParamsBuilder builder) {
            playId = builder.playId;
            playType = builder.playType;
            playStartTime = builder.playStartTime;
            playEndTime = builder.playEndTime;
            defaultCarouselId = builder.defaultCarouselId;
            categoryId = builder.categoryId;
            channelId = builder.channelId;
            title = builder.title;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public static final class PlayParamsBuilder {
            private int playId;
            private int playType;
            private String playStartTime;
            private int defaultCarouselId;
            private String playEndTime;
            private String categoryId;
            private String channelId;
            private String title;

            public PlayParamsBuilder setDefaultCarouselId(final int defaultCarouselId) {
                this.defaultCarouselId = defaultCarouselId;
                return this;
            }

            public PlayParamsBuilder setPlayId(final int playId) {
                this.playId = playId;
                return this;
            }

            public PlayParamsBuilder setPlayType(final int playType) {
                this.playType = playType;
                return this;
            }

            public PlayParamsBuilder setPlayStartTime(final String playStartTime) {
                this.playStartTime = playStartTime;
                // A 16-character yyyy-MM-dd HH:mm value gets ":00" appended. Other lengths are
                // kept as given, and null throws a NullPointerException.
                this.playStartTime = this.playStartTime.length() == 16 ? this.playStartTime + ":00" : this.playStartTime;
                return this;
            }

            public PlayParamsBuilder setChannelId(final String channelId) {
                this.channelId = channelId;
                return this;
            }

            public PlayParamsBuilder setTitle(final String title) {
                this.title = title;
                return this;
            }

            public PlayParamsBuilder setCategoryId(final String categoryId) {
                this.categoryId = categoryId;
                return this;
            }

            public PlayParamsBuilder setPlayEndTime(final String playEndTime) {
                this.playEndTime = playEndTime;
                // Padded in the same way as the start time.
                this.playEndTime = this.playEndTime.length() == 16 ? this.playEndTime + ":00" : this.playEndTime;
                return this;
            }

            public PlayParams build() {
                return new PlayParams(this);
            }
        }
    }

    /**
     * Called by setSmallPlay with the flag passed to it.
     */
    public interface OnFocusCleanListener {
        void onFocusClean(boolean disable);
    }
}
