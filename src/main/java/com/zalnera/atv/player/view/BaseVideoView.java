/*
 * Extends the standard player view with a black background, a loading overlay and bottom toasts
 * whose layouts and hint texts depend on the play type, and hides some toasts during 4K playback.
 * The type given to setType is read when initToastManager and initLoadingView inflate their views,
 * so it only takes effect if set before those run. onLoading drives the overlay: initLoadingView
 * inflates it once, then it is attached or detached, and its title and code text are filled or
 * cleared through setLoadingData. Errors go to an optional Error listener, together with the
 * current play info, before the base class handles them.
 */
package com.zalnera.atv.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.utils.PlayerUtils;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.zalnera.atv.player.view.widget.DTextView;
import com.ixraren.ottplayer.protocols.iplayer.EndPos;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class BaseVideoView extends StandBaseCommonMsgVideoView {

    public PlayManager playManager;
    /**
     * Optional listener; while null, errors only reach the base class.
     */
    public Error error;
    /**
     * Defaults to SETNUMBER; decides the key toast text, the buffering hint and which loading
     * layout is inflated.
     */
    private PlayManager.PlayType type = PlayManager.PlayType.SETNUMBER;
    /**
     * Shared by the key and history toasts: it is set after either one is shown, so under 4K only
     * the first of them ever appears.
     */
    private boolean showToast;
    private String blackColor = "#000000";
    /**
     * Shown in the loading overlay by setData; setCode only replaces it with a non-null value.
     */
    private String code;
    private TextView videoCode;
    private View anime;
    /**
     * Starts true, so setProbation(true) on a probation item does nothing until false has been
     * passed once.
     */
    private boolean showProtationView = true;
    /**
     * One-shot flag set by showinforBuffer that makes the next setLoadingData clear the overlay
     * text; setLoadingData resets it.
     */
    private boolean showinforBuffer;

    public BaseVideoView(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setPlayManager(PlayManager playManager) {
        this.playManager = playManager;
    }

    @Override
    public void onError(String message, String extra, boolean b) {
        // The listener gets the play info current at the moment of the error, before the base
        // class reacts.
        if (error != null) {
            error.onError(message, extra, b, mediaPlayInfo);
        }
        super.onError(message, extra, b);
    }

    @Override
    public void showBufferingStuckToast(boolean isEnabled, int netDegree) {
        // During 4K playback the buffering toast is suppressed entirely.
        if (!playManager.is4k()) {
            super.showBufferingStuckToast(isEnabled, netDegree);
        }

    }

    @Override
    public void showKeyToast(boolean isEnabled) {
        // && binds tighter than ||, so the toast shows when there is no manager, when playback is
        // not 4K, or when no key or history toast has been shown yet; e.g. 4K with showToast
        // already true skips it.
        if (playManager == null || playManager != null && !playManager.is4k() || !showToast) {
            super.showKeyToast(isEnabled);
            showToast = true;
        }
    }

    @Override
    public void showHistoryToastView(boolean isEnabled) {
        if (playManager == null || playManager != null && !playManager.is4k() || !showToast) {
            super.showHistoryToastView(isEnabled);
            showToast = true;
        }
    }

    public void setType(PlayManager.PlayType type) {
        this.type = type;
    }

    public void init(Context context) {
        // The view stays black behind the video; the same color is reused for the error view.
        setBackgroundColor(Color.parseColor(blackColor));
    }

    public  void setProbation(boolean showProbation) {
        // Acts only while the current item ends at PROBATION, and only when the value changes, so
        // repeated calls with the same flag do not redraw the view.
        if (isProbation()) {
            if (showProtationView != showProbation) {
                showProtationView = showProbation;
                showProtationView(showProtationView);
            }
        }
    }

    public void removeToast() {
        // The key toast is only the guard; every child of the bottom toast container is removed.
        if (toastManager != null && toastManager.bottomToastview != null &&
                toastManager.bottomToastview.keyToast != null) {
            toastManager.bottomToastview.removeAllViews();
        }
    }

    @Override
    public void initToastManager() {
        super.initToastManager();
        // Replaces the base toast views with this module's layouts; the text views below are
        // looked up inside them, so these inflations must come first.
        toastManager.bottomToastview.keyToast = LayoutInflater.from(getContext()).inflate(R.layout.player_key_toast_view, null);
        toastManager.bottomToastview.historyToast = LayoutInflater.from(getContext()).inflate(R.layout.player_toast_lastplay, null);
        toastManager.bottomToastview.bufferToast = LayoutInflater.from(getContext()).inflate(R.layout.player_toast_stucking, null);
        toastManager.bottomToastview.switchToast = LayoutInflater.from(getContext()).inflate(R.layout.player_toast_switch_quality, null);
        toastManager.bottomToastview.networkUnAvailableToast = LayoutInflater.from(getContext()).inflate(R.layout.player_toast_network_un_available, null);
        toastManager.bottomToastview.switchStartTv = (TextView) toastManager.bottomToastview.switchToast.findViewById(R.id.tv_switch_quality_start);
        toastManager.bottomToastview.switchEndTv = (TextView) toastManager.bottomToastview.switchToast.findViewById(R.id.tv_switch_quality_end);
        toastManager.bottomToastview.lastWatchTX = (TextView) toastManager.bottomToastview.historyToast.findViewById(R.id.player_lastwatch);
        toastManager.topRightToastView.promptToastView.setVisibility(GONE);

        // Key toast hint: SET_NUMBER for the SETNUMBER type, KEY_SET for any other type.
        if (type == PlayManager.PlayType.SETNUMBER) {
            DTextView dTextView = (DTextView) (toastManager.bottomToastview.keyToast.findViewById(R.id.menu_info));
            dTextView.setText(R.string.SET_NUMBER);
        } else {
            DTextView dTextView = (DTextView) (toastManager.bottomToastview.keyToast.findViewById(R.id.menu_info));
            dTextView.setText(R.string.KEY_SET);
        }

        // Buffering toast hint: KEY_MENU only for CAROUSEL, KEY_DOWN for every other type.
        if (type != PlayManager.PlayType.CAROUSEL) {
            DTextView dTextView = (DTextView) (toastManager.bottomToastview.bufferToast.findViewById(R.id.toast_stucking_down_tx));
            dTextView.setText(R.string.KEY_DOWN);
        } else {
            DTextView dTextView = (DTextView) (toastManager.bottomToastview.bufferToast.findViewById(R.id.toast_stucking_down_tx));
            dTextView.setText(R.string.KEY_MENU);
        }
    }

    public void goneView(boolean isGone) {
        if (toastManager != null && toastManager.bottomToastview != null) {
            if (isGone) {
            }
        }
    }

    public boolean isProbation() {
        if (mediaPlayInfo != null && mediaPlayInfo.endPos == EndPos.PROBATION) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initErrorView() {
        super.initErrorView();
        if (errorView != null) {
            errorView.setBackgroundColor(Color.parseColor(blackColor));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loading spinner's animation before the view leaves the window.
        if (loadingImageView != null) {
            loadingImageView.clearAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLoading(boolean b) {
        // Ensures loadingView and its child views exist before they are used below.
        initLoadingView();
        if (b) {
            // Attached only once; a second onLoading(true) skips re-adding but still refreshes the
            // text.
            if (loadingView.getParent() == null) {
                addView(loadingView);
                loadingView.setVisibility(View.VISIBLE);
                // Measured width is 0 before the first layout; in that case onSizeChanged starts
                // the animation later.
                if (loadingImageView != null && loadingImageView.getMeasuredWidth() > 0) {
                    int measuredWidth = loadingImageView.getMeasuredWidth();
                    PlayerUtils.startAnima(anime, measuredWidth);
                }
            }
            setLoadingData();
        } else {
            if (loadingView.getParent() != null) {
                loadingView.setVisibility(View.GONE);
                clearData();
                removeView(loadingView);
                TLog.d("BaseVideoView", "[View][StandBaseVideoView][onLoading][false]");
            }
        }

        // Every call collapses the menu hint area to 0x0 and hides the control view, whether
        // loading starts or stops.
        if (menu_toast_layout != null) {
            ViewGroup.LayoutParams layoutParams = menu_toast_layout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = 0;
                layoutParams.height = 0;
                menu_toast_layout.setLayoutParams(layoutParams);
            }
        }

        if (controlView != null) {
            controlView.setVisibility(GONE);
        }
    }

    @Override
    public void initLoadingView() {
        if (cornerView != null && cornerView.getParent() == null) {
            addView(cornerView);
        }
        // Inflated once; the layout is picked by type at that moment, so a later setType does not
        // swap it.
        if (loadingView == null) {
            if (type == PlayManager.PlayType.CAROUSEL) {
                loadingView = LayoutInflater.from(getContext()).inflate(R.layout.carousel_view_loading, null);
            } else {
                loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
            }
            loadingImageView = loadingView.findViewById(R.id.loading_progress);
            titleView = loadingView.findViewById(R.id.loading_title);
            videoCode = loadingView.findViewById(R.id.video_code);
            sourceView = loadingView.findViewById(R.id.loading_source);
            tip_title = loadingView.findViewById(R.id.login_tip_title);
            prompt_icon_menu = loadingView.findViewById(R.id.prompt_icon_menu);
            menu_toast_layout = loadingView.findViewById(R.id.menu_toast_layout);
            anime = loadingView.findViewById(R.id.anime_loding_view);

            loadingView.setTag("loadingview");
            SizeUtil.getInstance(getContext()).resetViewWithScale(loadingView);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        TLog.e("BaseVideoView", "===" + w + "===" + h + "===" + oldh + "===" + oldw);

        // Restarts the loading animation with the new measured width while the overlay is
        // attached.
        if (loadingView != null && loadingView.getParent() != null
                && loadingImageView != null && loadingImageView.getMeasuredWidth() > 0) {
            int measuredWidth = loadingImageView.getMeasuredWidth();
            PlayerUtils.startAnima(anime, measuredWidth);
        }
    }

    public void clearData() {
        if (titleView != null) {
            titleView.setText("");
        }
        if (videoCode != null) {
            videoCode.setText("");
        }
    }

    /**
     * Reached from setLoadingData after it has checked loadingbean; the code text keeps its old
     * content when code is null.
     */
    public void setData() {
        if (titleView != null) {
            titleView.setText(loadingbean.title);
        }
        if (videoCode != null) {
            if (code != null) {
                videoCode.setText(code);
            }
        }
    }

    private void setLoadingData() {
        if (loadingbean != null) {
            // && binds tighter than ||: the text is cleared for a non-null title shorter than 12
            // characters containing that marker (e.g. a 4-character title), or after
            // showinforBuffer; otherwise setData fills it.
            if (loadingbean.title != null && loadingbean.title.contains("广告")
                    && loadingbean.title.length() < 12 || showinforBuffer) {
                clearData();
            } else {
                setData();
            }
        }
        // Cleared here, so a showinforBuffer request affects only one overlay refresh.
        showinforBuffer = false;
    }

    @Override
    public void showinforBuffer(boolean b) {
        // Only true does anything: it shows the overlay through onLoading, whose setLoadingData
        // then clears the text and resets the flag.
        if (b) {
            showinforBuffer = b;
            onLoading(b);
        }
    }

    public void setCode(String code) {
        // Ignored until the loading overlay has been inflated, and for null; the previous code
        // then stays.
        if (loadingView != null && code != null) {
            this.code = code;
        }
    }

    @Override
    public void initInforBufferView() {

    }

    /**
     * Receives the base error arguments plus the MediaPlayInfo current when the error occurred.
     */
    public interface Error {
        void onError(String message, String extra, boolean b, MediaPlayInfo extra1);
    }
}
