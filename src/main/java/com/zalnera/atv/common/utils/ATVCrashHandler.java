/*
 * Uncaught-exception handler that logs the error and tries to relaunch the home screen through
 * ARouter. It then passes the exception to the handler that was the default when it was
 * constructed, or kills the process if there was none.
 */
package com.zalnera.atv.common.utils;

import android.os.Process;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.base.BaseApplication;

public class ATVCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "ATVCrashHandler";

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public ATVCrashHandler() {
        // The previous default is captured here, so this object must be created before it is
        // installed; one created after installation would capture this handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        TLog.e(TAG, "uncaughtException", e);
        // The restart is tried before delegating; the process is killed here only when there is no default handler.
        restartApp();
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private void restartApp() {
        try {
            //重启应用，跳转到首页
            ARouter.getInstance()
                    .build("/main/home_activity")
                    .navigation(BaseApplication.sContext);
        } catch (Exception ex) {
            //重启失败
            TLog.w(TAG, "restartApp ARouter not found");
        }
    }
}
