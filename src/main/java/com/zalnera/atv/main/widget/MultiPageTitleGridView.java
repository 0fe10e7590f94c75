/*
 * Title bar grid that swallows half of the held-key repeats and activates the focused title on up
 * or down presses. It also turns two quick right presses on the last item into an IndexValue
 * posted on the default EventBus.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalnera.atv.common.event.IndexValue;
import com.zalnera.atv.leanback.widget.HorizontalGridView;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于主界面标题栏，在最后一项上快速二次按右键时发送切换事件
 */

public class MultiPageTitleGridView extends HorizontalGridView {

    private int pressCount = 0;
    private long lastRightPressTime = 0L;

    public MultiPageTitleGridView(Context context) {
        super(context);
    }

    public MultiPageTitleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPageTitleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows every odd-numbered repeat, so a held key moves through the grid at half the
        // repeat rate.
        if (event.getRepeatCount() % 2 != 0) {
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                setSelected(getFocusedChild());
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Trace: a first right press on the last item at t=0 falls outside the 800 ms
                // window, so pressCount becomes 1 and the key is dispatched normally. A press at
                // t=500 raises pressCount to 2, so the event is posted, the count returns to 1 and
                // the key is consumed. The window is timed from the press that opened it.
                if (getSelectedPosition() == getAdapter().getItemCount() - 1) {
                    if (System.currentTimeMillis() - lastRightPressTime > 800) {
                        pressCount = 1;
                        lastRightPressTime = System.currentTimeMillis();
                        return super.dispatchKeyEvent(event);
                    } else {
                        pressCount++;
                    }
                    if (pressCount == 2) {
                        pressCount = 1;
                        EventBus.getDefault().post(new IndexValue(66));
                        return true;
                    } else if (pressCount > 2) {
                        pressCount = 1;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Activates the child that had focus when the key arrived, 100 ms later, after the focus move
     * caused by that key; views that are not MultiPageTitleLayout are ignored.
     */
    public void setSelected(View view) {
        postDelayed(() -> {
            if (view != null && view instanceof MultiPageTitleLayout)
                ((MultiPageTitleLayout) view).activate();
        }, 100);
    }
}
