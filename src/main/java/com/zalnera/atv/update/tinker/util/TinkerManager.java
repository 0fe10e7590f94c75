/*
 * Keeps the Tinker ApplicationLike for the rest of the update module to read, and guards
 * installation with a static flag so that repeated install calls run TinkerInstaller only once.
 */
package com.zalnera.atv.update.tinker.util;

import com.zalnera.atv.common.utils.PatchHandler;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Tinker 安装入口：保存 ApplicationLike，只安装一次。
 */
public class TinkerManager {
    private static ApplicationLike applicationLike;
    private static PatchHandler patchHandler;
    private static boolean isInstalled = false;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    public static void setPatchHandler(PatchHandler handler) {
        patchHandler = handler;
    }

    /**
     * Requires setTinkerApplicationLike to have been called first, because it reads the
     * application from applicationLike.
     */
    public static void setUpgradeRetryEnable(boolean enable) {
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            return;
        }
        TinkerInstaller.install(appLike);
        // Set only after install returns, so an install that throws leaves a later call free to
        // try again.
        isInstalled = true;
    }
}
