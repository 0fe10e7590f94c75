/*
 * Draws and manages the overlay layer over the player surface: loading, buffering, error, ad,
 * pause-ad, marquee, corner-mark, partner-tip, carousel-title and web-ad views, plus toasts. Most
 * overlays are inflated lazily by their init methods and shown by attaching them to this container
 * or hidden by removing them. Child indexes are chosen so some overlays sit below others. Playback
 * callbacks inherited from the superclass (prepared, buffering, error, completion, stop, size
 * change) decide which overlays appear. Timed work and work from background threads goes through a
 * private Handler that holds the view weakly. Buffer-stall toasts come from a sliding window of
 * buffer-start timestamps plus a background polling task that posts back to that handler.
 */
package com.zalnera.atv.player.view.playview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.atv.ad.entity.AdSlotInfo;
import com.zalnera.atv.ad.entity.VastAdInfo;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.ad.utils.Constants;
import com.zalnera.atv.ad.utils.NetworkUtils2;
import com.zalnera.atv.common.DrawableIds;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.PlayerStrings;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.KeyValueCallback;
import com.zalnera.atv.player.common.PlayerInit;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.definition.ViewGroupManager;
import com.zalnera.atv.player.info.TitleInfo;
import com.zalnera.atv.player.manager.AdPlayManager;
import com.zalnera.atv.player.manager.PlayManagerForAtv.PlayType;
import com.zalnera.atv.player.view.toastview.PauseAdView;
import com.zalnera.atv.player.view.toastview.PlayerToast;
import com.zalnera.atv.player.view.widget.ADWebView;
import com.zalnera.atv.player.view.widget.DTextView;
import com.zalnera.atv.player.view.widget.MarqueeAdTextView;
import com.zalnera.atv.player.view.widget.PercentRelativeLayout;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.TimeUtil;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShowFloatingLayerView extends ShowControllerView {

    /**
     * Message codes for FloatingMessageHandler. MSG_HIDE_ACTIVEVIEW re-posts itself every second
     * to refresh the speed text, and MSG_SHOW_NETAANT_AD is only removed in onPrepared; receiving
     * it only logs.
     */
    private static final int MSG_SHOW_FT_TOAST = 1;
    private static final int MSG_SHOW_TOAST_4K = 2;
    private static final int MSG_HIDE_CAROUSEL_INFO = 3;
    private static final int MSG_HIDE_CAROUSEL_TITLE = 4;
    private static final int MSG_BUFFERING_STUCK_TOAST = 1006;
    private static final int MSG_SHOW_NETAANT_AD = 1008;
    private static final int MSG_HIDE_ACTIVEVIEW = 1010;
    private static final int MSG_NET_UNAVAILABLE_TOAST = 1013;
    private static final int MSG_UPDATE_CAROUSE_NEXT_TITLE = 20001;
    private static final int MSG_CLEAR_CAROUSE_NEXT_TITLE = 20002;

    /**
     * Created at construction and tied to this view weakly. onDetachedFromWindow clears every
     * pending message and callback on it.
     */
    private FloatingMessageHandler messageHandler = new FloatingMessageHandler(this);
    /**
     * Set by the first carousel media-info callback, so the carousel guide shows once and later
     * items show only the title.
     */
    private boolean carouselStarted;

    public boolean pendingShow = false;
    public boolean adPlaying;
    public View bufferingView;

    public ProgressBar bufferProgress;
    public TextView bufferSpeedText;
    public TextView bufferingTitleText;

    public View loadingView;
    private TextView loadingTitleText;
    public View loadingAnimeView;
    public View adTipsView;
    AnimatorSet loadingAnimator;
    /**
     * Horizontal travel of the loading animation in pixels, set by setLargeScreen for small or
     * full screen. lastLoadingDuration records the value the current animator was built with, so
     * an unchanged value reuses the animator.
     */
    private int loadingDuration;
    private int lastLoadingDuration;

    TitleInfo titleInfo;

    public View adView;
    public TextView adCountSkipText;
    public TextView adLabelText;
    public TextView watermarkBottomRightText;
    public TextView watermarkBottomLeftText;
    public TextView watermarkTopLeftText;
    private View adLastTextView;
    private View adLineView;
    private View countdownView;
    private View countdownMouthView;
    private ImageView pasterImageView;
    /**
     * When above zero, the special ad position in showAd shows the mouth countdown at once instead
     * of only after the 3-second delay.
     */
    public int mouthAdCount = 0;
    /**
     * Chooses the ad watermark corner for the special position in showAd: 1 top-left, 2
     * bottom-left, 3 bottom-right, anything else none.
     */
    int watermarkMode = 0;

    public TextView errorCodeText;
    public TextView errorTitleText;
    public View errorView;

    private View partnerTipView;

    public AsyncImageView cornerMarkView;
    /**
     * Margins added around the inner-logo box, as fractions of the view size. On a 1920x1080 view
     * they are 30 px horizontally and 20 px vertically.
     */
    private static float cornerMarkMarginX = 0.015625F;
    private static float cornerMarkMarginY = 0.018518519F;
    private PauseAdView pauseAdView;


    /**
     * Called on each buffer start to decide whether to show the "stuck" toast. It returns early
     * when the view is released, a switch toast or the loading screen is showing, two stuck toasts
     * have already been shown, or the stream is at its lowest definition, since a lower one can't
     * be suggested. Otherwise it records the time in a window of up to five buffer starts. Then it
     * starts a background task that watches how long the current buffering lasts.
     */
    protected void checkBufferToast() {
        LogUtil.debug("PLAYER--", "[BufferTimer][return][bufferToastCount]" + bufferToastTimes.size());
        if (isReleased || isSwitchToastShowing() || isLoadingShowing() || bufferToastTimes.size() >= 2 || checkMinFtBuffer()) {
            return;
        }
        final long now = System.currentTimeMillis();
        LogUtil.debug("PLAYER--", "[BufferTimer][bufferSize][" + bufferTimestamps.size() + "][currentTime][" + now);
        // The window never holds more than five entries. When it reaches five, the oldest is
        // removed below, so each later call compares the newest start with the one four starts
        // earlier.
        if (bufferTimestamps.size() < 5)
            bufferTimestamps.add(now);
        if (bufferTimestamps.size() == 5) {
            LogUtil.debug("PLAYER--", "[BufferTimer][bufferSize][" + bufferTimestamps.size());
            Long lastBufferTime = bufferTimestamps.get(4);
            Long firstBufferTime = bufferTimestamps.get(0);
            Long reduceBufferTime = lastBufferTime - firstBufferTime;
            LogUtil.debug("PLAYER--", "[BufferTimer][lastBufferTime][" + lastBufferTime + "][firstBufferTime]" + firstBufferTime + "][reduceBufferTime][" + reduceBufferTime);
            bufferTimestamps.remove(0);
            // Five buffer starts packed closer together than connectTimeout count as stuttering.
            // For example, starts at 0, 2, 4, 6 and 8 s span 8000 ms, which triggers the toast if
            // connectTimeout is larger than that. Returning here skips the polling task.
            if (reduceBufferTime < PlayerInit.connectTimeout) {
                if (checkBufferToastNeeded(now)) {
                    bufferToastTimes.add(now);
                    messageHandler.sendEmptyMessage(MSG_BUFFERING_STUCK_TOAST);
                    return;
                }
            }
        }

        // The task is built once and reused, so every later buffer start runs the same Runnable
        // again on the single executor thread.
        if (bufferCheckTask == null) {
            bufferCheckTask = new Runnable() {
                @Override
                public void run() {
                    // A fresh per-run counter of elapsed milliseconds, reset to zero each time the
                    // task runs.
                    ThreadLocal<Integer> bufferTime = new ThreadLocal<>();
                    bufferTime.set(0);
                    LogUtil.debug("PLAYER--", "[BufferTimer][thread-leak-check][thread start]");

                    // Polls every 501 ms until isSeeking becomes true. The superclass may set it,
                    // and this loop sets it itself after firing once. If isSeeking is already true
                    // when the task starts, the loop body never runs.
                    while (!isSeeking) {
                        try {

                            Thread.sleep(501);
                            LogUtil.debug("PLAYER--", "[BufferTimer][thread-leak-check][buffer--run---]");

                            bufferTime.set(bufferTime.get() + 501);
                            // Buffering that outlasts retryInterval fires once. For example, with
                            // a 5000 ms interval the tenth tick (5010 ms) passes the check. A
                            // stuck toast is posted when the network is up, subject to
                            // checkBufferToastNeeded, and a network-unavailable toast when it is
                            // down.
                            if (bufferTime.get() > PlayerInit.retryInterval) {
                                LogUtil.debug("PLAYER--", "[BufferTimer][thread][bufferTime > 5s]");
                                if (NetworkUtils2.isNetworkAvailable(getContext())) {
                                    long stallTime = System.currentTimeMillis();
                                    if (checkBufferToastNeeded(stallTime)) {
                                        bufferToastTimes.add(stallTime);
                                        messageHandler.sendEmptyMessage(MSG_BUFFERING_STUCK_TOAST);
                                    }
                                } else {
                                    messageHandler.sendEmptyMessage(MSG_NET_UNAVAILABLE_TOAST);
                                }
                                // Ends the polling loop, so one buffering episode produces at most
                                // one toast from this task.
                                isSeeking = true;
                            }


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtil.debug("PLAYER--", "[BufferTimer][thread-leak-check][thread--dead---]");

                }
            };
        }

        // A single-thread executor runs queued tasks one after another, so a new buffer start
        // waits until the previous poll loop has ended.
        if (bufferExecutor == null) {
            bufferExecutor = Executors.newSingleThreadExecutor();
        }
        bufferExecutor.execute(bufferCheckTask);
    }


    /**
     * Gates repeated stuck toasts. The first toast is always allowed. A later one is allowed only
     * when more than PlayerInit.readTimeout ms have passed since the first recorded toast. The
     * caller records the time only when this returns true.
     */
    private boolean checkBufferToastNeeded(long now) {
        boolean needToast = false;
        int bufferToastCount = bufferToastTimes.size();
        if (bufferToastCount != 0) {
            Long firstBufferToastTime = bufferToastTimes.get(0);
            Long reduceBufferTime = now - firstBufferToastTime;
            LogUtil.info("PLAYER--", "[BufferTimer][firstToastTime][" + firstBufferToastTime + "][reduceToastTime][" + reduceBufferTime);
            if (reduceBufferTime > PlayerInit.readTimeout)
                needToast = true;
        } else {
            needToast = true;
        }
        LogUtil.info("PLAYER--", "[BufferTimer][isNeedShowBufferToast]" + needToast);

        return needToast;
    }

    /**
     * Inflates the full-screen error page once on black. onError3 fills in its title and code and
     * inserts it at child index 1.
     */
    public void initErrorView() {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.ottplayer_error_view, null);
            errorView.setBackgroundColor(Color.BLACK);
            errorCodeText = (TextView) errorView.findViewById(ViewIds.error_code_tx);
            errorTitleText = (TextView) errorView.findViewById(ViewIds.ottplayer_error_title);
            errorTitleText.setIncludeFontPadding(true);
            errorView.setTag("errorView");
        }
    }

    /**
     * Inflates the buffering overlay once and gives its spinner the player loading drawable. The
     * extra title line starts hidden.
     */
    private void initBufferView() {
        if (bufferingView == null) {
            bufferingView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_buffer_view, null);
            bufferProgress = (ProgressBar) bufferingView.findViewById(ViewIds.loading_progress);
            loadingDrawable = getResources().getDrawable(DrawableResources.player_loading);
            bufferProgress.setIndeterminateDrawable(loadingDrawable);
            bufferSpeedText = (TextView) bufferingView.findViewById(ViewIds.ottplayer_buffering_loading_tx);
            bufferingTitleText = (TextView) bufferingView.findViewById(ViewIds.buffering_title);
            bufferingTitleText.setVisibility(GONE);
            bufferingView.setTag("bufferingview");
        }
    }


    /**
     * Stores the title as the section id of titleInfo, and does nothing while titleInfo is null.
     */
    public void setTitle(String title) {
        if (titleInfo != null) {
            titleInfo.sectionId = title;
        }
    }

    @Override
    public void onMediaInfo(MediaPlayInfo mediaPlayInfo) {
        super.onMediaInfo(mediaPlayInfo);


        if (playManager != null && playManager.isSingleVod() && isFocusEnabled) {
            sendDelayedCheckMessage();
        }


        if (playType == PlayType.CAROUSEL && !carouselStarted) {
            carouselStarted = true;
            showCarouselGuide();
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CAROUSEL_INFO, 4000);
        } else if (playType == PlayType.CAROUSEL) {
            showCarouselTitle();
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CAROUSEL_TITLE, 4000);
        }
    }


    public void setloadingTitle(String title) {
        if (loadingTitleText != null) {
            loadingTitleText.setText(title);
        }
    }

    /**
     * Clears both the buffer-start window and the toast history, which restores the full limit of
     * two stuck toasts. clearBufferCountRecords clears only the window.
     */
    protected void clearAllBufferRecords() {
        LogUtil.info("PLAYER--", "[BufferTimer][clearAllBufferList]");
        bufferTimestamps.clear();
        bufferToastTimes.clear();
    }

    @Override
    public void hideAllOverlays() {
        super.hideAllOverlays();
        if (playerToast != null) {
            playerToast.hideAll();
        }
    }

    /**
     * Hides every toast, removes the rotation hint (hideControls(false)) and removes the corner
     * mark.
     */
    public void resetOverlays() {
        if (playerToast != null) {
            playerToast.hideAll();
        }
        hideControls(false);
        updateCornerMark(false);
    }


    @Override
    public void onPrepared() {
        destroyWebView();
        messageHandler.removeMessages(MSG_SHOW_NETAANT_AD);
        super.onPrepared();
    }

    public void hidePaster() {
        showPaster(false, null);
    }


    /**
     * Builds the toast layer on top of the other children, on black (run from the constructors
     * of PlayVideoView).
     */
    @Override
    public void initView() {
        super.initView();
        playerToast = new PlayerToast(getContext());
        setBackgroundColor(Color.BLACK);
        addView(playerToast);
        onMenuVisibilityChanged(true);
    }

    /**
     * Inflates the ad-tips view once. setHiddenAdTip attaches and detaches it.
     */
    public void initAdTips() {
        if (adTipsView == null) {
            adTipsView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.ottplayer_ad_tips, null);
            adTipsView.findViewById(ViewIds.ad_tips_tx);
        }
    }

    /**
     * Clears the user-pause flag even when the tips view was never attached.
     */
    public void hideAdTips() {
        isPausedByUser = false;
        if (adTipsView != null && adTipsView.getParent() != null) {
            removeView(adTipsView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears only the buffer-start window, so the limit on stuck toasts still counts earlier
     * toasts. The handler calls this after showing a stuck toast, so the next stall must again
     * collect five starts.
     */
    protected void clearBufferCountRecords() {
        LogUtil.info("PLAYER--", "[BufferTimer][clearBufferCountList]");
        bufferTimestamps.clear();
    }

    @Override
    public void onBufferStart() {
        super.onBufferStart();
        showBuffer(true);
    }

    @Override
    public void onBufferEnd(boolean showSpeed) {
        super.onBufferEnd(showSpeed);
        showBuffer(false);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        updateCornerMark(false);
        if (messageHandler != null) {
            if (playType == PlayType.CAROUSEL) {
                messageHandler.sendEmptyMessage(MSG_CLEAR_CAROUSE_NEXT_TITLE);
            }
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // Mirrors the progress value into the ad countdown text once the ad view exists.
        super.onProgressChanged(progress);
        if (adCountSkipText != null) adCountSkipText.setText(String.valueOf(progress));
    }

    /**
     * Runs its check on the handler's thread. It shows the "up next" label when the current video
     * carries at least seven extra entries and 1 to 10 units of playback remain. For example,
     * duration 3600 and progress 3595 leave 5, so extra[6] is sent as the title. No message is
     * sent while the label is already attached.
     */
    public void updateProgress(final int progress) {
        Log.e("当前更新进度", progress + "");
        if (messageHandler != null) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getPlayManager() != null && getPlayManager().getCurrentVideo() != null && getPlayManager().getCurrentVideo().extra != null && getPlayManager().getCurrentVideo().extra.length >= 7) {
                        if (progress > 0 && getPlayManager().getDuration() > 0) {
                            if (getPlayManager().getDuration() - progress > 0 && getPlayManager().getDuration() - progress <= 10) {
                                if (carouselNextText == null || carouselNextText.getParent() == null) {
                                    Message msg = new Message();
                                    msg.what = MSG_UPDATE_CAROUSE_NEXT_TITLE;
                                    msg.obj = getPlayManager().getCurrentVideo().extra[6];
                                    messageHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    private DTextView carouselNextText;


    /**
     * Detaches the "up next" label but keeps the instance for reuse by initCarouselNextText.
     */
    public void removeCarouselNextText() {
        if (carouselNextText != null)
            removeView(carouselNextText);
    }

    /**
     * Shows or removes the pause-ad image through the ViewGroupManager, only in full screen while
     * playback hasn't ended. The image is added only when a bitmap is given, the media info status
     * equals 7 and the ad isn't already attached. Removal uses adHelper, which exists whenever the
     * ad was attached, because attaching creates it first.
     */
    public void setPauseAd(boolean pause, Bitmap bitmap) {
        if (getPlayManager() == null || getPlayManager().isEnded() || !isFullScreen) return;
        if (pause) {
            if (adHelper == null) {
                initAdHelper();
            }

            initPauseAdView();
            if (bitmap != null) {
                if (getPlayManager().getMediaPlayInfo() != null && getPlayManager().getMediaPlayInfo().status == 7) {
                    pauseAdView.setAdBitmap(bitmap);
                    if (pauseAdView.getParentView() == null) {
                        adHelper.addView(pauseAdView, this, true);
                    }
                }

            }
        } else {
            if (pauseAdView != null && pauseAdView.getParentView() != null) {
                adHelper.removeView(pauseAdView, this);
            }
        }
    }

    /**
     * Picks the ad countdown label. A non-empty URL without the marker string gets the normal
     * label, and an empty URL or one containing the marker gets AD_TEXT.
     */
    public int getAdCountDownLable() {
        if (!TextUtils.isEmpty(videoUrl) && !videoUrl.contains("PPTV_ATV_USERPAY")) {
            return PlayerStrings.AD_TEXT_NORMAL;
        }
        return PlayerStrings.AD_TEXT;
    }

    /**
     * Builds the right-aligned, single-line, ellipsized "up next" label once, scaled to the screen
     * width, and attaches it whenever it is detached.
     */
    public void initCarouselNextText() {
        if (carouselNextText == null) {
            carouselNextText = new DTextView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.setMargins(0, 100, 130, 0);
            carouselNextText.setLayoutParams(params);
            carouselNextText.setFocusable(false);
            carouselNextText.setTextSize(40);
            carouselNextText.setMaxEms(20);
            carouselNextText.setSingleLine(true);
            carouselNextText.setEllipsize(TextUtils.TruncateAt.END);
            carouselNextText.setBackgroundResource(DrawableResources.carousel_next_bg);
            carouselNextText.setTextColor(getResources().getColor(ColorRes.common_btn_text_selected));
            carouselNextText.setPadding(40, 10, 40, 10);
            com.ixraren.ottplayer.protocols.utils.SizeUtil.resetViewWithScale(carouselNextText,
                    com.ixraren.ottplayer.protocols.utils.SizeUtil.screenWidthScale);
        }
        if (carouselNextText.getParent() == null)
            addView(carouselNextText);
    }

    public void showUpcomingTitle(String text) {
        initCarouselNextText();
        carouselNextText.setText(text);
    }

    /**
     * Posts the player-scheme toast, only in full screen.
     */
    public void sendShowMessage() {
        if (isFullScreen) {
            messageHandler.sendEmptyMessage(MSG_SHOW_FT_TOAST);
        }
    }


    public boolean isLoadingShowing() {
        boolean show = loadingView != null && loadingView.getParent() != null;
        LogUtil.verbose("VIEW--", "[StandBaseVideoView][isLoadingShow][" + show + "]");
        return show;
    }


    /**
     * True when a quality or player switch toast is on screen. Stuck and network toasts are
     * suppressed while it shows.
     */
    public boolean isSwitchToastShowing() {
        boolean showing = playerToast != null && playerToast.isSwitchShowing();
        LogUtil.info("VIEW--", "[view][isSwitchToastShow]" + showing);
        return showing;
    }

    /**
     * Creates the corner mark once. It is inserted at index 1 when there are at least two
     * children, so it sits above the bottom child but below the overlays added after it. With
     * fewer children it is appended.
     */
    public void addCornerMark() {
        if (cornerMarkView == null) {
            cornerMarkView = new AsyncImageView(getContext());
            cornerMarkView.setImageResource(DrawableIds.conner_mark);
        }
        if (cornerMarkView.getParent() == null) {

            int count=getChildCount();
            if(count>1) {
                addView(cornerMarkView, 1);
            }else{
                addView(cornerMarkView);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        messageHandler.removeCallbacksAndMessages(null);
        if (loadingAnimeView != null) {
            loadingAnimeView.clearAnimation();
        }
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }

    /**
     * Static with a weak reference so queued messages don't keep the view alive. Every case
     * re-reads the reference, and a collected view makes the message a no-op.
     */
    private static class FloatingMessageHandler extends Handler{
        private final WeakReference<ShowFloatingLayerView> viewRef;

        FloatingMessageHandler(ShowFloatingLayerView view) {
            viewRef = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() == null) {
                return;
            }

            switch (msg.what) {

                case MSG_SHOW_TOAST_4K:
                    viewRef.get().showNoticeToast4K();
                    break;
                case MSG_HIDE_CAROUSEL_INFO:
                    viewRef.get().hideCarouselGuide();
                    break;
                case MSG_HIDE_CAROUSEL_TITLE:
                    viewRef.get().hideCarouselTitle();
                    break;
                // Shows the stuck toast only in full screen, then empties the buffer-start window
                // so a new stall needs five fresh starts.
                case MSG_BUFFERING_STUCK_TOAST:
                    if (viewRef.get().isFullScreen) {
                        viewRef.get().showBufferingStuckToast(true);
                        viewRef.get().clearBufferCountRecords();
                    }
                    break;
                case MSG_NET_UNAVAILABLE_TOAST:
                    if (viewRef.get().isFullScreen) {
                        viewRef.get().showNetworkUnavailableToast(true);
                    }
                    break;
                case MSG_UPDATE_CAROUSE_NEXT_TITLE:
                    // Concatenation turns a null obj into the text "null", so the default title
                    // text is used only when obj is an empty string.
                    String title = "" + msg.obj;
                    if (TextUtils.isEmpty(title)) {
                        title = "下一个节目";
                    }
                    viewRef.get().showUpcomingTitle("即将播出：" + title);
                    break;
                case MSG_SHOW_FT_TOAST:
                    // The stored scheme value is shown plus one. For example, a stored 0 displays
                    // scheme 1.
                    String content = "已切换至播放器方案"
                            + (PlayerSettings.getFkValue(viewRef.get().getContext()) + 1);
                    SpannableString spannableString = new SpannableString(content);
                    viewRef.get().playerToast.showNormal(true, spannableString);
                    break;
                case MSG_CLEAR_CAROUSE_NEXT_TITLE:
                    viewRef.get().removeCarouselNextText();
                    break;
                // Refreshes the speed text unless an ad is flagged, then schedules itself again
                // one second later unless seeking. This keeps a periodic loop going while
                // buffering.
                case MSG_HIDE_ACTIVEVIEW:
                    if (!viewRef.get().isAd) {
                        viewRef.get().updateSpeedText(msg.arg1);
                    }
                    if (!viewRef.get().isSeeking) {
                        viewRef.get().scheduleHideActiveView(1000);
                    }
                    // falls through to the log lines below
                case MSG_SHOW_NETAANT_AD:
                    LogUtil.verbose("VIEW--", "[StandBaseCommonMsgVideoView][msg][playType：" + viewRef.get().playTypeCode + "][MSG_HIDE_ACTIVEVIEW]");
                    LogUtil.info("VIEW--", "[msg][VIEW][Log: hideActiveView(" + viewRef.get().isPrepared + ")]");
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Always replaces the manager. Callers create it only when it is null, so an attached pause ad
     * keeps the manager that added it.
     */
    public void initAdHelper() {
        adHelper = new ViewGroupManager();
    }

    /**
     * true attaches the ad-tips view and marks the pause as user-initiated. false detaches it and
     * clears the flag.
     */
    public void setHiddenAdTip(boolean isVisiable) {
        initAdTips();
        if (isVisiable) {
            isPausedByUser = true;
            if (adTipsView.getParent() == null)
                addView(adTipsView);

        } else {
            isPausedByUser = false;
            if (adTipsView.getParent() != null)
                removeView(adTipsView);
        }

    }

    public void setOnErrorListener(KeyValueCallback errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onError3(String title, String msg, boolean show) {

        super.onError3(title, msg, show);

        LogUtil.verbose("VIEW--", "[StandBaseVideoView][onError][title : " + title + "][errMsg : " + msg + "][show : " + show + "]");

        if (show) {
            if (errorListener != null) {
                if (!isPlayerViewAttached())
                    return;
                errorListener.onEvent(title, msg);
            }

            onMenuVisibilityChanged(false);
            updateCornerMark(false);

            initErrorView();

            isLocked = false;
            if (playType == PlayType.CAROUSEL && carouselControlView != null) {
                carouselControlView.reloadCategories();
            }

            // When offline and the page is not yet attached, the method returns here without
            // saving the position. If the page is already attached it falls through to the save
            // below.
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                if (errorView.getParent() == null) {
                    errorTitleText.setText("网络连接中断，请检查您的网络！");
                    errorCodeText.setText("");
                    addView(errorView, 1);
                    return;
                }
            } else {
                if (errorView != null && errorView.getParent() == null) {
                    if (title != null) {
                        errorTitleText.setText(title);
                    }
                    // The code line stays as it was when msg is empty or the literal text "null".
                    if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
                        errorCodeText.setText("错误码:" + msg);
                    }
                    LogUtil.verbose("VIEW--", "StandBaseVideoView onError addView");
                    addView(errorView, 1);
                }
            }

            // Position saving is skipped for KR and URL playback types. It runs off the calling
            // thread, and one specific error code is also reported to the play manager.
            if (getPlayManager() != null
                    && getPlayManager().getPlayType() != PlayType.KR
                    && getPlayManager().getPlayType() != PlayType.URL) {
                new Thread(()->getPlayManager().savePlayPosition(false)).start();
                if("D2139".equals(msg) && getPlayManager()!=null){
                    getPlayManager().reportFkError(msg);
                }

            }

        } else {
            // show false only removes the error page. Its texts are overwritten the next time it
            // is shown.
            if (errorView != null && errorView.getParent() != null) {
                removeView(errorView);
            }
        }
    }

    /**
     * Resets the speed text to the loading string, only while that text is visible.
     */
    public void refreshLoadingTip() {
        if (bufferSpeedText != null && bufferSpeedText.getVisibility() == View.VISIBLE) {
            bufferSpeedText.setText(PlayerStrings.ott_player_loading);
        }
    }

    /**
     * Carousel playback shows the category title before the item title, joined by two spaces.
     * Other types show the item title alone. playManager must be non-null here, as
     * refreshLoadingText ensures.
     */
    public void updateLoadingText() {
        if (loadingTitleText != null) {
            if (playType == PlayType.CAROUSEL && carouselControlView != null) {
                setLoadingText(carouselControlView.categoryTitle, playManager.getCurrentTitle());

            } else {
                loadingTitleText.setText(playManager.getCurrentTitle());
            }
        }
    }

    private void refreshLoadingText() {
        if (playManager != null) {
            if (playManager.getCurrentTitle() != null) {
                updateLoadingText();
            } else {
                clearLoadingText();
            }
        }
    }

    public void setLoadingText(String title, String subTitle) {
        if (loadingTitleText != null) {
            loadingTitleText.setText(title + "  " + subTitle);
        }
    }

    @Override
    public void hideControls(boolean show) {
        if (!show) {
            if (protationView != null && protationView.getParent() != null) {
                removeView(protationView);
            }
        } else {
            initProtationHint();
            if (getPlayManager() != null && getPlayManager().isLocal()) {
                if (protationView != null && protationView.getParent() == null && isFullScreen) {
                    addView(protationView);
                }
            }
        }
    }

    public void showPlayerToast(SpannableString spannableString, boolean show) {
        playerToast.showNormal(show, spannableString);
    }

    public void showToastText(String str) {
        playerToast.showSwitch(true, str);
    }

    /**
     * Keeps the loading animation in step with the loading screen. If the screen is detached, the
     * animator is cancelled. If the distance is unset or unchanged, the existing animator is
     * started again. If the distance is new and positive, a fresh animator is built with it and
     * the distance recorded. Otherwise the animator is cancelled.
     */
    public void updateLoadingAnimation() {
        if (loadingView != null && loadingView.getParent() != null) {
            if (loadingDuration <= 0 || (loadingDuration > 0 && loadingDuration == lastLoadingDuration)) {
                // 已经在动了，不需要再执行动画了
                if (loadingAnimator != null) {
                    loadingAnimator.start();
                    return;
                }
            }
            if (loadingAnimeView != null && loadingDuration > 0) {
                LogUtil.info(logTag, "this loadingLong=" + loadingDuration);

                startLoadingAnimation(loadingAnimeView, loadingDuration);
                lastLoadingDuration = loadingDuration;
            } else {
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                }
            }
        } else {
            if (loadingAnimator != null) {
                loadingAnimator.cancel();
            }
        }
    }

    /**
     * Builds a looping 5-second animation that scales the view from 0.1 to full size and back
     * while sliding it right. The slide stops short by a fiftieth of the distance. For example,
     * distance 1397 gives 1397 - 27 = 1370 px with integer division. Any earlier animator is
     * cancelled first so two never drive the same view.
     */
    public void startLoadingAnimation(View view, int distance) {
        view.setVisibility(VISIBLE);
        view.clearAnimation();
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        loadingAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.1F, 1.0F, 0.1F});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.1F, 1.0F, 0.1F});
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, distance - distance / 50});
        scaleXAnimator.setDuration(5000L);
        scaleYAnimator.setDuration(5000L);
        translationAnimator.setDuration(5000L);
        translationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.playTogether(scaleXAnimator, scaleYAnimator, translationAnimator);
        loadingAnimator.start();
    }


    private Drawable loadingDrawable;


    /**
     * Buffering is never shown over the loading screen. For a single VOD it is inserted below the
     * partner tip; otherwise it goes on top. Hiding removes it whatever the loading state.
     */
    public void showBuffer(boolean show) {
        LogUtil.info("VIEW--", "showBuffer" + show);
        if (show && !isLoadingShowing()) {
            initBufferView();
            if (bufferingView.getParent() == null) {
                if (getPlayManager() != null && getPlayManager().isSingleVod()) {
                    addViewBeforeAd(partnerTipView, bufferingView);
                } else {
                    addView(bufferingView);
                }
            }
        } else {
            if (bufferingView != null && bufferingView.getParent() != null) {
                removeView(bufferingView);
            }
        }
    }

    /**
     * Skipped while a switch toast shows. The key named in the toast is the menu key for carousel
     * playback and the down key otherwise.
     */
    public void showBufferingStuckToast(boolean show) {
        LogUtil.verbose("VIEW--", "[StandLiveVideoView][showBufferingStuckToast]");
        if (isSwitchToastShowing()) {
            return;
        }
        LogUtil.verbose("VIEW--", "[StandLiveVideoView][showBufferingStuckToast 2]");
        if (playManager == null || !TextUtils.isEmpty(playManager.getVid()) || !TextUtils.isEmpty(playManager.notifyMidAd())) {
            playerToast.showStucking(show, getPlayManager().getPlayType() == PlayType.CAROUSEL ? "菜单" : "下键");
        }
    }

    public void showNetworkUnavailableToast(boolean show) {
        LogUtil.verbose("VIEW--", "[StandLiveVideoView][showNetworkUnAvailableToast]");
        if (isSwitchToastShowing()) {
            return;
        }
        LogUtil.verbose("VIEW--", "[StandLiveVideoView][showNetworkUnAvailableToast 2]");
        SpannableString spannableString = new SpannableString("检测到网络异常");
        playerToast.showNormal(show, spannableString);
    }

    @Override
    public void onMenuVisibilityChanged(boolean isShow) {

        if (isShow) {
            if (isAd) {
                return;
            }
        }

        initLoadingView();
        if (isShow) {
            if (errorView != null && errorView.getParent() != null) {
                removeView(errorView);
            }
            if (loadingView.getParent() == null) {
                if (playType == PlayType.CAROUSEL) {
                    addViewBeforeAd(carouselControlView, loadingView);
                } else if (getPlayManager() != null && getPlayManager().isSingleVod()) {
                    addViewBeforeAd(partnerTipView, loadingView);
                } else {
                    addView(loadingView);
                }

                loadingView.setVisibility(View.VISIBLE);
                refreshLoadingText();
                updateLoadingAnimation();
            }
        } else {

            if (loadingView.getParent() != null) {

                loadingView.setVisibility(View.GONE);
                clearLoadingText();
                removeView(loadingView);

                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                }
            }
        }

    }

    public void clearLoadingText() {
        if (loadingTitleText != null) {
            loadingTitleText.setText("");
        }
    }

    /**
     * Hides the pause ad. setLargeScreen calls this whenever the view leaves large screen.
     */
    public void resetAdState() {
        setPauseAd(false, null);
    }


    /**
     * Non-VOD playback shows the speed passed in, in KB/s. A single VOD measures its own speed
     * from the traffic counter instead and ignores the argument.
     */
    public void updateSpeedText(final int i) {
        if (bufferSpeedText != null && getPlayManager() != null) {
            if (!getPlayManager().isSingleVod()) {
                bufferSpeedText.setText(i + "KB/s");
            } else {
                updateDownloadSpeed();
            }
        }
    }


    /**
     * Traffic counter and time at the previous speed sample. Zero in either means no baseline yet,
     * so the next call only records one.
     */
    private long lastDownloadBytes = 0;


    private long lastSpeedCheckTime = 0;

    /**
     * Computes download speed between two calls. For example, 3000 KB more over 2000 ms gives 1500
     * KB/s; that is at least 1000, so it shows 1500/1024 formatted as "1.5 MB/s", while 999 shows
     * "999 KB/s". The text is posted to the UI thread.
     */
    private void updateDownloadSpeed() {
        long speed = 0L;
        if (lastDownloadBytes != 0L && lastSpeedCheckTime != 0L) {
            long downloadBytes = PlayerUtils.getTrafficKb();
            long now = System.currentTimeMillis();
            if (now - lastSpeedCheckTime != 0L) {
                speed = (downloadBytes - lastDownloadBytes) * 1000L / (now - lastSpeedCheckTime);
            }
            String speedText;
            if (speed >= 1000L) {
                double mbSpeed = speed / 1024.0;
                speedText = new DecimalFormat("0.0").format(mbSpeed) + " MB/s";
            } else {
                speedText = speed + " KB/s";
            }
            lastSpeedCheckTime = now;
            lastDownloadBytes = downloadBytes;
            final String text = speedText;
            post(() -> bufferSpeedText.setText(text));
            return;
        }
        lastDownloadBytes = PlayerUtils.getTrafficKb();
        lastSpeedCheckTime = System.currentTimeMillis();
    }


    @Override
    public void setLargeScreen(boolean largeScreen) {
        super.setLargeScreen(largeScreen);

        if (!largeScreen) {
            resetAdState();
        }
        if (!isFullScreen && playManager != null) {
            loadingDuration = SizeUtil.getInstance(getContext()).scaleSize(617);
            hideAllOverlays();
            onPlayingChanged(true);
            if (playManager.isSingleVod()) {
                playManager.pause();
                hideAllOverlays();
                onMenuVisibilityChanged(false);
                showBuffer(false);
            }
        } else {
            loadingDuration = SizeUtil.getInstance(getContext()).scaleSize(1397);
            post(() -> onPlayingChanged(false));
        }
        updateLoadingAnimation();
        if (cornerMarkView != null) {
            cornerMarkView.setVisibility(GONE);
        }
        post(cornerMarkRunnable);
        post(() -> {
            if (playManager != null) {
                showPartnerTip((SpannableString)null);
            }
        });

    }
    /**
     * Kept as one instance so every setLargeScreen posts the same corner-mark refresh.
     */
    private Runnable cornerMarkRunnable = () -> updateCornerMark(true);

    /**
     * Places the provider corner logo only when asked to play, media and logo info exist, and the
     * logo is marked as provided; otherwise the mark is removed. The box is widened by the margins
     * and scaled to this view. For example, on 1920x1080 with x 0.8, y 0.05, width 0.1 and height
     * 0.06 it becomes left 1506, top 34, 252 wide and 104 high.
     */
    public void updateCornerMark(boolean isPlay) {
        if (isPlay) {
            if (getPlayManager() != null && getPlayManager().getMediaPlayInfo() != null) {
                if (getPlayManager().getInnerLogo() != null) {
                    PPMediaSourceBean.InnerLogoObj data = getPlayManager().getInnerLogo();
                    LogUtil.info("status=" + getPlayManager().getMediaPlayInfo() + ", " + getPlayManager().getInnerLogo());
                    if (getPlayManager().getInnerLogo().isPlayProvided) {
                        addCornerMark();
                        float cornerMarkDataX = (float) data.innerLogo_ax;
                        float cornerMarkDataY = (float) data.innerLogo_ay;
                        float cornerMarkDataWidth = (float) data.innerLogo_awidth;
                        float cornerMarkDataHeight = (float) data.innerLogo_aheight;
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cornerMarkView.getLayoutParams();
                        int videoViewWidth = getWidth();
                        int videoViewHeight = getHeight();
                        LogUtil.info("videoViewWidth=" + videoViewWidth + ", videoViewHeight=" + videoViewHeight);
                        cornerMarkDataX = (cornerMarkDataX - cornerMarkMarginX) * videoViewWidth;
                        cornerMarkDataY = (cornerMarkDataY - cornerMarkMarginY) * videoViewHeight;
                        cornerMarkDataWidth = (cornerMarkDataWidth + 2 * cornerMarkMarginX) * videoViewWidth;
                        cornerMarkDataHeight = (cornerMarkDataHeight + 2 * cornerMarkMarginY) * videoViewHeight;
                        LogUtil.info("connerMarkInfo before: left=" + (int)cornerMarkDataX + ", top=" + (int)cornerMarkDataY + ", width=" + (int)cornerMarkDataWidth + ", height=" + (int)cornerMarkDataHeight);
                        // Keeps the box on screen at the left and top, and moves it left when it
                        // would pass the right edge. For example, a left of 1794 with width 252
                        // exceeds 1920 and becomes 1668. The bottom edge isn't clamped.
                        if (cornerMarkDataX < 0) {
                            cornerMarkDataX = 0;
                        }
                        if (cornerMarkDataY < 0) {
                            cornerMarkDataY = 0;
                        }
                        if ((int)cornerMarkDataX + (int)cornerMarkDataWidth > videoViewWidth) {
                            cornerMarkDataX = videoViewWidth - (int)cornerMarkDataWidth;
                        }

                        LogUtil.info("connerMarkInfo after: left=" + (int)cornerMarkDataX + ", top=" + (int)cornerMarkDataY + ", width=" + (int)cornerMarkDataWidth + ", height=" + (int)cornerMarkDataHeight);

                        lp.width = (int)cornerMarkDataWidth;
                        lp.height = (int)cornerMarkDataHeight;
                        lp.gravity = Gravity.LEFT;
                        lp.setMargins((int)cornerMarkDataX, (int)cornerMarkDataY, 0, 0);
                        CornerIconLoader.loadCornerIcon(cornerMarkView, "10000");
                        cornerMarkView.setLayoutParams(lp);

                        cornerMarkView.setVisibility(VISIBLE);
                    } else {
                        if (!isViewDetached(cornerMarkView))
                            removeView(cornerMarkView);
                    }
                } else {
                    if (!isViewDetached(cornerMarkView))
                        removeView(cornerMarkView);
                }
            } else {
                if (!isViewDetached(cornerMarkView))
                    removeView(cornerMarkView);
            }

        } else {
            if (!isViewDetached(cornerMarkView))
                removeView(cornerMarkView);
        }
    }

    /**
     * Inserts a view just below an anchor child. For example, with the anchor at index 3 the new
     * view goes to index 2 and the anchor moves to 4. When the anchor is at index 0 or 1, or is
     * detached, the view is appended on top instead.
     */
    public void addViewBeforeAd(View partnerTipView, View bufferingView) {
        if (!isViewDetached(partnerTipView)) {
            int startIndex = indexOfChild(partnerTipView);
            if (startIndex > 1) {
                addView(bufferingView, startIndex - 1);
            } else {
                addView(bufferingView);
            }
        } else {
            addView(bufferingView);
        }
    }


    public ViewGroupManager adHelper;

    private void initPauseAdView() {
        if (pauseAdView == null) {
            pauseAdView = new PauseAdView(getContext());
        }
    }

    private AdSlotInfo marqueeData;
    private View marqueeAdView;
    private PercentRelativeLayout marqueeLayout;
    private AsyncImageView marqueeLeftImage;
    private MarqueeAdTextView marqueeRightText;

    /**
     * Posts the 4K hint immediately when no toast is shown, and with a 10-second delay when a
     * last-play, stuck or key toast is up. Nothing is posted when only other toasts are up.
     */
    public void sendDelayedCheckMessage() {
        if (playerToast.getChildCount() > 0) {
            if (playerToast.isLastPlayShowing() ||
                    playerToast.isStuckingShowing() ||
                    playerToast.isKeyShowing()) {
                messageHandler.sendEmptyMessageDelayed(MSG_SHOW_TOAST_4K, 10 * 1000);
            }
        } else {
            messageHandler.sendEmptyMessage(MSG_SHOW_TOAST_4K);
        }
    }

    /**
     * Inflates the marquee ad once, scales it and inserts it at index 1. It is created attached
     * and is then shown and hidden by visibility.
     */
    public void initMarqueeAdView() {
        if (marqueeAdView == null) {
            marqueeAdView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.ottplayer_marquee_ad_view, null);
            marqueeLayout = (PercentRelativeLayout) marqueeAdView.findViewById(ViewIds.marquee_layout);
            marqueeLeftImage = (AsyncImageView) marqueeAdView.findViewById(ViewIds.marquee_left_img);
            marqueeRightText = (MarqueeAdTextView)marqueeAdView.findViewById(ViewIds.marquee_right_text);
            com.ixraren.ottplayer.protocols.utils.SizeUtil.resetViewWithScale(marqueeAdView,
                    com.ixraren.ottplayer.protocols.utils.SizeUtil.screenWidthScale);
            marqueeAdView.setTag("MarqueeAdView");
            addView(marqueeAdView, 1);
        }
    }


    private ExecutorService bufferExecutor;

    private Runnable bufferCheckTask;


    /**
     * Copy-on-write lists because the background buffer task reads and appends to the toast list
     * while the UI thread clears both lists.
     */
    private CopyOnWriteArrayList<Long> bufferTimestamps = new CopyOnWriteArrayList<Long>();

    public KeyValueCallback errorListener;

    private CopyOnWriteArrayList<Long> bufferToastTimes = new CopyOnWriteArrayList<Long>();

    /**
     * True when the stream offers one definition, or when the current one equals the last entry of
     * the definitions list. False when either info is missing. checkBufferToast returns without
     * recording or polling when this is true.
     */
    private boolean checkMinFtBuffer() {
        boolean returnMinFt = false;
        MediaPlayInfo tmpInfo = getPlayManager().getMediaPlayInfo();
        List definitions = getPlayManager().definitions;
        if (tmpInfo != null && (definitions != null && definitions.size() > 0)) {
            if (definitions.size() == 1) {
                returnMinFt = true;
            } else {
                if (getPlayManager().getMediaPlayInfo().currentFt == definitions.get(definitions.size() - 1)) {//最低码率
                    returnMinFt = true;
                }
            }
        }
        LogUtil.info("PLAYER--", "[BufferTimer][isMinFt][" + returnMinFt);
        return returnMinFt;
    }

    /**
     * Maps the slot fields onto the view: url for the image, name for the text, type as the text
     * colour string and extra as the background colour string. Color.parseColor throws on a string
     * it can't parse, and setMarqueeData and initMarqueeAdView must run first.
     */
    private void updateMarqueeAdData() {
        LogUtils.v("VIEW--", "[StandBaseVideoView][setMarqueeAdViewData ]ImgUrl=" + marqueeData.url + "horseFont" + marqueeData.name);
        marqueeLeftImage.setImageUrl(marqueeData.url);
        marqueeRightText.setText(marqueeData.name);
        marqueeRightText.setTextColor(Color.parseColor(marqueeData.type));
        marqueeLayout.setBackgroundColor(Color.parseColor(marqueeData.extra));
    }


    /**
     * Inflates the rotation hint once, scaled to the screen width. hideControls attaches it.
     */
    public void initProtationHint() {
        if (protationView == null) {
            protationView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.ottplayer_protation_hint_view, null);
            com.ixraren.ottplayer.protocols.utils.SizeUtil.resetViewWithScale(protationView,
                    com.ixraren.ottplayer.protocols.utils.SizeUtil.screenWidthScale);
            protationView.setTag("protationView");
        }
    }


    /**
     * Fills the marquee from the data and starts its scrolling. It needs the view from
     * initMarqueeAdView and the data from setMarqueeData.
     */
    public void showMarqueeAdView() {
        LogUtils.v("VIEW--", "[StandBaseVideoView][showMarqueeAdView ]");
        updateMarqueeAdData();
        marqueeAdView.setVisibility(VISIBLE);
        marqueeRightText.start();
    }

    /**
     * Hides the marquee and resets its scrolling. It does nothing before the marquee exists.
     */
    public void hideMarqueeAdView() {
        LogUtils.v("VIEW--", "[StandBaseVideoView][hideMarqueeAdView ]");
        if (marqueeAdView != null && marqueeRightText != null) {
            marqueeAdView.setVisibility(GONE);
            marqueeRightText.reset();
        }
    }

    public ShowFloatingLayerView(@NonNull  Context context) {
        super(context);
    }

    public View protationView;
    private WebView webView;


    /**
     * Shows the loaded web ad full size at child index 1, only when a web view exists and is
     * detached. loadWebAd creates it detached.
     */
    public void attachWebView() {
        if (webView != null && webView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(webView, 1,lp);
        }
    }


    public ShowFloatingLayerView(@NonNull  Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowFloatingLayerView(@NonNull  Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only URLs containing a partner keyword load normally; every other request gets an empty HTML
     * body. Pages with certificate errors are cancelled. A page title with the expected marker
     * while the view is detached stops ad playback; any other title, including an empty one,
     * destroys the web view.
     */
    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                for (String keyword : Constants.partnerKeywords) {
                    if (url.contains(keyword)) {
                        return super.shouldInterceptRequest(webView, url);
                    }
                }
                return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream("".getBytes()));
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        if (!TextUtils.isEmpty(title) &&
                                title.contains("Dapend Sample")) {
                            if (webView.getParent() == null) {
                                AdPlayManager manager = playManager;
                                if (manager != null) {
                                    manager.stopAdPlayback();
                                }
                            }
                        } else {
                            LogUtil.error("VIEW--", "[StandBaseVideoView][NatantAd onReceived title is " + title + "]");
                            destroyWebView();
                        }
                    }
                });
    }

    /**
     * Detaches the web view from any parent, destroys it and clears the field, so the next
     * loadWebAd builds a new one.
     */
    public void destroyWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void loadWebAd(String url) {
        super.loadWebAd(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (webView == null) {
                hookWebViewProvider();
                webView = new ADWebView(getContext());
                webView.setFocusable(false);
                webView.setFocusableInTouchMode(false);
                webView.setBackgroundColor(Color.TRANSPARENT);
                setupWebView();
            } else if (webView.getParent() != null) {
                removeView(webView);
            }
            webView.loadUrl(url);
        } catch (Exception e) {
            LogUtil.error("mWebView==null is " + (webView == null) + "/n" + e);
            e.printStackTrace();
        }
    }

    /**
     * Each mode value makes at most one watermark visible: 1 top-left, 2 bottom-left, 3
     * bottom-right. Any other value hides all three.
     */
    private void setWatermarkMode(int style) {
        watermarkTopLeftText.setVisibility(style == 1 ? VISIBLE : GONE);
        watermarkBottomLeftText.setVisibility(style == 2 ? VISIBLE : GONE);
        watermarkBottomRightText.setVisibility(style == 3 ? VISIBLE : GONE);
    }

    /**
     * Only in full screen. A single VOD gets its own toast, KR gets a text toast with the
     * bracketed key name highlighted, and every other type gets the key toast.
     */
    public void showPlayTip() {
        if (isFullScreen) {
            if (getPlayManager() != null && getPlayManager().isSingleVod()) {
                playerToast.showFk(true);
            } else {
                if (getPlayManager() != null && getPlayManager().getPlayType() == PlayType.KR) {
                    SpannableString spannableString = new SpannableString("按【下键】选择节目");
                    // Characters 1 to 4 are the bracketed key name, so the span end of 5 is
                    // exclusive.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE700")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    playerToast.showNormal(true, spannableString);
                } else if (getPlayManager() != null && getPlayManager().getPlayType() == PlayType.URL) {
                    playerToast.showKey(true);
                } else {
                    playerToast.showKey(true);
                }
            }
        }
    }

    /**
     * Names the new definition from its ordinal when known, else shows a generic "definition
     * switched" text.
     */
    public void showSwitchToastFt() {
        String name = "清晰度切换完成";
        if (getPlayManager().getMediaPlayInfo().currentFt != null) {
            String currentFtName = PlayerUtils.levelToName(getPlayManager().getMediaPlayInfo().currentFt.ordinal(), getContext().getApplicationContext());
            name = getResources().getString(PlayerStrings.ott_player_switch_to_the) +
                    currentFtName +
                    getResources().getString(PlayerStrings.ott_player_mode);
        }
        playerToast.showSwitch(true, name);
    }
    /**
     * A stored index of -1 keeps the generic "player switched" text. Any other value indexes the
     * player-name array.
     */
    public void showSwitchToastUrl() {
        String[] urlLevels = getPlayManager().getPlayerNames();
        String str = "播放器切换完成";
        int index = PlayerSettings.getNrmalEng(getContext());
        if (index != -1) {
            String level = urlLevels[index];
            str = getResources().getString(PlayerStrings.ott_player_switch_to_the) + level;
        }
        playerToast.showSwitch(true, str);
    }


    /**
     * Hidden in full screen, and for playback that is neither a single VOD nor the partner small
     * view. Otherwise it is attached on first use and shown on top, and the exclusive line is
     * hidden in the small view. A null tip, as setLargeScreen passes, leaves the pay text empty.
     */
    public void showPartnerTip(SpannableString tip) {
        boolean isSmallView = playManager.playSource != null && "partner_small".equals(playManager.playSource);

        if (isFullScreen || (!playManager.isSingleVod() && !isSmallView)) {
            if (partnerTipView != null) {
                partnerTipView.setVisibility(GONE);
            }
            return;
        }
        initPartnerTip();
        if (partnerTipView.getParent() != null) {
            TextView exclusiveTip = (TextView) partnerTipView.
                    findViewById(ViewIds.detail_overview_video_partner_tip);
            exclusiveTip.setVisibility(isSmallView ? GONE : VISIBLE);
        }
        TextView partnerPayTip = (TextView) findViewById(ViewIds.detail_overview_pay_bg_center_content);
        partnerPayTip.setVisibility(VISIBLE);
        partnerPayTip.setText(tip);
        partnerTipView.bringToFront();
        partnerTipView.setVisibility(VISIBLE);

    }
    /**
     * Inflates with this as the layout parent so its own layout params apply, and attaches it
     * once. addViewBeforeAd uses its index as an anchor.
     */
    public void initPartnerTip() {
        if (partnerTipView == null) {
            partnerTipView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.layout_player_partner_tip, this, false);
            addView(partnerTipView);
        }
    }

    /**
     * Inflates the loading screen once. For carousel playback the key hint is set to the
     * programme-list prompt on every call.
     */
    public void initLoadingView() {

        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_loading_view, null);
            loadingTitleText = (TextView) loadingView.findViewById(ViewIds.loading_title);
            loadingAnimeView = loadingView.findViewById(ViewIds.anime_loding_view);
            loadingView.setTag("loadingview");
        }

        if (playType == PlayType.CAROUSEL) {
            TextView loadingTitleTextBack = (TextView) loadingView.findViewById(ViewIds.tips_loading_key);
            loadingTitleTextBack.setText("按【OK键】查看节目单");
        }
    }

    /**
     * Inflates the ad overlay once and looks up every child that showAd and the countdown update
     * touch.
     */
    private void initAdView() {
        if (adView == null) {
            adView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_ad_view, null);
            adCountSkipText = (TextView) adView.findViewById(ViewIds.player_ad_count_and_skip);
            adLastTextView = adView.findViewById(ViewIds.ad_last_text);
            adLineView = adView.findViewById(ViewIds.ad_line);
            countdownView = adView.findViewById(ViewIds.countdown_view);
            adLabelText = (TextView) adView.findViewById(ViewIds.ad_label_tx);
            pasterImageView = (ImageView) adView.findViewById(ViewIds.paster_imageView);
            watermarkBottomRightText = (TextView) adView.findViewById(ViewIds.ad_watermark_bottom_right);
            watermarkBottomLeftText = (TextView) adView.findViewById(ViewIds.ad_watermark_bottom_left);
            watermarkTopLeftText = (TextView) adView.findViewById(ViewIds.ad_watermark_top_left);
            countdownMouthView = adView.findViewById(ViewIds.countdown_view_mouth);
            ImageView adMouthOK = (ImageView) adView.findViewById(ViewIds.ad_label_iv_mouth_ok);
            adView.setTag("adview");
        }
    }

    @Override
    public void showAd(boolean show, int adPosition) {
        super.showAd(show, adPosition);
        setAdState(show, adPosition);
        initAdView();
        LogUtil.info(logTag, "adPosition= " + adPosition);
        AdLogger.logError("showAd :" + watermarkMode + " adPosition= " + adPosition);
        if (adPosition == Integer.parseInt("300120")) {
            countdownView.setVisibility(GONE);
            setWatermarkMode(watermarkMode);
            if (mouthAdCount > 0) {
                if (playManager != null && playManager.isAdPlaying) {
                    countdownMouthView.setVisibility(VISIBLE);
                }
            }
            postDelayed(() -> {
                if (playManager != null && playManager.isAdPlaying) {
                    countdownMouthView.setVisibility(VISIBLE);
                }
            }, 3000L);
        } else {
            if (adPosition == Integer.parseInt(AdPosition.VAST_PREROLL_AD)) {
                int label = playManager.isSportsVip() ? PlayerStrings.AD_SPORT_TEXT : getAdCountDownLable();
                adLabelText.setText(label);
            } else if (adPosition == Integer.parseInt(AdPosition.VAST_MIDROLL_AD)) {
                adLabelText.setText(PlayerStrings.AD_TEXT_NORMAL);
            }
            setWatermarkMode(0);
            countdownMouthView.setVisibility(GONE);
            adLabelText.setVisibility(VISIBLE);
            countdownView.setVisibility(VISIBLE);
            adCountSkipText.setVisibility(VISIBLE);
            adLastTextView.setVisibility(VISIBLE);
            adLineView.setVisibility(VISIBLE);
        }
        if (show) {
            this.adPosition = adPosition;
            onPlayingChanged(true);
            if (adView.getParent() == null) {
                onPrepared();
                addView(adView);
            } else {
                if (bufferingView != null && bufferingView.getParent() != null) {
                    removeView(bufferingView);
                }
            }
        } else {
            this.adPosition = 0;
            if (adView.getParent() != null) {
                removeView(adView);
            }
        }
    }

    /**
     * A null bitmap clears the image, and a recycled one is skipped so the previous image stays.
     * Showing also marks the current ad as an image ad. It does nothing before the ad view is
     * inflated.
     */
    public void showPaster(boolean show, Bitmap bitmap) {
        if (pasterImageView == null) {
            return;
        }
        if (show) {
            if (bitmap == null || !bitmap.isRecycled()) {
                pasterImageView.setImageBitmap(bitmap);
            }
            vastAdType = VastAdInfo.PlayMode.IMAGE;
            pasterImageView.setVisibility(VISIBLE);
        } else {
            pasterImageView.setVisibility(GONE);
        }
    }

    /**
     * Attaches the ad overlay first, because showPaster needs the image view that initAdView
     * creates.
     */
    public void showPasterAd(Bitmap bitmap, int adPosition) {
        showAd(true, adPosition);
        showPaster(true, bitmap);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (messageHandler != null) {
            if (playType == PlayType.CAROUSEL) {
                messageHandler.sendEmptyMessage(MSG_CLEAR_CAROUSE_NEXT_TITLE);
            }
        }
        hideMarqueeAdView();
    }

    /**
     * Only in full screen, and not for KR or URL playback. The seconds are formatted by
     * TimeUtil.secToTime.
     */
    public void showTimeToast(int lastPlayTime) {
        if (isFullScreen && getPlayManager() != null) {
            if (getPlayManager().getPlayType() != PlayType.KR
                    && getPlayManager().getPlayType() != PlayType.URL) {
                String timeStr = TimeUtil.secToTime(lastPlayTime);
                playerToast.showLastPlay(true, timeStr);
            }
        }

    }

    /**
     * -1 until a paster image is shown, when it becomes the image play mode.
     */
    public int vastAdType = -1;

    /**
     * Keeps at most one pending MSG_HIDE_ACTIVEVIEW by removing any queued one first. The message
     * carries the buffering speed sampled now in arg1, or 0 with no play manager. Without a player
     * view, the pending message is cancelled, which ends the periodic loop.
     */
    public void scheduleHideActiveView(final int delay) {
        if (getPlayerView() != null) {
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_HIDE_ACTIVEVIEW);
                Message msg = Message.obtain();
                msg.what = MSG_HIDE_ACTIVEVIEW;
                msg.arg1 = playManager == null ? 0 : playManager.getBufferingSpeedValue();
                messageHandler.sendMessageDelayed(msg, delay);
            }
        } else {
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_HIDE_ACTIVEVIEW);
            }
        }
    }


    /**
     * isAd is true only while showing one of the listed ad positions. Any other position, or
     * hiding, clears it.
     */
    public void setAdState(boolean show, int adPosition) {
        if (show) {
            if (adPosition == Integer.parseInt(AdPosition.START_AD)
                    || adPosition == Integer.parseInt("300120")
                    || adPosition == Integer.parseInt(AdPosition.VAST_START_AD_JJC)
                    || adPosition == Integer.parseInt(AdPosition.VAST_MIDROLL_AD)
                    || adPosition == Integer.parseInt(AdPosition.VAST_ENDROLL_AD)
                    || adPosition == Integer.parseInt(AdPosition.VAST_PREROLL_AD)) {
                isAd = true;
            } else {
                isAd = false;
            }
        } else {
            isAd = false;
        }

    }

    /**
     * Shows once per playback: only with focus enabled, for a full-screen single VOD that hasn't
     * ended, with no seek bar. It clears isFocusEnabled afterwards.
     */
    public void showNoticeToast4K() {
        if (isFocusEnabled && getPlayManager().isSingleVod() && isFullScreen && !getPlayManager().isEnded() && !isSeekBarShowing() && playerToast != null) {
            SpannableString spannableString = new SpannableString("按【下键】选择4K播放方案");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE700")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            playerToast.showNormal(true, spannableString);
            isFocusEnabled = false;
        }
    }

    /**
     * Uses reflection on WebViewFactory to fill its static provider instance before a WebView is
     * created. It returns at once when one is already set. Above API 22 the provider class comes
     * from getProviderClass; on 19 to 22 it comes from getFactoryClass; other levels return
     * without changes. Any Throwable is logged and swallowed.
     */
    public void hookWebViewProvider() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClazz = Class.forName("android.webkit.WebViewFactory");
            Field sProviderInstanceField = factoryClazz.getDeclaredField("sProviderInstance");
            sProviderInstanceField.setAccessible(true);

            Object sProviderInstance = sProviderInstanceField.get(null);
            if (sProviderInstance != null) {
                LogUtil.info("sProviderInstance isn't null");
                return;
            }

            Method getProviderClassMethod;
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClazz.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22 || sdkInt == 21 || sdkInt == 20) {
                getProviderClassMethod = factoryClazz.getDeclaredMethod("getFactoryClass");
            } else if (sdkInt == 19) {
                getProviderClassMethod = factoryClazz.getDeclaredMethod("getFactoryClass");
            } else {
                LogUtil.info("Don't need to Hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClazz);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
            if (providerConstructor != null) {
                providerConstructor.setAccessible(true);
                Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                sProviderInstance = providerConstructor.newInstance(declaredConstructor.newInstance());
                LogUtil.info("sProviderInstance:{}", sProviderInstance.toString());
                sProviderInstanceField.set("sProviderInstance", sProviderInstance);
            }
            LogUtil.info("Hook done!");
        } catch (Throwable e) {
            LogUtil.error(e.toString());
        }
    }
    /**
     * Stores the slot shown by showMarqueeAdView. It must be set before that call.
     */
    public void setMarqueeData(AdSlotInfo marqueeData) {
        this.marqueeData = marqueeData;
    }
}
