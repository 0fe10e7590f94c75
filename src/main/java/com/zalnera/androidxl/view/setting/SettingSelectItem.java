package com.zalnera.androidxl.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One choice row of the play settings page (bitrate, frame rate, auto skip of opening/ending),
 * bound by PlaySettingMasterLayout.
 */
public class SettingSelectItem extends LinearLayout {

    public SettingSelectItem(Context context) {
        this(context, null);
    }

    public SettingSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }
}
