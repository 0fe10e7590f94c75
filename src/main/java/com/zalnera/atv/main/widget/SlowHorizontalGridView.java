/*
 * Horizontal grid that halves the rate of held-key repeats and keeps left and right focus moves
 * inside the grid. At the first or last item the key goes to the normal handling. Elsewhere, if no
 * view lies in that direction, focus is re-requested on the current child and the key is consumed.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.leanback.widget.HorizontalGridView;

public class SlowHorizontalGridView extends HorizontalGridView {


    public SlowHorizontalGridView(Context context) {
        super(context);
    }

    public SlowHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every odd repeat is consumed unhandled, which slows scrolling while a key is held.
        if (event.getRepeatCount() % 2 != 0) {
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            View lastFocus = getFocusedChild();

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                View nextView = null;
                // Any exception while finding the position or the next view leaves nextView null,
                // so the key is treated as having nowhere to go.
                try {
                    int position = getChildAdapterPosition(lastFocus);
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position == 0) {
                        return super.dispatchKeyEvent(event);
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == getAdapter().getItemCount() - 1) {
                        return super.dispatchKeyEvent(event);
                    }
                    nextView = (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                            ? FocusFinder.getInstance().findNextFocus(this, lastFocus, FOCUS_LEFT)
                            : FocusFinder.getInstance().findNextFocus(this, lastFocus, FOCUS_RIGHT);
                } catch (Exception e) {
                    //in some case will  throw exception
                }
                if (nextView == null) {
                    lastFocus.requestFocus();
                    return true;
                }


            }

        }


        return super.dispatchKeyEvent(event);
    }

}
