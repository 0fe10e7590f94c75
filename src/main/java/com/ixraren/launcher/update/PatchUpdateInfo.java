/*
 * Describes the patch update kind. It downloads "tinker_patch.apk" into UpdateUtil's patch cache
 * directory, keeps state in PATCH_SHARED_NAME and runs UpdatePatchService, separately from the
 * full-APK kind.
 */
package com.ixraren.launcher.update;

import android.app.Application;
import android.app.Service;
import android.content.Context;

import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.model.TvApplication;

/**
 * 补丁更新信息
 */

public class PatchUpdateInfo implements IUpdateInfo {

    @Override
    public String getFileName() {
        return "tinker_patch.apk";
    }

    @Override
    public int getUpdateMode() {
        return UPDATE_PATCH;
    }

    @Override
    public String getPrefName() {
        return AppUpdatePreference.PATCH_SHARED_NAME;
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
    public boolean isForceUpdate(VersionInfo versionInfo) {
        // Forced when the server mode is 4 or 5, as for full updates; a null VersionInfo is never
        // forced.
        return versionInfo != null
                && ((versionInfo.getMode() == 5)
                || (versionInfo.getMode() == 4)
                || (versionInfo.getMode() == 5));
    }

    @Override
    public boolean isNeedUpdate(VersionInfo versionInfo) {
        // Compared against the running patch version name rather than the app version name, so any
        // mismatch counts while isIsupdate is set.
        final String currentVersionName = TvApplication.sPatchVersionName;
        boolean result = versionInfo != null && versionInfo.isIsupdate() && !currentVersionName.equals(versionInfo.getVersion_name());
        // When TvApplication is a subtype of Application, the result is forced to false and
        // logged, so no patch is reported as needed.
        if (Application.class.isAssignableFrom(TvApplication.class)) {
            LogUtils.e("PatchUpdateInfo", "debug mode enabled, disable install patch.");
            result = false;
        }
        return result;
    }

}
