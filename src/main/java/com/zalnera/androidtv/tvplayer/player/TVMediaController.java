/*
 * Turns remote-control key presses on the player screen into playback actions. dispatchKeyEvent
 * gives ACTION_DOWN to the base controller and routes every other action. The OK key is also
 * reported to analytics, F11 or SLEEP switches the screen type, and the d-pad, OK, menu and back
 * keys go to their handler methods. Any key a handler does not consume falls back to the base
 * controller. For live TV, up and down change the channel. Otherwise the arrow keys bring up the
 * controls. Back hides the controls when they are showing, and otherwise needs two presses within
 * 2 seconds before it is let through.
 */
package com.zalnera.androidtv.tvplayer.player;

import android.content.Context;
import android.view.KeyEvent;

import com.zalnera.androidtv.tvplayer.ResourceIds;
import com.zalnera.androidtv.tvplayer.player.base.BaseMediaController;
import com.zalnera.androidtv.tvplayer.player.listener.KeyEventHandler;
import com.zalnera.androidtv.tvplayer.player.listener.PlayerClient;
import com.zalnera.androidtv.tvplayer.player.listener.ScreenTypeListener;
import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class TVMediaController extends BaseMediaController
        implements KeyEventHandler {
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first back
     * press always shows the hint.
     */
    private long backKeyTime = 0L;

    public TVMediaController(Context context,
                             ScreenTypeListener screenTypeListener, PlayerClient playerClient,
                             TVMediaLoading loadingView) {
        super(context);

        this.screenTypeListener = screenTypeListener;
        this.tvPlayerClient = playerClient;
        this.loadingView = loadingView;
    }

    /**
     * Returns true only when the player is ready and the controls were hidden and are now shown
     * via show(3000). When they are already showing it returns false, so the event falls through
     * to the base dispatch.
     */
    private boolean toggleMediaControlsVisiblity() {
        boolean result = false;
        if (this.tvPlayerClient.isPlayerReady() && !this.isShowing) {
            show(3000);
            result = true;
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        int keyCode = event.getKeyCode();
        // Recorded for every action, down or not, before the event is routed.
        this.currentKeyCode = keyCode;

        // ACTION_DOWN goes straight to the base class. The handling below runs on
        // every other action, such as ACTION_UP.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            result = super.dispatchKeyEvent(event);
        } else {
            if ((keyCode == KeyEvent.KEYCODE_ENTER)
                    || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                // 点击播放界面OK键的频率
                MobclickAgent.onEvent(getContext(), "PlayerOKClick");
                LogUtils.i("UMengUtils", "PlayerOKClick");
            }

            // change screen type mode
            if ((event.getKeyCode() == KeyEvent.KEYCODE_F11)
                    || (event.getKeyCode() == KeyEvent.KEYCODE_SLEEP)) {
                result = true;
                if (this.screenTypeListener != null)
                    this.screenTypeListener.changeScreenType();
            }

            // True for every key except escape, back, volume, menu, call and end-call; only those
            // keys skip the switch. Menu and back are handled separately below.
            boolean isExextFromLocal = (keyCode != KeyEvent.KEYCODE_ESCAPE) && (keyCode != KeyEvent.KEYCODE_BACK)
                    && (keyCode != KeyEvent.KEYCODE_VOLUME_UP) && (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
                    && (keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_CALL)
                    && (keyCode != KeyEvent.KEYCODE_ENDCALL);
            if (isExextFromLocal) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        LogUtils.d("jdoe", "Controller onOkKey() called, keyCode:" + keyCode);
                        result = onOkKey();
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        result = onLeftKey();
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        result = onUpKey();
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        result = onRightKey();
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        result = onDownKey();
                        break;
                    default:
                        break;
                }

            }

            if (keyCode == KeyEvent.KEYCODE_MENU) {
                result = onMenuKey();
            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                result = onBackKey();
                LogUtils.i("", "jdoe KEYCODE_BACK ret-->" + result);
            }

            // Volume keys, unmatched keys and handlers that returned false all reach the base
            // controller here.
            if (!result)
                result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Returns true to consume the key and false to let it through. For example, a press at t=0
     * shows the toast. A second press at t=1500 ms is within 2000 ms and returns false. A press at
     * t=2500 ms would instead show the toast again and restart the window.
     */
    @Override
    public boolean onBackKey() {
        boolean returnVal = true;
        if (this.isShowing) {
            hide(false);
        } else {

            long current = System.currentTimeMillis();
            if (current - this.backKeyTime > 2000L) {
                String warn = this.mContext.getResources().getString(ResourceIds.back_exit_hint);
                PlayerUtils.showToast(this.mContext, warn);
                this.backKeyTime = System.currentTimeMillis();
            } else {
                returnVal = false;
            }
        }
        return returnVal;
    }

    @Override
    public boolean onDownKey() {
        // On live TV, down switches to the next channel down and is always consumed.
        if (tvPlayerClient.getPlayInfo().isTvLive()) {
            playerControl.channelDown();
            return true;
        }
        return toggleMediaControlsVisiblity();
    }

    @Override
    public boolean onLeftKey() {
        return toggleMediaControlsVisiblity();
    }

    @Override
    public boolean onMenuKey() {
        // Returns true even when the player is not ready, so the menu key never reaches the base
        // controller.
        if (this.tvPlayerClient.isPlayerReady())
            showMenu();
        return true;
    }

    @Override
    public boolean onOkKey() {
        // A pausable stream toggles pause. A non-pausable live stream with station groups opens
        // the TV menu instead. The key is consumed in every case.
        if (this.tvPlayerClient.isPlayerReady()) {
            if (playerControl.canPause())
                doPauseResume();
            else if ((this.tvPlayerClient.getPlayInfo().isTvLive()) && (this.tvPlayerClient.getPlayInfo().tvStationGroups != null))
                showTVMenu(false);
        }
        return true;
    }

    @Override
    public boolean onRightKey() {
        return toggleMediaControlsVisiblity();
    }

    @Override
    public boolean onUpKey() {
        // Mirrors onDownKey: on live TV, up switches the channel up.
        if (this.tvPlayerClient.getPlayInfo().isTvLive()) {
            playerControl.channelUp();
            return true;
        }
        return toggleMediaControlsVisiblity();
    }
}
