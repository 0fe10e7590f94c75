/*
 * Stores one string of watched video ids in an Android SharedPreferences file. The file is
 * SHARED_NAME unless the second constructor passes its own name to the superclass.
 */
package com.ixraren.launcher.model.detail;

import android.content.Context;

import com.ixraren.common.data.SharedPreferencesFactory;

public class DetailPreference extends SharedPreferencesFactory {

    public final static String SHARED_NAME = "pptv_launcher_detail_share";
    public final static String KEY_WATCH_VIDS = "pptv_watch_vids";


    public DetailPreference(Context context) {
        this(context, SHARED_NAME);
    }

    public DetailPreference(Context context, String keyName) {
        super(context, keyName);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so write
     * failures are never reported to the caller.
     */
    public void setKeyWatchVids(String ids) {
        getSharedPreferences().edit().putString(KEY_WATCH_VIDS, ids).apply();
    }


    public String getKeyWatchVids(String defaultValue) {
        return getSharedPreferences().getString(KEY_WATCH_VIDS, defaultValue);
    }
}
