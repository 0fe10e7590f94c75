package com.zalnera.androidxl.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Focusable, clickable button block of the account pages (buy VIP, use card, log out, confirm);
 * its text and look come from the children its layout gives it.
 */
public class AccountSettingBtn extends LinearLayout {

    public AccountSettingBtn(Context context) {
        this(context, null);
    }

    public AccountSettingBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountSettingBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setClickable(true);
    }
}
