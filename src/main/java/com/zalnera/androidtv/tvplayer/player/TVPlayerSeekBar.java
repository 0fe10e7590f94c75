/*
 * A SeekBar driven by the remote's D-pad. Left or right presses call the listener's
 * onStartTrackingTouch on the first press and onStopTrackingTouch on release, so a keyed seek
 * looks like a drag to the listener. The overridden setter keeps its own reference to the listener
 * so the key handlers can call it.
 */
package com.zalnera.androidtv.tvplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

public class TVPlayerSeekBar extends SeekBar {
    public View mProgressThumb;
    /**
     * Filled only by the overridden setter below.
     */
    private OnSeekBarChangeListener onSeekBarChangeListener;

    public TVPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Key repeats are skipped, so holding the key sends one start call.
                    if (event.getRepeatCount() == 0) {
                        if (onSeekBarChangeListener != null) {
                            onSeekBarChangeListener.onStartTrackingTouch(this);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The base SeekBar still handles the key, so the progress itself moves.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (onSeekBarChangeListener != null) {
                        // One stop call per release, which pairs with the single start call on
                        // press.
                        onSeekBarChangeListener.onStopTrackingTouch(this);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l);
        this.onSeekBarChangeListener = l;
    }
}
