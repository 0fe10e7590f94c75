/*
 * Wraps one named SharedPreferences file holding the pending update and download records, a
 * version name, a launch time, a result code and a downloading flag. The file is opened lazily on
 * first access through getPrefs and kept for later calls. Some setters use commit, which writes
 * synchronously, while others use apply, which writes asynchronously.
 */
package com.zalnera.atv.update.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePreferences {

    protected SharedPreferences preferences;
    protected String prefName;
    protected Context appContext;

    public UpdatePreferences(Context context, String prefName) {
        // Only the application context is kept, so the component passed in is not retained by this
        // object.
        this.appContext = context.getApplicationContext();
        this.prefName = prefName;
    }

    public void setWaitUpdateVersionInfo(String value) {
        putString2("wait_update_version_info", value);
    }

    public String getWaitUpdateVersionInfo() {
        return getString2("wait_update_version_info", "");
    }

    public void setWaitDownloadVersionInfo(String value) {
        putString2("wait_download_version_info", value);
    }

    public String getWaitDownloadVersionInfo() {
        return getString2("wait_download_version_info", "");
    }

    public void setUpdateVersionName(String version) {
        getPrefs().edit().putString("pptv_update_version_name", version).commit();
    }

    public String getUpdateVersionName() {
        return getString2("pptv_update_version_name", "");
    }

    public void setUpdateLaunchTime(long launch_time) {
        getPrefs().edit().putLong("pptv_update_launch_time", launch_time).commit();
    }

    public long getUpdateLaunchTime() {
        return getPrefs().getLong("pptv_update_launch_time", 0L);
    }

    public void setUmengUpdateOk(int code) {
        getPrefs().edit().putInt("pptv_umeng_update_ok", code).commit();
    }

    public int getUmengUpdateOk() {
        // Returns -2 when nothing has been stored under this key yet.
        return getPrefs().getInt("pptv_umeng_update_ok", -2);
    }

    public void setDownloading(boolean isDownloading) {
        getPrefs().edit().putBoolean("isDownloading", isDownloading).apply();
    }

    /**
     * The argument is returned only when the flag has never been written.
     */
    public boolean isDownloading(boolean download) {
        return getPrefs().getBoolean("isDownloading", download);
    }

    /**
     * Opens the file once in private mode and caches it; later calls reuse the same instance.
     */
    public SharedPreferences getPrefs() {
        if (this.preferences == null) {
            this.preferences = this.appContext.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    private String getString2(String key, String value) {
        return getPrefs().getString(key, value);
    }

    private void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

}
