/*
 * Wraps one SharedPreferences file, named by the key given to the constructor, that holds update
 * bookkeeping: last version name, launch time, a three-state int flag, a downloading flag and two
 * version-info strings. The preferences are opened lazily on first access, cached in a field, and
 * opened with MODE_MULTI_PROCESS. The version name, launch time and int flag are saved with
 * commit, which writes synchronously. The downloading flag and both version-info strings are saved
 * with apply, which writes in the background.
 */
package com.zalnera.atv.update.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppUpdatePreference {
    protected Context mContext;
    /**
     * Null until getSharedPreferences first runs; the methods here always reach it through that
     * method.
     */
    protected SharedPreferences sharedPreferences;
    protected String key;

    public static final String KEY_VERTION_NAME = "pptv_update_version_name";
    public static final String KEY_LAUNCH_TIME = "pptv_update_launch_time";
    public static final String KEY_UMENG_UPDATE = "pptv_umeng_update_ok";
    public static final String SHARED_NAME = "pptv_atv_update_share";
    public static final String PATCH_SHARED_NAME = "patch_pptv_atv_update_share";

    public static final String KEY_DOWNLOADING = "isDownloading";
    public static final String KEY_WAIT_UPDATE_VERSION_INFO = "wait_update_version_info";
    public static final String KEY_WAIT_DOWNLOAD_VERSION_INFO = "wait_download_version_info";

    /**
     * Values stored under KEY_UMENG_UPDATE; DEFAULT (-2) is what the getter returns when nothing
     * has been saved yet.
     */
    public static final int VALUE_UMENG_DEFAULT = -2;
    public static final int VALUE_UMENG_NO_UPDATE = -1;
    public static final int VALUE_UMENG_UPDATED = 0;

    public AppUpdatePreference(Context context, String key) {
        // Keeps the application context, so an Activity passed in is not held by this object.
        mContext = context.getApplicationContext();
        this.key = key;
    }

    public String getPreVersionName() {
        return getString(KEY_VERTION_NAME, "");
    }

    public long getPreSavedLaunchTime() {
        return getSharedPreferences().getLong(KEY_LAUNCH_TIME, 0L);
    }

    public SharedPreferences getSharedPreferences() {
        // The first caller opens the preferences and later calls reuse the cached instance.
        if (null == sharedPreferences) {
            sharedPreferences = this.mContext.getSharedPreferences(this.key, Context.MODE_MULTI_PROCESS);
        }

        return sharedPreferences;
    }

    //友盟相关
    public int getFlagForUmeng() {
        return getSharedPreferences().getInt(KEY_UMENG_UPDATE, VALUE_UMENG_DEFAULT);
    }

    public void setFlagForUmeng(int flag) {
        getSharedPreferences().edit().putInt(KEY_UMENG_UPDATE, flag).commit();
    }

    public void setVersionName(String version) {
        getSharedPreferences().edit().putString(KEY_VERTION_NAME, version).commit();
    }

    public void setLaunchTime(long time) {
        getSharedPreferences().edit().putLong(KEY_LAUNCH_TIME, time).commit();
    }

    private String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    private void putString(String key, String value) {
        // apply updates the in-memory copy at once, so reads in this process see the value
        // immediately, while the disk write happens in the background.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public boolean getDownloading(boolean defaultValue) {
        // The caller supplies the fallback used when the flag has never been stored.
        return getSharedPreferences().getBoolean(KEY_DOWNLOADING, defaultValue);
    }

    public void setDownloading(boolean isDownloading) {
        getSharedPreferences().edit().putBoolean(KEY_DOWNLOADING, isDownloading).apply();
    }

    public void setWaitInstallVersionInfo(String versionInfo) {
        putString(KEY_WAIT_UPDATE_VERSION_INFO, versionInfo);
    }

    public String getWaitInstallVersionInfo() {
        // Returns an empty string, not null, when nothing has been stored.
        return getString(KEY_WAIT_UPDATE_VERSION_INFO, "");
    }

    public void setWaitDownloadVersionInfo(String versionInfo) {
        putString(KEY_WAIT_DOWNLOAD_VERSION_INFO, versionInfo);
    }

    public String getWaitDownloadVersionInfo() {
        return getString(KEY_WAIT_DOWNLOAD_VERSION_INFO, "");
    }
}
