/*
 * A seek bar for remote control use that moves its progress by a fixed step on left and right
 * D-pad presses and reports the final position only after the keys go quiet. Each press updates
 * progress, sets seeking and calls onKey; the handler delivers onSeek one second after the last
 * press.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

public class SeekBarTv extends AppCompatSeekBar {

    private SeekBarListener listener;
    public boolean seeking;
    /**
     * Step added or subtracted per press, in progress units; 30 unless setEveryTime changes it.
     */
    private int everyTime=30;
    public Handler handler = new SeekBarHandler(this);

    public SeekBarTv(Context context) {
        super(context);
    }

    public SeekBarTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.d("---ACTION_DOWN--", "ACTION_DOWN");
                int tempPosition = 0;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    tempPosition = getProgress() + everyTime;
                } else {
                    tempPosition = getProgress() - everyTime;
                }
                // Without a listener a press changes nothing; with one the new value is clamped to
                // 0..max, so progress 100 with max 110 and a right press lands on 110.
                if (listener != null) {
                    if (tempPosition < 0) {
                        tempPosition = 0;
                    } else if (tempPosition > this.getMax()) {
                        tempPosition = getMax();
                    }
                    setProgress(tempPosition);
                    this.seeking = true;
                    listener.onKey(event);
                    // Report the final position once the keys have been idle for a second
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
        // Every key event is consumed, so none reaches the seek bar's own key handling or moves
        // focus away from it.
        return true;
    }

    public int getEveryTime() {
        return everyTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing pending messages stops a delayed onSeek from firing after the view leaves the
        // window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    public void setEveryTime(int everyTime) {
        this.everyTime = everyTime;
    }

    public void setMySeekBarChangeListener(SeekBarListener l) {
        this.listener = l;
    }


    public interface SeekBarListener {
        /**
         * 完成滑动
         */
        void onSeek(int value, KeyEvent keyEvent);

        void onKey(KeyEvent keyEvent);
    }

    /**
     * Holds the seek bar only weakly, so a queued message does not keep a dropped view alive;
     * onSeek fires only while seeking is set, and seeking is cleared first.
     */
    private static class SeekBarHandler extends Handler {
        private final WeakReference<SeekBarTv> tvRef;

        public SeekBarHandler(SeekBarTv tv) {
            tvRef = new WeakReference<>(tv);
        }

        @Override
        public void handleMessage(Message msg) {
            if (tvRef != null && tvRef.get() != null) {
                if (tvRef.get().listener != null && tvRef.get().seeking) {
                    int value = tvRef.get().getProgress();
                    tvRef.get().seeking = false;
                    tvRef.get().listener.onSeek(value, null);
                }
                super.handleMessage(msg);
            }
        }
    }
}
