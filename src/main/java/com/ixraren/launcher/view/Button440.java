/*
 * A button that styles itself after inflation and changes its text colour and zoom with focus:
 * grey text at rest, white text and Focus430's 1.1 zoom when focused, and Blur430 back to 1.0 when
 * focus leaves.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.AnimatorUtils;

/**
 * Button of the account screens (as EditText440 is their input): focusable, centred text, white
 * when focused with the focus scale animation, grey otherwise.
 */
public class Button440 extends Button {
    public Button440(Context context) {
        this(context, null);
    }

    public Button440(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Button440(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only for views inflated from XML, so a Button440 created with new
        // keeps plain Button defaults for focus, background, gravity and colour.
        super.onFinishInflate();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setBackgroundResource(R.drawable.selector_btn_bg_430);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.gray_430_60));
        // setFlags replaces all of the paint's flags with anti-aliasing alone; it does not add the
        // flag to the existing ones.
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            setTextColor(getResources().getColor(R.color.white_430));
            AnimatorUtils.Focus430(this);
        } else {
            setTextColor(getResources().getColor(R.color.gray_430_60));
            AnimatorUtils.Blur430(this);
        }
    }
}
