/*
 * A DecorRelativeLayout for one schedule entry that passes an unhandled left D-pad press to a
 * listener. dispatchKeyEvent runs the superclass's dispatch first, including any focused child. If
 * that returns false, the key is KEYCODE_DPAD_LEFT on ACTION_DOWN, and a listener is registered,
 * it calls onLeftKeyDown and marks the event as handled.
 */
package com.zalnera.atv.main.livecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.main.livecenter.listener.OnLeftKeyDownListener;

/**
 * 赛程里单条赛事
 */

public class ScheduleItemView extends DecorRelativeLayout {

    /*********************************************Listener*********************************************/
    private OnLeftKeyDownListener onLeftKeyDownListener;

    public void setOnLeftKeyDownListener(OnLeftKeyDownListener onLeftKeyDownListener) {
        this.onLeftKeyDownListener = onLeftKeyDownListener;
    }


    /*********************************************构造函数*********************************************/
    public ScheduleItemView(Context context) {
        // The constructors chain to the three-argument form, with default style 0.
        this(context, null);
    }

    public ScheduleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A focused child or the superclass that consumes the key keeps it from reaching the
        // listener.
        boolean isHandle = super.dispatchKeyEvent(event);
        if (!isHandle) {

            // Key-up events are not intercepted and keep the superclass's result.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (onLeftKeyDownListener != null) {
                        onLeftKeyDownListener.onLeftKeyDown();
                        // Marking the event handled keeps the framework from also moving focus to
                        // the left.
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }
}
