/*
 * Supplies the same update contract as the full-application update but for a patch file: mode 2,
 * the patch cache directory from UpdateUtil, UpdatePatchService as the service class and a
 * preferences name distinct from the app update's.
 */
package com.zalnera.atv.update.bean;

import android.app.Service;
import android.content.Context;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.update.IUpdateInfo;
import com.zalnera.atv.common.bean.update.VersionInfo;
import com.zalnera.atv.update.util.UpdatePatchService;
import com.zalnera.atv.update.util.UpdateUtil;

public class PatchUpdateInfo implements IUpdateInfo {

    @Override
    public String getFileName() {
        return "tinker_patch.apk";
    }

    @Override
    public int getUpdateMode() {
        return 2;
    }

    @Override
    public String getDiskCachePath(Context context) {
        return UpdateUtil.getPatchCacheDir(context);
    }

    @Override
    public Class<? extends Service> getUpdateServiceClass() {
        return UpdatePatchService.class;
    }

    @Override
    public String getPrefName() {
        return "patch_pptv_atv_update_share";
    }

    @Override
    public boolean isForceUpdate(VersionInfo info) {
        // Null info is never forced; mode 4 or 5 is.
        return info != null && (info.getMode() == 5 || info.getMode() == 4 || info.getMode() == 5);
    }

    @Override
    public boolean isNeedUpdate(VersionInfo info) {
        String patchVersionName = BaseApplication.sPatchVersionName;
        // Compares against BaseApplication.sPatchVersionName, not the app version, so any
        // differing patch name with isupdate true needs an update.
        if(info != null && info.isIsupdate() && !patchVersionName.equals(info.getVersion_name())) {
            return true;
        }
        return false;
    }
}
