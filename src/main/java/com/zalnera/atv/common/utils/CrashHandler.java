/*
 * Uncaught exception handler that sends a feedback log, then either relaunches the home activity
 * or, once the persisted restart budget is spent, clears the activity stack and kills the process.
 * checkRestartLimit keeps a count and a first timestamp in AliveBeanStore under the key restart,
 * allowing one restart per 24-hour window. After a restart the previously installed default
 * handler runs, or the process is killed if there was none.
 */
package com.zalnera.atv.common.utils;

import android.os.Process;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.feedback.PPlogUploadManager;
import com.zalnera.atv.common.keepalive.bean.AliveBean;
import com.zalnera.atv.common.keepalive.bean.AliveBeanStore;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // Captured at construction, so the instance must be created before it is installed as the
        // default handler, or it would capture itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    private void restartOrExit() {
        // Passing true makes the check also count this restart.
        if (!checkRestartLimit(true)) {
            LogUtil.warn("ATVCrashHandler", "一天内崩溃次数大于1");
            ActivityStack.popAll();
            // Blocks the crashing thread for five seconds before killing the process.
            waitBeforeExit();
            Process.killProcess(Process.myPid());
            System.exit(0);
            return;
        }
        try {
            LogUtil.warn("ATVCrashHandler", "重启HOME_ACTIVITY");
            ARouter.getInstance().build("/main/home_activity").navigation(BaseApplication.sContext);
        } catch (Exception e) {
            LogUtil.e("ATVCrashHandler", "restartApp ARouter not found");
        }
    }

    private void waitBeforeExit() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            LogUtil.info("ATVCrashHandler", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.info("ATVCrashHandler", "uncaughtException=" + ex.getMessage());
        PPlogUploadManager.INSTANCE.autoSendFeedBackLogs(ex);
        restartOrExit();
        if (defaultHandler != null) {
            LogUtil.info("ATVCrashHandler", "hello crash");
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    public static boolean checkRestartLimit(boolean skipLimit) {
        AliveBean bean = AliveBeanStore.load("restart");
        long firstReviveTimeStamp = bean.timeStamp;
        long times = bean.times;
        LogUtil.info("ATVCrashHandler", "上一次的次数times=" + times);
        // Allowed when nothing has been counted, no start time is stored, or the window is older
        // than 24 hours. E.g. a first crash stores times 1, and a second crash within 24 hours
        // returns false. A stale window is reset to now with a zero count before the increment.
        if (times < 1 || firstReviveTimeStamp == 0 || isOlderThanOneDay(firstReviveTimeStamp)) {
            if (isOlderThanOneDay(firstReviveTimeStamp)) {
                LogUtil.info("ATVCrashHandler", "超过一天重新计时");
                bean.times = 0;
                bean.timeStamp = System.currentTimeMillis();
            }
            if (skipLimit) {
                bean.times++;
            }
            LogUtil.info("ATVCrashHandler", "此次次数times=" + bean.times);
            AliveBeanStore.save(bean, "restart");
            return true;
        }
        LogUtil.info("ATVCrashHandler", "一天内尝试打开包活进程超过times=" + times);
        return false;
    }

    private static boolean isOlderThanOneDay(long firstTime) {
        // 86,400,000 ms, which fits in int arithmetic without overflow.
        return System.currentTimeMillis() - firstTime > 1000 * 60 * 60 * 24;
    }

}
