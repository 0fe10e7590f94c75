package com.zalnera.androidxl.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.androidxl.R;

/**
 * One clickable row of the settings screens (PlaySettingActivity: "check for updates"): focusable
 * for the remote; OK clicks it. Shows its own text, or the update-check title when the layout
 * gives none.
 */
public class SettingClickableItem extends TextView {

    public SettingClickableItem(Context context) {
        this(context, null);
    }

    public SettingClickableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        if (getText().length() == 0) {
            setText(R.string.setting_check_update_title);
        }
    }
}
