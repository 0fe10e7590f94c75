/*
 * Provides the shared base for the player's play views: a FrameLayout that hosts an external video
 * view at child index 0, keeps playback flags that subclasses read and write, and offers empty or
 * false-returning hooks for key, menu, buffering, seek and ad events for subclasses to override.
 * Attaching to the window registers the view with the application-wide network receiver. Detaching
 * unregisters it, then resets, pauses and drops the play manager. When the network returns, a
 * pending resume replays either the carousel list or the current item. Size changes mark full
 * screen when either side reaches the screen size, and pass that on to setLargeScreen.
 */
package com.zalnera.atv.player.view.playview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.toastview.PlayerToast;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class BaseEventHandleView extends BaseVideoViewImp implements NetworkReceiver.NetworkStateListener {
    public boolean isSeekable = false;
    public String logTag = "PPVIEW--";
    public boolean isFocusEnabled = true;
    public boolean isLocked;
    public boolean isAd;
    public boolean isSeeking;
    /**
     * The hosted video view, kept as child 0 so that isPlayerViewAttached and removePlayerView can
     * find it by index.
     */
    public com.ixraren.ottplayer.videoview.BaseVideoView playerView;
    public int displayWidth;
    public int displayHeight;
    public boolean shouldResume;
    public PlayerToast playerToast;
    public boolean isPausedByUser;
    public boolean isPlayerAttached;
    public boolean isFullScreen;
    /**
     * Both flags are volatile, so a write on one thread is seen by reads on any other.
     */
    protected volatile boolean isPrepared;
    public volatile boolean isReleased;
    public int adPosition;
    /**
     * Set by setPlayInfo. CAROUSEL selects playCarousel in onNetworkConnected and carousel key
     * routing in DispatchKeyEventView.
     */
    public PlayManagerForAtv.PlayType playType;
    //断网重连后是否需要重新播放
    public boolean needResumeOnNetwork = false;
    /**
     * Integer code stored by setPlayType, kept apart from the playType enum that setPlayInfo sets.
     */
    public int playTypeCode;
    public HistoryPlayManager playManager;
    public String videoUrl;

    public enum MenuType {
        COMMON_MENU, FK_MENU, CAROUSEL_MENU, KR_MENU
    }

    public BaseEventHandleView(@NonNull Context context) {
        super(context);
    }

    /**
     * The default key handlers return false, so a key counts as unhandled until a subclass
     * overrides them.
     */
    public boolean handleMenuKey(KeyEvent event) {
        return false;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean handleSeekKey(KeyEvent event) {
        return false;
    }

    public boolean isMenuFocused() {
        return false;
    }

    public boolean isMenuShowing() {
        return false;
    }

    public void hideControls(boolean needAnim) {
    }

    public void onProgressChanged(int position) {
    }

    public void setLargeScreen(boolean isLargeScreen) {
    }

    public void onMenuVisibilityChanged(boolean shown) {
    }

    /**
     * Records only the play type. Content, url and title are ignored here and left to overrides.
     */
    public void setPlayInfo(ListVideoBean mContent, PlayManagerForAtv.PlayType type, String url, String title) {
        this.playType = type;
    }

    /**
     * Runs setPlayerView again on the current view, which removes it and re-adds it with fresh
     * layout params. Does nothing when no view is set.
     */
    public void refreshPlayerView() {
        if (playerView != null) {
            setPlayerView(playerView);
        }
    }

    public void onBufferStart() {
        LogUtil.d(logTag, "==onBufferStart=");
    }

    public void onPaused() {
        LogUtil.d(logTag, "==onPaused=");
    }

    public void onStop() {
    }

    public void onStarted() {
        LogUtil.d(logTag, "==onStarted=");
    }

    public void onVideoSizeChanged() {
        LogUtil.d(logTag, "==onVideoSizeChanged=");
    }

    @Override
    public void setPlayType(int playTypeCode) {
        this.playTypeCode = playTypeCode;
    }

    public boolean isPlayerViewAttached() {
        // The view must be child 0, not just any child, because that is where setPlayerView
        // inserts it.
        return playerView != null && getChildAt(0) == playerView;
    }

    public void removePlayerView() {
        if (playerView != null && getChildAt(0) == playerView) {
            removeView(playerView);
        }
    }

    /**
     * Replaces the hosted view. The old one is removed only if it still sits at index 0. The new
     * one goes in at index 0, filling the parent and centered, so children added later draw above
     * it. A null argument throws at setTag.
     */
    public void setPlayerView(com.ixraren.ottplayer.videoview.BaseVideoView view) {
        if (playerView != null && getChildAt(0) == playerView) {
            removeView(playerView);
        }
        playerView = view;
        playerView.setTag("surface_view");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        addView(playerView, 0, params);
        // Lets this container take focus so that it can receive key events.
        setFocusable(true);
        playerView.setBackgroundColor(0xFF000000);
        setFocusableInTouchMode(true);
    }

    public com.ixraren.ottplayer.videoview.BaseVideoView getPlayerView() {
        // Every read requests a layout pass and a redraw as a side effect.
        requestLayout();
        invalidate();
        return playerView;
    }

    public BaseEventHandleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEventHandleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStopped() {
    }

    public void initView() {
    }

    @Override
    public void onMediaPrepared(MediaPlayInfo mediaPlayInfo) {
    }

    public void onBufferEnd(boolean isBuffering) {
        LogUtil.d(logTag, "==onBufferEnd=");
    }

    public void onSeekEnd() {
    }

    public void onLoadingEnd() {
    }

    public void onCompletion() {
    }

    public void onSeekStart() {
    }

    public void onPlayingChanged(boolean isPlaying) {
    }

    public void loadWebAd(String url) {
    }

    public void onMediaInfoChanged(MediaPlayInfo mediaInfo) {
    }

    public void onPlayInfoLoaded(MediaPlayInfo mediaInfo) {
    }

    public void onPrepared() {
    }

    public void hideAllOverlays() {
    }

    public void onAdStart() {
    }

    public void onAdEnd() {

    }

    public void onAdClick() {
    }

    public void onResume() {
    }

    public void showAd(boolean show, int adPosition) {
    }

    public boolean isViewDetached(View view) {
        // A null view counts as detached, and so does a view with no parent.
        return view == null || view.getParent() == null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("--------", "onDetachedFromWindow");
        // Removing the listener stops reconnect callbacks from reaching a view that is off the
        // window.
        if (BaseApplication.sNetworkReceiver != null) {
            BaseApplication.sNetworkReceiver.removeListener(this);
        }
        if (playManager != null) {
            // Resets and then pauses the manager before dropping the reference. The next
            // getPlayManager call goes through initPlayManager again.
            playManager.onPlayReset();
            playManager.onPlayPause();
            playManager = null;
        }
    }

    @Override
    public void onNetworkConnected() {
        LogUtil.d(logTag, "断网重连");
        // Either flag arms the replay. With no manager, nothing happens, and needResumeOnNetwork
        // stays set.
        if ((shouldResume || needResumeOnNetwork) && playManager != null) {
            needResumeOnNetwork = false;
            LogUtil.d(logTag, "断网重播");
            // Carousel playback restarts from the manager's stored videoList. Every other play
            // type replays the current item.
            if (playType == PlayManagerForAtv.PlayType.CAROUSEL) {
                playManager.playCarousel(playManager.videoList);
            } else {
                playManager.replay();
            }
        }
    }

    @Override
    public void onNetworkDisconnected() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("--------", "onAttachedToWindow");
        // Pairs with the removal in onDetachedFromWindow, so the view listens only while it is
        // attached.
        if (BaseApplication.sNetworkReceiver != null) {
            BaseApplication.sNetworkReceiver.addListener(this);
        }
        if (playManager != null) {
            playManager.onPlayEnd();
        }
    }

    @Override
    public HistoryPlayManager getPlayManager() {
        // Builds the manager lazily. This base initPlayManager is empty, so without an override
        // the result stays null.
        if (playManager == null) {
            initPlayManager(getContext());
        }
        return playManager;
    }

    public void initPlayManager(Context context) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = SizeUtil.getInstance(BaseApplication.sContext).screenWidth;
        int height = SizeUtil.getInstance(BaseApplication.sContext).screenHeight;
        // Example: on a 1920x1080 screen, a 1920x600 view counts as full screen because its width
        // alone reaches the screen width. A 1280x720 view does not.
        isFullScreen = w >= width || h >= height;
        setLargeScreen(isFullScreen);
    }

    @Override
    public Callback2 getObservers() {
        return null;
    }

    public void onError3(String s, String msg, boolean b) {
        // Only logs the message. The code and the status flag are used by overrides.
        LogUtil.d(logTag, "==onError=" + msg);
    }

    @Override
    public void setExtra(MediaPlayInfo mediaInfo) {
    }

    @Override
    public void setProgressBarData(int currentDuration) {

    }

    public void onSetDataSource() {

    }

    public void onBufferStart2() {

    }

    public void onLoading() {

    }

    public void onRetry() {

    }

    public void onRelease() {

    }
}
