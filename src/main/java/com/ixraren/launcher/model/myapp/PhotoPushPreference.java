/*
 * Stores the state of the last photo push in its own preferences file, named SHARED_NAME unless
 * another name is given, using storage provided by SharedPreferencesFactory.
 */
package com.ixraren.launcher.model.myapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraren.common.data.SharedPreferencesFactory;

public class PhotoPushPreference extends SharedPreferencesFactory {
    public static final String SHARED_NAME = "pptv_launcher_photo_push_share";
    public static final String KEY_STATUS_CODE = "pptv_photo_status_code";
    public static final String KEY_TIME_STAMP = "pptv_photo_time_stamp";
    public static final String KEY_IMAGE_URL = "pptv_photo_url";
    public static final String KEY_TVID = "pptv_photo_tvid";
    public static final String KEY_SKIP_COUNT = "pptv_photo_skip_count";

    public PhotoPushPreference(Context context) {
        this(context, SHARED_NAME);
    }

    public PhotoPushPreference(Context curContext, String name) {
        super(curContext, name);
    }

    /**
     * Returns an empty string when no id has been stored.
     */
    public String getTvId() {
        return getSharedPreferences().getString(KEY_TVID, "");
    }

    /**
     * Writes status, timestamp and URL in one batch and resets the skip count to 0; a null URL is
     * stored as an empty string. apply() updates memory at once but writes to disk asynchronously,
     * so getTimeStamp sees the new value right away.
     */
    public void savePhotoPushInfo(int statusCode, long timestamp, String url) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(KEY_STATUS_CODE, statusCode);
        editor.putLong(KEY_TIME_STAMP, timestamp);
        editor.putString(KEY_IMAGE_URL, url == null ? "" : url);
        editor.putInt(KEY_SKIP_COUNT, 0);
        editor.apply();
    }

    public long getTimeStamp() {
        return getSharedPreferences().getLong(KEY_TIME_STAMP, 0);
    }
}
