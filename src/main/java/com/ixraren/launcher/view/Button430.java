/*
 * A button with a fixed background selector and centred, anti-aliased text that swaps text color
 * and runs Focus430 when it gains focus, reversing both on loss. Text size comes from the first
 * Button430 styleable attribute, with a default of 36.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.AnimatorUtils;
import com.ixraren.launcher.utils.LayoutParamUtils;

public class Button430 extends Button {
    public Button430(Context context) {
        this(context, null);
    }

    public Button430(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Button430(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.Button430, defStyle, 0);
        /**
         * 字体尺寸,注意该属性只能通过布局或样式引用，不能代码设置.
         */
        final int textSize = localTypedArray.getInt(0, 36);
        LayoutParamUtils.setTextSize(this, textSize);

        localTypedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only on layout inflation, so a button built in code keeps the
        // default focusability, background and colors.
        initAttribute();
    }

    private void initAttribute() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        setBackgroundResource(R.drawable.selector_btn_bg_430);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.gray_430_60));
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus restores the unfocused color set in initAttribute and runs Blur430.
        if (focused) {
            setTextColor(getResources().getColor(R.color.white_430));
            AnimatorUtils.Focus430(this);
        } else {
            setTextColor(getResources().getColor(R.color.gray_430_60));
            AnimatorUtils.Blur430(this);
        }
    }
}
