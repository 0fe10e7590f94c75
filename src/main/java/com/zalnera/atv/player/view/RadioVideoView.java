/*
 * Playback view that turns remote keys into clicks, restarts from the beginning, and replays after
 * the network comes back. initView applies a data config flag and adds the view to the shared
 * network receiver before the parent initializes, and onDetachedFromWindow removes it again.
 * dispatchKeyEvent sends non-full-screen keys to the stored click listener or the parent. In full
 * screen it handles a left key while the history toast is showing. onNetworkConnected asks the
 * play manager to replay when the parent's ERROR flag is set.
 */
package com.zalnera.atv.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.NetworkReceiver;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.manager.OTTPlayerConfig;
import com.zalnera.atv.player.view.controlview.PlayerControlView;

public class RadioVideoView extends PlayVideoView implements NetworkReceiver.NetworkStateListener {
    private View.OnClickListener onClickListener;

    public RadioVideoView(Context context) {
        super(context);
    }

    public RadioVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the listener in this field without calling super, so it fires only from
     * dispatchKeyEvent on an ENTER or DPAD_CENTER key-up while not full screen.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void initView(Context context) {
        OTTPlayerConfig.setDataConfig(true);
        // The receiver is a static that can be null, so registration is skipped then and
        // onNetworkConnected is never called.
        if (BaseApplication.sNetworkReceiver != null) {
            BaseApplication.sNetworkReceiver.addListener(this);
        }
        super.initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (BaseApplication.sNetworkReceiver != null) {
            BaseApplication.sNetworkReceiver.removeListener(this);
        }
    }

    @Override
    public void setLinstener() {
        super.setLinstener();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on ACTION_UP, so the key-down still reaches the parent through the second branch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && !isFull && event.getAction() == KeyEvent.ACTION_UP && onClickListener != null) {
            onClickListener.onClick(RadioVideoView.this);
            return true;
        } else if (!isFull) {
            return super.dispatchKeyEvent(event);
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && isShowHistory()
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && getPlayManager() != null
                && getPlayManager().getMediaPlayerStatus() == 5
                && controller.menuControlView.getVisibility() != VISIBLE
                && controller.seekBarControlView.getVisibility() != VISIBLE && getPlayManager() != null) {
            // replay from the start when the history toast is showing
            getPlayManager().seekTo(0);
            TLog.d("RadioVideoView", "开启重播。。。");
            controller.seekBarControlView.setPlayerSeekBarGroupInt(0);
            // After 4000 ms the controller's handler calls setVisiableScroll(State.NONE), which
            // hides the overlay unless the player status is 7.
            controller.myHandler.sendEmptyMessageDelayed(PlayerControlView.MASSAGE_ALL_SHOW, 4000);
            standBaseCommonMsgVideoView.toastManager.bottomToastview.historyToast
                    .setVisibility(GONE);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * True only when the toast chain is non-null, the history toast is visible and attached to a
     * parent, the seek bar exists, and controller.ishowControlView is set.
     */
    public boolean isShowHistory() {
        boolean ishistory = false;
        if (standBaseCommonMsgVideoView.toastManager != null
                && standBaseCommonMsgVideoView.toastManager.bottomToastview != null
                && standBaseCommonMsgVideoView.toastManager.bottomToastview.historyToast != null
                && standBaseCommonMsgVideoView.toastManager.bottomToastview.historyToast
                .getVisibility() == VISIBLE
                && standBaseCommonMsgVideoView.toastManager.bottomToastview.historyToast.getParent() != null
                && controller.seekBarControlView != null && controller.ishowControlView) {
            ishistory = true;
        }
        return ishistory;
    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public void onNetworkConnected() {
        TLog.d(RadioVideoView.class.getSimpleName(), "断网重连");
        // ERROR is inherited state. A reconnect while no error is flagged only logs.
        if (ERROR && playManager != null) {
            TLog.d(RadioVideoView.class.getSimpleName(), "断网重播");
            playManager.replayVideo();
        }
    }
}
