/*
 * Lets a callback redirect focus on key presses: for each key-down event, the callback is asked
 * for a target view for that key code. If it returns a visible view, that view is asked to take
 * focus and the event is consumed. In every other case the event goes through the normal
 * RelativeLayout dispatch. The callback can be set or replaced at any time, and a null callback
 * turns the redirect off.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that lets a callback choose which view gets the focus
 * when a key is pressed.
 */
public class SaveFocusedLayout extends RelativeLayout {
    private FocusSearchInterface focusSearchInterface;

    public interface FocusSearchInterface {
        View findViewByKeyCode(int keyCode);
    }

    public SaveFocusedLayout(Context context) {
        this(context, null);
    }

    public SaveFocusedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveFocusedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is checked, so the matching key-up event always follows normal
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && focusSearchInterface != null) {
            View found = focusSearchInterface.findViewByKeyCode(event
                    .getKeyCode());
            // A view that is not VISIBLE is ignored. The event counts as consumed once focus is
            // requested, whatever requestFocus returns.
            if (found != null && found.getVisibility() == View.VISIBLE) {
                found.requestFocus();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void setFocusSearchInterface(FocusSearchInterface fsi) {
        this.focusSearchInterface = fsi;
    }
}
