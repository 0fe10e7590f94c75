package com.ixraren.common.data.local;

import android.content.Context;

import com.ixraren.common.data.SharedPreferencesFactory;

/**
 * The player settings store (e.g. the chosen picture quality under "bitrate"), read by the DAC
 * logs.
 */
public class PlaySettingFactory extends SharedPreferencesFactory {

    private static final String PREF_NAME = "play_setting";

    public PlaySettingFactory(Context context) {
        super(context, PREF_NAME);
    }

    public int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }
}
