/*
 * Describes the full-application update to the shared update code: the downloaded file name,
 * update mode 1, the cache directory from UpdateUtil, UpdateService as the service class and a
 * preferences name, plus the rules for forced and needed updates.
 */
package com.zalnera.atv.update.bean;

import android.app.Service;
import android.content.Context;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.update.IUpdateInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.update.util.UpdateService;
import com.zalnera.atv.update.util.UpdateUtil;

public class AppUpdateInfo implements IUpdateInfo {

    @Override
    public String getFileName() {
        return "atv.apk";
    }

    @Override
    public int getUpdateMode() {
        return 1;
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
        return "pptv_atv_update_share";
    }

    @Override
    public boolean isForceUpdate(VersionInfo versionInfo) {

        // A null VersionInfo is never forced; modes 4 and 5 are.
        return versionInfo != null && (versionInfo.getMode() == 4 || versionInfo.getMode() == 5);
    }

    @Override
    public boolean isNeedUpdate(VersionInfo info) {
        String versionName = BaseApplication.sVersionName;
        // Any mismatch with the running BaseApplication.sVersionName counts, not only a newer one:
        // running "3.1.0" with an offered "3.0.9" and isupdate true returns true.
        if(info != null && info.isIsupdate() && !versionName.equals(info.getVersion_name())) {
            return true;
        }
        return false;
    }
}
