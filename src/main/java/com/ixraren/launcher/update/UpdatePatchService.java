/*
 * Download service for patch updates. When a download succeeds (status 0), it stores a
 * pending-install record in the patch manager's preferences, counting retries per base app
 * version, and then hands the file to Tinker's installer. Any other status uses the parent
 * behavior.
 */
package com.ixraren.launcher.update;

import com.google.gson.Gson;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.model.TvApplication;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class UpdatePatchService extends UpdateService {

    /**
     * The same file name the patch manager validates and passes to the service.
     */
    public static final String mPatchName = new PatchUpdateInfo().getFileName();

    @Override
    void startUpdateView(int statusCode) {
        if (statusCode == 0) {//补丁下载成功，记录等待更新信息后交给Tinker安装
            if (null != mVersionInfo) {
                UpdateManager.WaitUpdateInfo waitUpdateInfo = UpdateManager.getPatchInstance(this).getWaitUpdateInfo();

                // For example, 2 stored attempts on the running version become 3, and a record
                // from another base version becomes 1. A default record has a null versionName, so
                // 0 + 1 gives 1.
                int retryUpdateTime = waitUpdateInfo.retryUpdateTime + 1;//更新重试次数
                if (waitUpdateInfo.versionName != null && !waitUpdateInfo.versionName.equals(TvApplication.sVersionName)) {
                    retryUpdateTime = 1;
                }

                // needSendBip is true so the next version check compares the running patch with
                // this one.
                waitUpdateInfo = new UpdateManager.WaitUpdateInfo(mVersionInfo.getMode(), TvApplication.sVersionName, mVersionInfo.getVersion_name(), retryUpdateTime, true);//更新模式，和版本号

                LogUtils.e("UpdateInfo", "setTinkerWaitUpdateVersionName: " + new Gson().toJson(waitUpdateInfo));

                UpdateManager.getPatchInstance(this).saveWaitUpdateInfo(waitUpdateInfo);
            }

            // The patch is installed even when mVersionInfo is null; only the record is skipped.
            String fullPatchPath = new File(mApkDiskCachePath, mPatchName).getAbsolutePath();
            LogUtils.e("UpdateInfo", "TinkerInstaller.onReceiveUpgradePatch:" + fullPatchPath);
            TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), fullPatchPath);
        }else{
            super.startUpdateView(statusCode);
        }
    }

}
