package com.zalnera.atv.common.utils;

import com.zalnera.atv.common.base.BaseApplication;

/**
 * Leaves the app: killApp reports the exit first (ExitUtil), killAppWithoutStats (the user declined
 * the agreement, nothing was started) closes the activities and the process without reporting.
 */
public class AppExitUtils {

    public static void killApp() {
        ExitUtil.exit();
    }

    public static void killAppWithoutStats() {
        ActivityStack.popAll();
        BaseApplication.exitApp();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
