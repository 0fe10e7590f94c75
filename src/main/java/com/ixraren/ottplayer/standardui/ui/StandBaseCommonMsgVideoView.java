package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.ixraren.ottplayer.videoview.BaseVideoView;

/**
 * The standard player view of the older hosts (launcher wallpaper and detail windows, tvsports):
 * the surface the view's OTTPlayerManager player draws on, the key handling of a small or large
 * window, and the ad click listener.
 */
public class StandBaseCommonMsgVideoView extends FrameLayout {

    private BaseVideoView playerView;
    private OnSizeChangedListener sizeChangedListener;
    private AdClickListener adClickListener;
    /** True while the view is a small window that leaves the keys to its host. */
    private boolean interceptKeyEvent;

    public StandBaseCommonMsgVideoView(Context context) {
        super(context);
    }

    public StandBaseCommonMsgVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandBaseCommonMsgVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public void setInterceptKeyEvent(boolean intercept) {
        interceptKeyEvent = intercept;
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
