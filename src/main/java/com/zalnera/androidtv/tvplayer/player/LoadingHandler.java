package com.zalnera.androidtv.tvplayer.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Messages of TVMediaLoading: 0 updates the received-traffic line every second while the overlay
 * shows, 1 hides the overlay, 2 shows the back-key hint after a long load.
 */
final class LoadingHandler extends Handler {
    private final TVMediaLoading loading;

    LoadingHandler(TVMediaLoading loading) {
        this.loading = loading;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loading.updateSourceAndTraffix();
                if (loading.getVisibility() == View.VISIBLE) {
                    sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case 1:
                removeMessages(0);
                loading.hide();
                break;
            case 2:
                loading.backKeyHintView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
