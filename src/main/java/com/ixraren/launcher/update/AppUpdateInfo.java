/*
 * Describes the full-APK update kind. It names the downloaded file, keeps its state in the
 * SHARED_NAME preference file, caches under UpdateUtil's disk cache directory and runs
 * UpdateService. From a VersionInfo it decides whether an update is needed and whether it is
 * forced.
 */
package com.ixraren.launcher.update;

import android.app.Service;
import android.content.Context;

import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.launcher.model.TvApplication;

public class AppUpdateInfo implements IUpdateInfo {

    @Override
    public String getFileName() {
        return "tv_sports.apk";
    }

    @Override
    public int getUpdateMode() {
        return UPDATE_FULL_UPDATE;
    }

    @Override
    public String getDiskCachePath(Context context) {
        return UpdateUtil.getDiskCacheDir(context);
    }

    @Override
    public Class<? extends Service> getUpdateServiceClass() {
        return UpdateService.class;
    }

    @Override
    public String getPrefName() {
        return AppUpdatePreference.SHARED_NAME;
    }

    @Override
    public boolean isForceUpdate(VersionInfo versionInfo) {
        // Forced only when the server mode is 4 or 5; a null VersionInfo is never forced.
        return versionInfo != null && (versionInfo.getMode() == 4 || versionInfo.getMode() == 5);
    }

    @Override
    public boolean isNeedUpdate(VersionInfo versionInfo) {
        // Any mismatch of version names counts, not only a newer one, and only while the server
        // sets isIsupdate.
        String currentVersionName = TvApplication.sVersionName;
        return versionInfo != null && versionInfo.isIsupdate() && !currentVersionName.equals(versionInfo.getVersion_name());
    }

}
