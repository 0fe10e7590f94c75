/*
 * RecyclerView that throttles left and right key events, so a held D-pad key moves focus at most
 * about once every 150 ms.
 */
package com.ixraren.tvsports.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class HorizontalListView extends RecyclerView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    long lastKeyTime;

    // Swallow left/right key events that repeat faster than 150 ms
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastKeyTime moves only when an event passes, including other keys and key-up events. A
        // left or right key-up that arrives within 150 ms of the last passed event is therefore
        // swallowed too.
        if ((currentTimeMillis - lastKeyTime) < 150 &&
                (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return true;
        }
        lastKeyTime = currentTimeMillis;
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
