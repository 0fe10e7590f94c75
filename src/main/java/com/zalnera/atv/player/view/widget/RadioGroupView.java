/*
 * A RadioGroup of ICheckBox children that checks, before passing on a left or right D-pad press,
 * where focus will go. If it would move from the checked box to another box, the checked box is
 * switched to STATE3 so it still shows as chosen after losing focus; super then moves focus as
 * usual.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

public class RadioGroupView extends RadioGroup {


    public RadioGroupView(Context context) {
        super(context);
        init();
    }

    public RadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {

    }

    /**
     * The checked box is found by the id that ICheckBox.init assigns, and cast to ICheckBox.
     */
    public ICheckBox getCheckedBox() {
        return (ICheckBox) findViewById(getCheckedRadioButtonId());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Mark the checked box as checked-but-unfocused when focus is about to leave it
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    ICheckBox checkBox = getCheckedBox();
                    // FocusFinder gives the view that would take focus from the one focused now; a
                    // null result at the group's edge leaves every look unchanged.
                    ICheckBox currentCheckBox = (ICheckBox) FocusFinder.getInstance().findNextFocus(RadioGroupView.this, this
                            .findFocus(), FOCUS_LEFT);
                    if (currentCheckBox != null) {
                        if (currentCheckBox != checkBox) {
                            // Only a checked box that holds focus is changed, since only it is
                            // losing focus on this press.
                            if (checkBox != null && checkBox.hasFocus()) {
                                checkBox.setState(ICheckBox.StateColor.STATE3);
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    checkBox = getCheckedBox();
                    currentCheckBox = (ICheckBox) FocusFinder.getInstance().findNextFocus(RadioGroupView.this, this
                            .findFocus(), FOCUS_RIGHT);
                    if (currentCheckBox != null) {
                        if (currentCheckBox != checkBox) {
                            if (checkBox != null && checkBox.hasFocus()) {
                                checkBox.setState(ICheckBox.StateColor.STATE3);
                            }
                        }
                    }
                    break;

            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("----onIntercept--", "");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }
}
