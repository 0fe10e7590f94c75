/*
 * Handles the outcome of a Tinker patch run. It first kills the patch service process, then
 * records in UpdateManager's pending-update info whether the patch succeeded. On success it
 * deletes the raw patch file and, if the inherited checkIfNeedKill says a restart is due, runs
 * restartProcess: at once when the app is in the background, otherwise from a Utils.ScreenState
 * screen-off callback. A successful result can also reopen UpdateActivity when a forced update is
 * pending.
 */
package com.ixraren.launcher.update.tinker.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixraren.common.data.update.VersionInfo;
import com.ixraren.launcher.UpdateActivity;
import com.ixraren.launcher.model.ActivityStack;
import com.ixraren.launcher.update.UpdateManager;
import com.ixraren.launcher.update.tinker.util.Utils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

/**
 * 增加自定义处理<br>
 * 1. 更新升级信息。<br>
 * 2. 显示升级弹框。<br>
 */

public class TinkerResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.TinkerResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result returns before anything is saved, so the stored patchSucceed flag keeps
        // its previous value.
        if (result == null) {
            TinkerLog.e(TAG, "TinkerResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "TinkerResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        //check if it is successful
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so these two log lines run later on the main thread instead
        // of inside this callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess) {
                    TinkerLog.e(TAG, "patch success, please restart process");
                } else {
                    TinkerLog.e(TAG, "patch fail, please check reason");
                }
            }
        });
        //保存本次升级状态
        UpdateManager.WaitUpdateInfo updateInfo = UpdateManager.getPatchInstance(this).getWaitUpdateInfo();
        // Saved before any restart or activity launch below, so a failed patch, which skips the
        // rest, still has its outcome persisted.
        updateInfo.patchSucceed = result.isSuccess;
        UpdateManager.getPatchInstance(this).saveWaitUpdateInfo(updateInfo);
        // is success, delete the raw file
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {
                if (!Utils.isAppOnForeground(getApplicationContext())) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    restartProcess();
                } else {
                    //restart when the screen off
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    new Utils.ScreenState(getApplicationContext(), new Utils.ScreenState.IOnScreenOff() {
                        @Override
                        public void onScreenOff() {
                            restartProcess();
                        }
                    });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
            // 显示是否显示升级界面
            checkShowUpdateView(result);
        }
    }

    private void checkShowUpdateView(PatchResult result) {
        // Applies only to a forced update. Any current UpdateActivity is popped first, and a fresh
        // one is started with update mode 2, calling source 3, the patch result and the stored
        // VersionInfo.
        if (UpdateManager.getPatchInstance(getApplicationContext()).isForceUpdate()) {
            ActivityStack.popCurrent(UpdateActivity.class);
            Intent intent = new Intent(getApplicationContext(), UpdateActivity.class);
            intent.putExtra("updateMode", 2);
            intent.putExtra("patchResult", result);
            intent.putExtra("callingSource", 3);
            VersionInfo info = UpdateManager.getPatchInstance(this).getVersionInfo();
            intent.putExtra("versionInfo", info);
            // Needed because the start is made from an application context, which has no task of
            // its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }


    /**
     * Reached either directly when the app is in the background or from the screen-off callback.
     * It logs and then calls ActivityStack.popAll.
     */
    private void restartProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        ActivityStack.popAll();

    }
}
