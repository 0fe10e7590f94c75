/*
 * Three-frame row that posts events on the default EventBus. An up press while the second frame
 * holds focus posts PlayerHolder instead of moving focus. Each frame that gains focus posts a
 * ToggleState: true for the first two frames and false for the third.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.atv.common.event.PlayerHolder;
import com.zalnera.atv.common.event.ToggleState;
import com.zalnera.atv.main.ViewIds;

import org.greenrobot.eventbus.EventBus;

public class TVHolderLayout extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * findViewById is generic, so each id must resolve to a HomeDecorFrameLayout or the assignment
     * in onFinishInflate throws ClassCastException.
     */
    private HomeDecorFrameLayout firstFrame;
    private HomeDecorFrameLayout secondFrame;
    private HomeDecorFrameLayout thirdFrame;

    public TVHolderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Consuming the key keeps focus where it is; up presses from the other frames take
                // the normal path.
                if (secondFrame.hasFocus()) {
                    EventBus.getDefault().post(new PlayerHolder());
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        firstFrame = findViewById(ViewIds.view1);
        secondFrame = findViewById(ViewIds.view2);
        thirdFrame = findViewById(ViewIds.view3);
        firstFrame.setOnFocusChangeListener(this);
        secondFrame.setOnFocusChangeListener(this);
        thirdFrame.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus posts nothing; only gaining focus picks a value by frame id.
        if (hasFocus) {
            if (view.getId() == ViewIds.view3) {
                EventBus.getDefault().post(new ToggleState(false));
            } else if (view.getId() == ViewIds.view1 || view.getId() == ViewIds.view2) {
                EventBus.getDefault().post(new ToggleState(true));
            }
        }
    }

    public TVHolderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
