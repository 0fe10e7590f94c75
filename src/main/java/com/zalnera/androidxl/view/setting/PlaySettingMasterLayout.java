/*
 * Holds the play settings page's views. After inflation ButterKnife fills the network row
 * container and the three choice rows by id; the page adds no behaviour of its own beyond that
 * binding.
 */
package com.zalnera.androidxl.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;

/**
 * Play settings page: the network rows and the bitrate, frame rate and auto skip choices.
 */
public class PlaySettingMasterLayout extends RelativeLayout {

    @BindView(R.id.net_view)
    LinearLayout mNetView;

    @BindView(R.id.play_setting_bitrate)
    SettingSelectItem bitrateItemView;

    @BindView(R.id.play_setting_framerate)
    SettingSelectItem frameRateItemView;

    @BindView(R.id.play_setting_autojump)
    SettingSelectItem autoJumpItemView;

    public PlaySettingMasterLayout(Context context) {
        this(context, null);
    }

    public PlaySettingMasterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs only here, once the children exist; before onFinishInflate all four bound
        // fields are null.
        ButterKnife.bind(this);
    }
}
