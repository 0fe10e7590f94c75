/*
 * Shuts the app down by clearing the activity stack and notifying BipStartAction, then passes
 * SAStartAction a callback that exits the application, requests a restart with the update
 * manager's restart intent and kills the current process.
 */
package com.zalnera.atv.common.utils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.action.BipStartAction;
import com.zalnera.atv.common.cnsa.action.SAStartAction;

public class ExitUtil {
    public static void exit() {
        TLog.d("TvApplication tinker killApp");
        // 退出的时候别忘了先把全部activity进行退出
        ActivityStack.popAll();
        BipStartAction.onQuit();
        // Only the callback kills the process, so exit completes only if onAppExit invokes it;
        // killProcess comes last because nothing after it would run.
        SAStartAction.getInstance().onAppExit(() ->  {
            TLog.d(ExitUtil.class.getSimpleName(), "enter exit");
            BaseApplication.exitApp();
            ServiceProxy.getInstance(BaseApplication.sContext).getUpdateManager()
                .restartApp(BaseApplication.sContext, ServiceProxy.getInstance(BaseApplication.sContext)
                        .getRestartIntent());
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }
}
