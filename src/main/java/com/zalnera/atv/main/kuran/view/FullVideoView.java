/*
 * Shows a video over a rectangle of the screen and can stretch it to fill the parent. It stacks a
 * PlayVideoView under an inflated cover layer, which holds a cover image and a seek bar. Public
 * calls and the player's callbacks mostly post message codes to one main-looper Handler, so every
 * change to what is shown happens on the UI thread in posting order. The shared state (currentUrl,
 * playing, mustStop, recoveryParams) links the calls: play and playFullScreen start playback,
 * stopPlay ends it, and the player's ready, status and progress callbacks update the cover and
 * progress bar.
 */
package com.zalnera.atv.main.kuran.view;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.bean.KuranPlayBean;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.kuran.util.FadeUtils;
import com.zalnera.atv.player.callback.KeyValueCallback;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.PositionListener;
import com.zalnera.atv.player.view.playview.DispatchKeyEventView;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

/**
 * 全屏视频播放
 */
public class FullVideoView extends FrameLayout {
    SeekBar progressBar;
    private Handler playHandler;// 播放器状态
    View focusingView;
    View fullView;
    /**
     * Set true when playback is started and again on the ready event; cleared on error, on status
     * 8 and by the stop message.
     */
    private boolean playing;
    AsyncImageView coverImg;
    public PlayVideoView playerView;
    FrameLayout coverContainer;
    /**
     * Emptied on error, on status 8 and on stop, so the same URL can be started again afterwards;
     * while it matches, startPlayback and loadCover do nothing.
     */
    public String currentUrl;//当前url
    /**
     * Set to 1 by setFullVideoView and back to 0 by movePlayer and exitFullScreen; isFullScreen
     * only logs it and decides from the player's measured size instead.
     */
    public int windowFlag = 0;// 是否全屏
    /**
     * Last rectangle applied by movePlayer; needMove compares against it.
     */
    Rect lastRect;
    /**
     * While true, a ready event from the player triggers stopPlay instead of showing the video,
     * and releasePlayer refuses to release.
     */
    boolean mustStop;//停止播放，不再接收播放器回调
    Rect defaultRect;
    /**
     * Layout restored by exitFullScreen; movePlayer points it at the player's current params after
     * each real move.
     */
    FrameLayout.LayoutParams recoveryParams;//恢复尺寸
    PlayStatusListener playStatusListener;

    public FullVideoView(Context context) {
        this(context, null);
    }

    public FullVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before initHandler, but the callbacks registered in init reach the handler through
     * getPlayHandler, which creates it on first use.
     */
    public FullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initHandler();
    }

    private void init(final Context context, AttributeSet attrs) {
        setFocusable(false);
        initPlayerView();
        initCoverViews(this);
    }

    /**
     * Returns early once a player exists, so calling it again never adds a second player or second
     * set of listeners.
     */
    public void initPlayerView() {
        if (playerView != null) {
            return;
        }
        playerView = new PlayVideoView(getContext(), false);
        lastRect = new Rect();
        // Placeholder size that movePlayer replaces. lastRect starts empty at 0,0, so only a first
        // target of zero size with top and left both within 5 px of 0 keeps this size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(16, 9);
        hidePlayerView();
        // Added before initCoverViews inflates the cover layout into this view, so the cover image
        // and seek bar draw above the video.
        addView(playerView, layoutParams);
        playerView.setOnErrorListener(new KeyValueCallback() {
            @Override
            public void onEvent(String _message, String errorCode) {
                LogUtil.error("event:_message=" + _message + "   errorCode=" + errorCode);
                playing = false;
                currentUrl = "";
                if (playStatusListener != null) {
                    playStatusListener.onStatus(2, null);
                }
                postShowPlayer();
            }
        });
        playerView.setiProgressUpdateLinstener(new PositionListener() {
            @Override
            public void onPosition(int position) {
                LogUtil.debug("当前时间:" + position);
                final int time = playerView.getPlayManager().getProgress();
                LogUtil.debug("当前时间_" + time);
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    Message msg = Message.obtain();
                    msg.what = 5;
                    msg.arg1 = time;
                    getPlayHandler().sendMessage(msg);
                }
                // When progress reads 4 or 5 and the cover is still visible, message 7 hides it so
                // it cannot stay over running video.
                if (time == 5 || time == 4) {
                    if (coverImg != null && coverImg.getVisibility() == View.VISIBLE) {
                        LogUtil.error("mCoverImg封面图显示异常未消失");
                        getPlayHandler().sendEmptyMessage(7);
                    }
                }
            }

        });
        playerView.setiFreshPlayStatusListener(new FreshPlayStatusAdapter() {
            @Override
            public void onStatus(int _status, MediaPlayInfo media) {
                super.onStatus(_status, media);
                LogUtil.debug("event:_status" + _status);
                // Status 1 hides the cover if it is showing.
                if (_status == 1) {
                    if (coverImg.getVisibility() == View.VISIBLE) {
                        LogUtil.debug("释放播放器时，隐藏覆盖的封面图（如果封面图在显示）");
                        Message msg = Message.obtain();
                        msg.what = 7;
                        getPlayHandler().sendMessage(msg);
                    }
                }
                if (_status == 8) {
                    playing = false;
                    currentUrl = "";
                }
                if (playStatusListener != null &&
                        _status != 2) {
                    playStatusListener.onStatus(_status, media);
                }
            }

            @Override
            public void onEvent(int _event, final MediaPlayInfo media) {
                super.onEvent(_event, media);
                LogUtil.debug("event:_" + _event);
                if (_event == 0) {
                    LogUtil.error("event====EVENT_READY mMustStop=" + mustStop);
                    if (mustStop) {
                        stopPlay();
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = 10;
                    msg.obj = media;
                    getPlayHandler().sendMessage(msg);
                }

            }
        });
        playerView.setPlayNoDispatchKeyEvent(new DispatchKeyEventView.KeyEventCallback() {
            @Override
            public boolean onKeyEvent(KeyEvent event) {
                int keyAction = event.getAction();
                int keyCode = event.getKeyCode();
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isFullScreen()) {
                            exitFullScreen();
                            return true;
                        } else if (isPlaying()) {
                            stopPlay();
                        }
                    }
                }
                return true;
            }
        });
    }


    /**
     * Seek bar range is the media duration; the bar is made visible only in windowed mode.
     */
    private void setSeekBar(MediaPlayInfo playInfo) {
        if (progressBar != null) {
            progressBar.setMax(playInfo.duration);
            if (!isFullScreen()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化进度条，遮罩
     */
    private void initCoverViews(ViewGroup parentView) {
        if (parentView == null) {
            LogUtil.debug("无法初始化进度条，父View是null");
            return;
        }
        // attachToRoot is true, so the cover layout becomes a child of parentView, placed after
        // the player.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.main_video_cover, parentView, true);
        coverContainer = (FrameLayout) parentView.findViewById(ViewIds.full_cover_container);
        progressBar = (SeekBar) parentView.findViewById(ViewIds.progress_view);
        coverImg = (AsyncImageView) parentView.findViewById(ViewIds.cover_img);
    }

    public void play(KuranPlayBean current, long delayResumeTime) {
        play(current, delayResumeTime, 0l);
    }

    /**
     * Pending show-cover (8), hide-cover (7) and start (1) messages are removed first, so a start
     * scheduled by an earlier call cannot fire after this one. The player is moved and the cover
     * loaded at once, while the actual start waits delayResumeTime ms.
     */
    public void play(KuranPlayBean current, long delayResumeTime, long displayCoverDelay) {
        //移除显示封面图、隐藏封面图和播放的消息
        playHandler.removeMessages(8);
        playHandler.removeMessages(7);
        playHandler.removeMessages(1);
        int[] playViewSize = updatePlayerBounds();
        loadCover(current, playViewSize, displayCoverDelay);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = current;
        playHandler.sendMessageDelayed(msg, delayResumeTime);
    }

    private void loadCover(KuranPlayBean current, final int[] playViewSize, long delayDisplayCoverTime) {
        // Same URL as the one playing: the cover is not reloaded, which keeps it from appearing
        // over the running video.
        if (TextUtils.equals(current.url, currentUrl)) {
            LogUtil.debug("不用加载封面图，正在播放=" + currentUrl);
            return;
        }
        coverImg.setImageUrlWithSize(current.cover_img, playViewSize[0], playViewSize[1]);
    }

    /**
     * 播放 不延时
     */
    public void playFullScreen(KuranPlayBean current) {
        // Without a network, shows a toast and posts nothing.
        if (!isNetworkConnected()) {
            ToastManager.getInstance().show3("网络未连接,无法视频播放");
            return;
        }
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = current;
        playHandler.sendMessage(msg);
    }

    /**
     * No-op in full screen; otherwise message 9 hides the cover and shows the player.
     */
    public void postShowPlayer() {
        if (isFullScreen()) {
            return;
        }
        Message status = Message.obtain();
        status.what = 9;
        playHandler.sendMessage(status);
    }

    /**
     * The flag is applied later by message 6 after delayStopTime ms, not immediately.
     */
    public void postMustStop(boolean mustStop, long delayStopTime) {
        Message stopMsg = Message.obtain();
        stopMsg.what = 6;
        stopMsg.obj = mustStop;
        playHandler.sendMessageDelayed(stopMsg, delayStopTime);

    }

    private void initHandler() {
        getPlayHandler();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public FrameLayout getCoverView() {
        return coverContainer;
    }


    /**
     * 播放器
     */
    public PlayVideoView getPlayerView() {
        if (playerView == null) {
            LogUtil.error("播放器未被初始化");
        }
        return playerView;
    }

    public void hidePlayerView() {
        if (playerView == null) {
            return;
        }
        playerView.setVisibility(INVISIBLE);
    }

    private void ensurePlayerVisible() {
        if (getPlayerView().getVisibility() != VISIBLE) {
            getPlayerView().setVisibility(VISIBLE);
        }
    }

    /**
     * mustStop is cleared before anything else, so the ready event for this start is not stopped;
     * a source of "kuran" plays through play2 with vt, and any other source goes through playUrl
     * with "11".
     */
    private void startPlayback(KuranPlayBean kRUP) {
        //1.视频播放
        mustStop = false;
        if (TextUtils.equals(kRUP.url, currentUrl)) {
            LogUtil.debug("正在播放=" + currentUrl);
            return;
        }
        playerView.setloadingTitle("");
        currentUrl = kRUP.url;
        //2.播放新的
        if ("kuran".equals(kRUP.playSource)) {
            getPlayerView().play2(kRUP.url, kRUP.vt);
        } else {
            getPlayerView().playUrl(kRUP.url, "11");
        }
        playing = true;
    }

    private boolean isNetworkConnected() {
        return NetworkUtils2.isNetworkConnected(BaseApplication.sContext);
    }

    /**
     * Decided from the player's measured size, where either dimension reaching the screen size
     * counts. On a 1920x1080 screen a 1920x1000 player counts as full screen, and a player not yet
     * laid out (0x0) does not.
     */
    public boolean isFullScreen() {
        LogUtil.debug("mPlayerView.isFullScreen=" + getPlayerView().isFullScreen + "  window_flag=" + (windowFlag == 1));
        int screenWidth = SizeUtil.getInstance(BaseApplication.sContext).screenWidth;
        int screenHeight = SizeUtil.getInstance(BaseApplication.sContext).screenHeight;
        if (playerView.getWidth() >= screenWidth || playerView.getHeight() >= screenHeight) {
            return true;
        }
        return false;
    }


    /**
     * 设置播放器全屏
     */
    public void setFullVideoView(View view) {
        // recoveryParams is captured only while null, so a layout saved by movePlayer is kept. The
        // -1 values are MATCH_PARENT, and the same params object goes to both the player and the
        // cover container.
        fullView = view;
        if (recoveryParams == null) {
            recoveryParams = (FrameLayout.LayoutParams) getPlayerView().getLayoutParams();
        }

        LogUtil.debug("mRecoveryParams.width=" + recoveryParams.width +
                "mRecoveryParams.height=" + recoveryParams.height);
        windowFlag = 1;
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(-1, -1);

        getPlayerView().setLayoutParams(layoutParams);
        getCoverView().setLayoutParams(layoutParams);
    }


    /**
     * Returns true only when an active player was released while mustStop was false; the cover is
     * shown before the release.
     */
    public boolean releasePlayer() {
        if (playerView != null && playerView.getPlayManager() != null
                && playerView.getPlayManager().isPlayerActive()
                && !mustStop) {
            showCover();
            playerView.getPlayManager().release();
            return true;
        } else {
            LogUtil.debug("必须停止mMustStop=" + mustStop);
            return false;
        }
    }

    /**
     * Drops pending start (1) and show-cover (8) messages and sets mustStop, so a ready event that
     * still arrives stops the player again; message 2 does the actual stop on the handler thread.
     */
    public void stopPlay() {
        playHandler.removeMessages(8);
        playHandler.removeMessages(1);
        mustStop = true;
        playHandler.sendEmptyMessage(2);
    }

    public void showCover() {
        if (coverImg.getVisibility() != View.VISIBLE) {
            coverImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades only in windowed mode; in full screen the cover was already hidden by message 4.
     */
    private void fadeCover() {
        if (!isFullScreen()) {

            FadeUtils.fadeView(coverImg, false, 2000);
        }
    }

    private void hideCover() {
        coverImg.setVisibility(GONE);
    }

    private void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE, because showProgressBar only restores a bar that is
            // INVISIBLE.
            progressBar.setVisibility(INVISIBLE);
            progressBar.setProgress(0);
        }

    }

    private void showProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.INVISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the saved windowed layout back on the player and cover, returns focus to the view
     * passed to setFullVideoView and shows the progress bar again.
     */
    public void exitFullScreen() {
        playerView.isFullScreen = false;
        if (recoveryParams != null) {
            getPlayerView().setLayoutParams(recoveryParams);
            getCoverView().setLayoutParams(recoveryParams);
        }
        if (fullView != null) {
            fullView.requestFocus();
        }
        showProgressBar();
        windowFlag = 0;
    }

    public View getFocusingView() {
        return focusingView;
    }

    /**
     * focusingView and defaultRect are exclusive: each setter clears the other.
     */
    public void setFocusingView(View focusingView) {
        this.defaultRect = null;
        this.focusingView = focusingView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按焦点View或默认区域移动播放器，返回播放器宽高
     */
    private int[] updatePlayerBounds() {
        // With neither a focusing view nor a default rectangle, the target is an empty 0,0,0,0
        // rectangle. A focusing view at global (100,200)-(500,425) gives a 400x225 player with
        // left margin 100 and top margin 200. The size is returned even when needMove skips the
        // move.
        Rect newRect = new Rect();
        if (focusingView != null) {
            focusingView.getGlobalVisibleRect(newRect);
        } else if (defaultRect != null) {
            newRect = defaultRect;
        }
        movePlayer(newRect);
        int play_width = newRect.right - newRect.left;
        int play_height = newRect.bottom - newRect.top;
        return new int[]{play_width, play_height};
    }


    protected void movePlayer(Rect newRect) {
        LogUtil.debug(newRect.toString());
        // Small shifts are ignored; see needMove.
        if (!needMove(newRect)) return;
        windowFlag = 0;
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) getPlayerView().getLayoutParams();
        layoutParams.width = newRect.right - newRect.left;
        layoutParams.height = newRect.bottom - newRect.top;
        layoutParams.topMargin = newRect.top;
        layoutParams.leftMargin = newRect.left;
        // The player's own params object is edited in place and also kept as recoveryParams, so
        // exitFullScreen returns to the latest windowed position.
        recoveryParams = layoutParams;
        getPlayerView().setLayoutParams(layoutParams);
        getCoverView().setLayoutParams(layoutParams);
    }

    // 位置变化不超过5像素且尺寸不变时不移动
    private boolean needMove(Rect newRect) {
        // Example: last (100,200)-(500,425), new (103,198)-(503,423): top differs by 2, left by 3
        // and the size is still 400x225, so nothing moves.
        if (Math.abs(newRect.top - lastRect.top) <= 5
                && Math.abs(newRect.left - lastRect.left) <= 5
                && newRect.width() == lastRect.width()
                && newRect.height() == lastRect.height()) {
            LogUtil.debug("no need move");
            return false;
        }
        // Stores the reference, not a copy; with a default rectangle, lastRect and defaultRect
        // become the same object.
        lastRect = newRect;
        return true;
    }


    public boolean isPlaying() {
        return playing;
    }

    public void setDefaultRect(Rect defaultRect) {
        this.focusingView = null;
        this.defaultRect = defaultRect;
    }

    public Handler getPlayHandler() {
        if (playHandler == null) {
            // Bound to the main looper, so messages posted from player callbacks run on the UI
            // thread.
            playHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    LogUtil.debug("msg.what=" + msg.what);
                    switch (msg.what) {
                        case 1:
                            KuranPlayBean kRUP = (KuranPlayBean) msg.obj;
                            startPlayback(kRUP);
                            break;
                        case 2:
                            // Both the play manager stop and the playing reset happen only if
                            // playing or if this view is visible.
                            currentUrl = "";
                            if (playing || getVisibility() == View.VISIBLE) {
                                LogUtil.debug("播放器停止");
                                FullVideoView.this.hidePlayerView();
                                playerView.getPlayManager().stopPlay();
                                playing = false;
                            }
                            //无论播放器是否在播放都隐藏进度条和封面图
                            hideProgressBar();
                            hideCover();
                            break;
                        case 3:
                            // Resets state and hides the player, bar and cover without calling the
                            // play manager.
                            playing = false;
                            currentUrl = "";
                            hideProgressBar();
                            hidePlayerView();
                            hideCover();
                            break;
                        case 4:
                            KuranPlayBean kurp = (KuranPlayBean) msg.obj;
                            // Only enters full screen when not already in it, and starts playback
                            // only if nothing is playing; the bar and cover are hidden either way.
                            if (!isFullScreen()) {
                                setFullVideoView(kurp.view);
                                ensurePlayerVisible();
                                if (!isPlaying()) {
                                    startPlayback(kurp);
                                }
                            }
                            hideProgressBar();
                            hideCover();
                            break;
                        case 5:
                            updateProgress(msg.arg1);
                            break;

                        case 6:
                            setMustStop((Boolean) msg.obj);
                            break;
                        case 7:
                            hideCover();
                            break;
                        case 8:
                            showCover();
                            break;
                        case 9:
                            hideCover();
                            ensurePlayerVisible();
                            break;
                        case 10:
                            // Ready: mark playing, reveal the player, size the seek bar to the
                            // duration and fade out the cover.
                            playing = true;
                            ensurePlayerVisible();
                            MediaPlayInfo playInfo = (MediaPlayInfo) msg.obj;
                            setSeekBar(playInfo);
                            fadeCover();
                            break;
                        default:
                            break;
                    }
                }


            };
        }
        return playHandler;
    }

    private void updateProgress(int currentPosition) {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setProgress(currentPosition);
        }
    }

    public void setMustStop(boolean mustStop) {
        this.mustStop = mustStop;
    }

    public void setPlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    /**
     * Receives the player's status codes other than 2, plus status 2 with null info on errors.
     */
    public interface PlayStatusListener {
        void onStatus(int status, MediaPlayInfo information);
    }
}
