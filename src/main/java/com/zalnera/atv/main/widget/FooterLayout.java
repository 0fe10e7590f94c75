/*
 * Footer container that intercepts D-pad keys while one of two edge placeholder children holds
 * focus. Pressing left on the left placeholder, or right on the right one, posts an IndexValue
 * with that focus direction to the default EventBus and consumes the key. Any other key first
 * moves focus back to a button and then continues through normal dispatch. The two buttons are
 * looked up once inflation finishes, so key handling relies on onFinishInflate having run.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.event.IndexValue;
import com.zalnera.atv.main.ViewIds;

import org.greenrobot.eventbus.EventBus;

public class FooterLayout extends FrameLayout {
    private DecorFrameLayout topButton, mediaButton;

    public FooterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focusView = getFocusedChild();
        //边缘占位获得焦点时：同方向的左右键发出事件，其余按键把焦点交回按钮
        if (focusView != null && focusView.getId() == ViewIds.border_left) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    EventBus.getDefault().post(new IndexValue(View.FOCUS_LEFT));
                }
                // Both the down and the up event of the edge key are consumed, but only the down
                // posts, so one press yields one event.
                return true;
            } else {
                // Focus moves to the button before the event reaches super, so the key is then
                // handled from that button's position.
                topButton.requestFocus();
            }
        } else if (focusView != null && focusView.getId() == ViewIds.border_right) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    EventBus.getDefault().post(new IndexValue(View.FOCUS_RIGHT));
                }
                return true;
            } else {
                mediaButton.requestFocus();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(ViewIds.border_left);
        findViewById(ViewIds.border_right);
        topButton = (DecorFrameLayout) findViewById(ViewIds.bt_top);
        mediaButton = (DecorFrameLayout) findViewById(ViewIds.bt_media);
    }
}
