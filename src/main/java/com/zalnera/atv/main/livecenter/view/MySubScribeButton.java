/*
 * A DecorButton that turns an unhandled left D-pad press into a callback. dispatchKeyEvent lets
 * the superclass handle the event first. Only when the superclass returns false, the event is
 * ACTION_DOWN with KEYCODE_DPAD_LEFT, and a listener is set does it call onLeftKeyDown and report
 * the event as handled.
 */
package com.zalnera.atv.main.livecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.main.livecenter.listener.OnLeftKeyDownListener;

/**
 * 我的预约按钮
 */

public class MySubScribeButton extends DecorButton {

    /*********************************************Listener*********************************************/

    private OnLeftKeyDownListener onLeftKeyDownListener;

    public void setOnLeftKeyDownListener(OnLeftKeyDownListener onLeftKeyDownListener) {
        this.onLeftKeyDownListener = onLeftKeyDownListener;
    }

    /*********************************************构造函数*********************************************/
    public MySubScribeButton(Context context) {
        // Each constructor passes to the next, ending at the three-argument one with default style
        // 0.
        this(context, null);
    }

    public MySubScribeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySubScribeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The superclass gets the first chance, so anything it handles never reaches the listener.
        boolean isHandle = super.dispatchKeyEvent(event);

        if (!isHandle) {
            // The matching ACTION_UP is not intercepted. It returns the superclass's result
            // unchanged.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (onLeftKeyDownListener != null) {
                        onLeftKeyDownListener.onLeftKeyDown();
                        // Returning true stops the framework's default leftward focus move, which
                        // runs only for unhandled keys.
                        isHandle = true;
                    }
                }
            }
        }
        return isHandle;
    }
}
