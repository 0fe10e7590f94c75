package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.standardui.R;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.ixraren.ottplayer.standardui.ui.interfaces.IVodCollection;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;

import java.util.List;

/**
 * The standard player view of the older hosts (launcher wallpaper and detail windows, tvsports):
 * the surface the view's OTTPlayerManager player draws on, the key handling of a small or large
 * window, the ad click listener, and the layers drawn over the picture: loading (title of the
 * programme about to load), buffering (download speed) and error.
 */
public class StandBaseCommonMsgVideoView extends StandCarouseVideoView {

    protected BaseVideoView playerView;

    /** The loading layer and its parts (filled by initLoadingView). */
    public View loadingView;
    public ProgressBar loadingImageView;
    public TextView titleView;
    public TextView sourceView;
    public TextView tip_title;
    public ImageView prompt_icon_menu;
    public LinearLayout menu_toast_layout;
    /** The programme about to load; its title is the loading layer's title. */
    public LoadingVideoInfo loadingbean;

    /** The error layer and its two texts (filled by initErrorView). */
    public View errorView;
    public TextView errorMsgTx;
    public TextView errorCodeTx;

    /** The buffering layer and its speed text (filled by initInforBufferView). */
    public View inforBufferView;
    public TextView bufferingSpeedTv;

    /**
     * The corner mark layer: a frame the view makes, which host views fill (their mark layout
     * inflated into it) and lay over the picture.
     */
    public FrameLayout cornerView;
    /** Views a host view adds over the picture (control bar, trial hint); null when it has none. */
    public View controlView;
    public View protationView;
    /** The episode list layer a host view gives the view (showCollectionView lays it over the picture); null when it has none. */
    public IVodCollection iVodCollection;

    /** The play info of the playing programme and the kind of view playing it (0 vod, 2 live). */
    public MediaPlayInfo mediaPlayInfo;
    public int viewType;
    /** True while an ad plays before the programme (its countdown runs); the host views route OK to the ad then. */
    public boolean isAdTime;

    /** How long a bottom toast stays, in ms. */
    private static final int TOAST_SHOW_MILLIS = 5000;
    /** The view's toasts (made by initToastManager). */
    public ToastManager toastManager;
    private OnSizeChangedListener sizeChangedListener;
    private AdClickListener adClickListener;
    /** True while the view is a small window that leaves the keys to its host. */
    private boolean interceptKeyEvent;

    public StandBaseCommonMsgVideoView(Context context) {
        super(context);
        cornerView = new FrameLayout(context);
    }

    public StandBaseCommonMsgVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerView = new FrameLayout(context);
    }

    public StandBaseCommonMsgVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerView = new FrameLayout(context);
    }

    /** Puts the surface under everything else in the view and gives it to the view's player. */
    public void initSurface(BaseVideoView surface) {
        if (playerView != null) {
            removeView(playerView);
        }
        playerView = surface;
        surface.init(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(surface, 0, params);
        OTTPlayerManager.setBaseVideoView(this, surface);
    }

    public BaseVideoView getPlayerView() {
        return playerView;
    }

    public void setSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public void setOnAdClickListener(AdClickListener listener) {
        adClickListener = listener;
    }

    /** A small window intercepts (leaves) the keys; leaving the keys to the view means full screen. */
    public void setInterceptKeyEvent(boolean intercept) {
        interceptKeyEvent = intercept;
        showFullScreen(!intercept);
    }

    /**
     * Told when the view goes full screen or back to a window; host views resize their layers.
     * The base view's layers fill the view at either size.
     */
    public void showFullScreen(boolean isFull) {
    }

    /** Builds the loading layer once (view_loading, the layout the host views inflate too). */
    public void initLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
            loadingImageView = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
            titleView = (TextView) loadingView.findViewById(R.id.loading_title);
            sourceView = (TextView) loadingView.findViewById(R.id.loading_source);
            tip_title = (TextView) loadingView.findViewById(R.id.login_tip_title);
            prompt_icon_menu = (ImageView) loadingView.findViewById(R.id.prompt_icon_menu);
            menu_toast_layout = (LinearLayout) loadingView.findViewById(R.id.menu_toast_layout);
            loadingView.setTag("loadingview");
        }
    }

    /** Shows the loading layer, titled with the programme about to load, or takes it away. */
    public void onLoading(boolean loading) {
        initLoadingView();
        if (loading) {
            if (loadingView.getParent() == null) {
                addView(loadingView);
            }
            if (titleView != null && loadingbean != null) {
                titleView.setText(loadingbean.title);
            }
        } else if (loadingView.getParent() != null) {
            removeView(loadingView);
            if (titleView != null) {
                titleView.setText("");
            }
        }
    }

    public boolean isLoadingShow() {
        return loadingView != null && loadingView.getParent() != null;
    }

    /** The title the loading layer shows for the programme about to load. */
    public void setloadingTitle(String title) {
        LoadingVideoInfo info = new LoadingVideoInfo();
        info.title = title;
        loadingbean = info;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The loading title with its source line under it (e.g. a live match's commentator). */
    public void setloadingTitle(String title, String source) {
        setloadingTitle(title);
        initLoadingView();
        if (sourceView != null) {
            sourceView.setText(source);
        }
    }

    /** True while the view's player plays (started, not paused or stopped). */
    public boolean isPlaying() {
        return OTTPlayerManager.getMediaPlayerStatus(this) == StatesEnu.STARTED;
    }

    /**
     * The layers a host view may add over the picture: the episode list, the play settings, the
     * pause ad image, the control bar (activation hint) and the channel list. The episode list
     * (iVodCollection) and the control bar (controlView) show when a host view gave them; the
     * base view has none of the others, so they never show; host views with such a layer
     * override these.
     */
    public boolean isCollectionViewShow() {
        return iVodCollection != null && iVodCollection.getView().getParent() == this;
    }

    public boolean isPlaySettingViewShow() {
        return false;
    }

    public boolean isChannelViewShow() {
        return false;
    }

    /** Lays the host's episode list over the picture; a view without one shows nothing. */
    public void showCollectionView() {
        if (iVodCollection != null && iVodCollection.getView().getParent() == null) {
            addView(iVodCollection.getView());
            iVodCollection.getView().requestFocus();
        }
    }

    /** Takes the episode list off the picture. */
    public void removeCollectionView() {
        if (isCollectionViewShow()) {
            removeView(iVodCollection.getView());
        }
    }

    /** Shows or hides the play settings panel of a host view; the base view has none. */
    public void showPlaySetting(boolean show) {
    }

    /** Shows the control bar a host view made (controlView) over the picture, or takes it away. */
    public void showActiveView(boolean show) {
        if (controlView == null) {
            return;
        }
        if (show) {
            if (controlView.getParent() == null) {
                addView(controlView);
            }
        } else if (controlView.getParent() != null) {
            removeView(controlView);
        }
    }

    public boolean isPauseAdImageViewShow() {
        return false;
    }

    public boolean isActivateViewShow() {
        return controlView != null && controlView.getParent() == this;
    }

    /** Shows or hides the channel list of a carousel host view; the base view has none. */
    public void showSelectChannel(boolean show) {
    }

    /** Plays item index of the view's current list (a carousel channel, a parallel match). */
    public void switchChannel(int index) {
        OTTPlayerManager.selectChannel(this, index);
    }

    /** HOME left the app: the view's player stops as when its screen stops. */
    public void onHomePressed() {
        OTTPlayerManager.onStop(this);
    }

    /** Builds the buffering layer once (player_buffer_view, as the present player's buffer view). */
    public void initInforBufferView() {
        if (inforBufferView == null) {
            inforBufferView = LayoutInflater.from(getContext()).inflate(R.layout.player_buffer_view, null);
            bufferingSpeedTv = (TextView) inforBufferView.findViewById(R.id.ottplayer_buffering_loading_tx);
            inforBufferView.setTag("bufferingview");
        }
    }

    /** Shows the buffering layer while the stream buffers; never over the loading layer. */
    public void showinforBuffer(boolean isbuffer) {
        if (isbuffer && !isLoadingShow()) {
            initInforBufferView();
            if (inforBufferView != null && inforBufferView.getParent() == null) {
                addView(inforBufferView);
            }
        } else if (inforBufferView != null && inforBufferView.getParent() != null) {
            removeView(inforBufferView);
        }
    }

    /** Shows the buffering layer, or takes it away. */
    public void showBuffer(boolean show) {
        showinforBuffer(show);
    }

    /** The stream stalled: the buffering layer shows. */
    public void onBufferStart() {
        showBuffer(true);
    }

    /** The stream goes on (after a stall or a seek): the buffering layer goes. */
    public void onBufferEnd(boolean isSeek) {
        showBuffer(false);
    }

    /** The download speed while buffering, in KB/s. */
    public void onSpeedUpdate(int speed) {
        if (bufferingSpeedTv != null) {
            bufferingSpeedTv.setText(speed + "KB/s");
        }
    }

    /** Builds the error layer once (ottplayer_error_view, as the present player's error view). */
    public void initErrorView() {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.ottplayer_error_view, null);
            errorMsgTx = (TextView) errorView.findViewById(R.id.ottplayer_error_title);
            errorCodeTx = (TextView) errorView.findViewById(R.id.error_code_tx);
            errorView.setTag("errorView");
        }
    }

    /**
     * Shows the error layer with its message and code (a code reading "null" is left out), or
     * takes it away.
     */
    public void onError(String errorMsg, String errorCode, boolean showError) {
        initErrorView();
        if (showError) {
            onLoading(false);
            if (errorView.getParent() == null) {
                if (errorMsg != null) {
                    errorMsgTx.setText(errorMsg);
                } else {
                    errorMsgTx.setText("");
                }
                if (!TextUtils.isEmpty(errorCode) && !"null".equals(errorCode)) {
                    errorCodeTx.setText(errorCode);
                } else {
                    errorCodeTx.setText("");
                }
                addView(errorView);
            }
        } else if (errorView.getParent() != null) {
            removeView(errorView);
        }
    }

    /** Lays the toast strips over the picture; host views inflate the toasts they show into them. */
    public void initToastManager() {
        if (toastManager == null) {
            toastManager = new ToastManager(this);
            BottomToastView strip = toastManager.bottomToastview;
            strip.keyToast = LayoutInflater.from(getContext()).inflate(R.layout.ottplayer_toast_key, null);
            strip.okText = (TextView) strip.keyToast.findViewById(R.id.ok_text);
            strip.okInfo = (TextView) strip.keyToast.findViewById(R.id.ok_text_info);
            strip.leftRightImg = (ImageView) strip.keyToast.findViewById(R.id.left_right_img);
            strip.leftRightInfo = (TextView) strip.keyToast.findViewById(R.id.left_right_info);
            strip.downImg = (ImageView) strip.keyToast.findViewById(R.id.down_img);
            strip.downInfo = (TextView) strip.keyToast.findViewById(R.id.down_info);
        }
    }

    /**
     * Fills the key hint for the playing programme: OK pauses and resumes, left/right seek (on
     * demand only); a single programme has no list to open with DOWN. Host views with more
     * kinds of play override this.
     */
    public void setKeyInfo() {
        BottomToastView strip = toastManager.bottomToastview;
        if (strip.okText == null) {
            return;
        }
        strip.okText.setVisibility(VISIBLE);
        strip.okInfo.setVisibility(VISIBLE);
        int seek = viewType == 0 ? VISIBLE : GONE;
        strip.leftRightImg.setVisibility(seek);
        strip.leftRightInfo.setVisibility(seek);
        strip.downImg.setVisibility(GONE);
        strip.downInfo.setVisibility(GONE);
    }

    /** The key hint at the bottom when a programme starts to play. */
    public void startPlayToast() {
        initToastManager();
        setKeyInfo();
        showKeyToast(true);
    }

    /** The key hint at the bottom, for a few seconds, or away. */
    public void showKeyToast(boolean isEnabled) {
        showBottomToast(isEnabled, toastManager == null ? null : toastManager.bottomToastview.keyToast, TOAST_SHOW_MILLIS);
    }

    /** The last-watched point at the bottom, for a few seconds, or away. */
    public void showHistoryToastView(boolean isEnabled) {
        showBottomToast(isEnabled, toastManager == null ? null : toastManager.bottomToastview.historyToast, TOAST_SHOW_MILLIS);
    }

    /** The buffering-stuck hint (switch to a lower definition) at the bottom for showMillis ms, or away. */
    public void showBufferingStuckToast(boolean isEnabled, int showMillis) {
        showBottomToast(isEnabled, toastManager == null ? null : toastManager.bottomToastview.bufferToast, showMillis);
    }

    private void showBottomToast(boolean show, View toast, int millis) {
        if (show) {
            initToastManager();
            toastManager.bottomToastview.show(toast, millis);
            toastManager.bottomToastview.bringToFront();
        } else if (toastManager != null) {
            toastManager.bottomToastview.hide(toast);
        }
    }

    /** The trial hint a host view made (protationView) over the picture, or away. */
    public void showProtationView(boolean show) {
        if (protationView == null) {
            return;
        }
        if (show) {
            if (protationView.getParent() == null) {
                addView(protationView);
            }
        } else if (protationView.getParent() != null) {
            removeView(protationView);
        }
    }

    /** Takes every layer off the view but the given ones (e.g. the picture and its corner mark). */
    public void removeAllViewInlayout(List<View> keep) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!keep.contains(child)) {
                removeViewInLayout(child);
            }
        }
        requestLayout();
        invalidate();
    }

    /** The live programme is over: the view's player stops fetching its stream. */
    public void StopGetLiveEvent() {
        OTTPlayerManager.getInstance(this).stop();
    }

    /**
     * A small window leaves every key to its host. Otherwise BACK goes to the size listener (the
     * host leaves full screen), and the other keys to the children.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (interceptKeyEvent) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && sizeChangedListener != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                sizeChangedListener.handleKeyEvent(event);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
