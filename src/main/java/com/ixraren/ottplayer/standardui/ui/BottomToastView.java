package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The toast strip at the bottom of the standard player view. It shows one toast at a time: the
 * key hint, the last-watched point, the buffering-stuck hint, the quality switch or the network
 * loss. The host view inflates the toasts it has (initToastManager).
 */
public class BottomToastView extends FrameLayout {

    public View keyToast;
    public View historyToast;
    public View bufferToast;
    public View switchToast;
    public View networkUnAvailableToast;
    public TextView switchStartTv;
    public TextView switchEndTv;
    public TextView lastWatchTX;
    /** The parts of the key hint (OK, left/right and down keys with their texts), as the host view finds them. */
    public TextView okInfo;
    public TextView okText;
    public ImageView leftRightImg;
    public TextView leftRightInfo;
    public ImageView downImg;
    public TextView downInfo;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            removeAllViews();
        }
    };

    public BottomToastView(Context context) {
        super(context);
    }

    /** Shows the toast in place of the one shown, for millis ms; a missing toast shows nothing. */
    void show(View toast, int millis) {
        if (toast == null) {
            return;
        }
        removeCallbacks(hideRunnable);
        removeAllViews();
        if (toast.getParent() == null) {
            addView(toast);
        }
        toast.setVisibility(VISIBLE);
        if (millis > 0) {
            postDelayed(hideRunnable, millis);
        }
    }

    /** Takes away whatever toast the strip shows. */
    public void reomveSelf() {
        removeCallbacks(hideRunnable);
        removeAllViews();
    }

    /** Takes the toast away if it is the one shown. */
    void hide(View toast) {
        if (toast != null && toast.getParent() == this) {
            removeCallbacks(hideRunnable);
            removeView(toast);
        }
    }
}
