/*
 * Stores update-prompt state in one named SharedPreferences file: the last offered version name,
 * the last time a daily prompt was shown, an analytics flag tracking whether an install has been
 * reported, and an unrelated watch-vids string. Writes use commit(), so each setter finishes its
 * disk write before returning.
 */
package com.zalnera.androidxl.view.update;

import android.content.Context;

import com.ixraren.common.data.SharedPreferencesFactory;

public class AppUpdatePreference extends SharedPreferencesFactory {

    public static final String SHARED_NAME = "pptv_atv_update_share";

    public static final String KEY_VERTION_NAME = "pptv_update_version_name";
    public static final String KEY_LAUNCH_TIME = "pptv_update_launch_time";
    public static final String KEY_UMENG_UPDATE = "pptv_umeng_update_ok";

    public static final int VALUE_UMENG_NO_UPDATE = -1;
    public static final int VALUE_UMENG_UPDATED = 0;
    public static final int VALUE_UMENG_DEFAULT = -2;
    
    public static final String KEY_WATCH_VIDS = "pptv_watch_vids";

    public AppUpdatePreference(Context context) {
        super(context, SHARED_NAME);

    }

    /**
     * The key argument is not passed on; this opens the same file as the one-argument constructor.
     */
    public AppUpdatePreference(Context curContext, String key) {
        super(curContext, SHARED_NAME);
    }

    public String getPreVersionName() {
        // The "" default differs from any real version name, so a never-offered version counts as
        // new.
        return getString(KEY_VERTION_NAME, "");
    }

    public long getPreSavedLaunchTime() {
        // Default 0 makes the first daily check pass.
        return getSharedPreferences().getLong(KEY_LAUNCH_TIME, 0);
    }

    /**
     * -1 means a newer version was offered and its installation is not yet
     * reported. 0 means the installation was reported. -2 is the default.
     */
    public int getFlagForUmeng() {
        return getSharedPreferences().getInt(KEY_UMENG_UPDATE, VALUE_UMENG_DEFAULT);

    }

    public void setFlagForUmeng(int updated) {
        // commit() writes synchronously on the calling thread.
        getSharedPreferences().edit().putInt(KEY_UMENG_UPDATE, updated).commit();
    }

    public void setVersionName(String versionName) {
        getSharedPreferences().edit().putString(KEY_VERTION_NAME, versionName).commit();
    }

    public void setLaunchTime(long launchTime) {
        getSharedPreferences().edit().putLong(KEY_LAUNCH_TIME, launchTime).commit();
    }

    private String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }
    
    public void setKeyWatchVids(String vids){
        getSharedPreferences().edit().putString(KEY_WATCH_VIDS, vids).commit();
    }
    public String getKeyWatchVids(String _default){
        return getSharedPreferences().getString(KEY_WATCH_VIDS, _default);
    }
    
}
