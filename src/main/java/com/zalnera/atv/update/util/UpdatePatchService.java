/*
 * Patch-mode variant of the update service. On a successful download (status 1000) it records the
 * pending patch install and passes the patch file in the disk cache directory to Tinker instead of
 * opening the update screen. Any other status goes to the base class handling.
 */
package com.zalnera.atv.update.util;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.update.WaitUpdateInfo;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.update.bean.PatchUpdateInfo;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class UpdatePatchService extends UpdateService{
    /**
     * Computed once when the class loads, from a fresh PatchUpdateInfo.
     */
    public static final String patchFileName = new PatchUpdateInfo().getFileName();

    @Override
    void showUpdateActivity(int status) {
        if (status == 1000) {
            if (versionInfo != null) {
                WaitUpdateInfo waitUpdateInfo = UpdateManager.getPatchManager(BaseApplication.sContext).buildWaitUpdateInfo(2, 2, versionInfo);
                UpdateManager.getPatchManager(this).saveWaitUpdateInfo(2, waitUpdateInfo);
            }

            String fullVersionPath = new File(diskCachePath, patchFileName).getAbsolutePath();
            LogUtil.log("UpdateInfo", "TinkerInstaller.onReceiveUpgradePatch:" + fullVersionPath);
            TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), fullVersionPath);
            return;
        }
        super.showUpdateActivity(status);
    }
}
