package com.zalnera.tvbip;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Small store of values cached for the statistics SDK: a random id made once and kept in
 * preferences, used where no device identifier can be read.
 */
public class SysCacheFactory extends PrefsAccess {
    private static final String PREFS_NAME = "bip_sys_cache";
    private static final String KEY_RANDOM_UUID = "random_uuid";

    public SysCacheFactory(Context context) {
        super(context, PREFS_NAME);
    }

    public String getRandomUUID() {
        SharedPreferences prefs = getPrefs();
        String uuid = prefs.getString(KEY_RANDOM_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_RANDOM_UUID, uuid).apply();
        }
        return uuid;
    }
}
