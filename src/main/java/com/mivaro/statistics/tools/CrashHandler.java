/*
 * Installs itself as the default uncaught-exception handler through register. When sending is
 * enabled and the collect mode is 1 or 2, it gathers version and Build fields into deviceInfo and
 * stores a crash record under "crash_data". It then calls dispatch(2), pauses three seconds and
 * passes the throwable to the handler that was installed before it. saveCrashInfo builds the
 * record and keeps base64 logcat text in the static crashInfo for getCrashInfo.
 */
package com.mivaro.statistics.tools;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.mivaro.statistics.config.CollectSetting;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler captured by register; if none existed, nothing further runs after this handler for a
     * non-null throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Filled on each handled crash and never cleared, so later values for the same key overwrite
     * earlier ones.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * Empty until saveCrashInfo runs; it holds only the encoded logcat text, not the stored
     * record.
     */
    private static String crashInfo = "";

    public static String getCrashInfo() {
        return crashInfo;
    }

    public final void register() {
        // Capturing the previous handler before replacing it is what lets uncaughtException
        // delegate to it afterwards.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            CollectSetting collectSetting = StatisticsService.getInstance().getSettings();
            // Missing settings fall back to mode 2, which is one of the two modes that allow
            // collection.
            int collectMode =
                    collectSetting != null ? collectSetting.getMode() : 2;
            boolean ret = StatisticsService.getInstance().isSendEnabled();
            boolean valCrash = ret && (collectMode == 1
                    || collectMode == 2);
            if (valCrash) {
                try {
                    PackageInfo pi = StatisticsService.getInstance().getPackageInfo();
                    if (pi != null) {
                        String versionName = pi.versionName == null ? "null" : pi.versionName;
                        String versionCode = pi.versionCode + "";
                        deviceInfo.put("versionName", versionName);
                        deviceInfo.put("versionCode", versionCode);
                    }
                } catch (Exception e) {
                }

                // Reads every field declared on android.os.Build. Non-static fields make get(null)
                // throw, and null values make toString throw; the empty catch skips both.
                Field[] fields = Build.class.getDeclaredFields();
                for (Field field : fields) {
                    try {
                        field.setAccessible(true);
                        deviceInfo.put(field.getName(), field.get(null).toString());
                    } catch (Exception e) {
                    }
                }

                saveCrashInfo(throwable);
                StatisticsService.getInstance().dispatch(2);
                try {
                    // The three-second pause happens before the previous handler receives the
                    // throwable.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    StatisticsLog.errorLog("error : " + e);
                }
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        } else {
            // A null throwable skips collection and the previous handler entirely: after the pause
            // the process is killed and exit(1) is called.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                StatisticsLog.errorLog("error : " + e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveCrashInfo(Throwable throwable) {
        // One key=value line per deviceInfo entry in HashMap order, then a dashed separator, then
        // the stack trace followed by a printStackTrace of each nested cause.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        sb.append("----------\n");

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        String threadStacks = StatisticsUtils.getAllThreadStacks();
        String logcatInfo = DeviceDiagnostics.readLogcat();

        // Set before the try, so getCrashInfo returns the logcat text even if building or storing
        // the record fails.
        crashInfo = StatisticsUtils.base64Encode(logcatInfo);
        try {
            StringBuffer datas = new StringBuffer();
            // Record format is time|base64(device lines and stacks)|base64(all thread stacks). It
            // is passed through buildActivityData before putValue.
            datas.append(StatisticsUtils.formatCurrentTime())
                    .append('|')
                    .append(StatisticsUtils.base64Encode(sb.toString()))
                    .append('|')
                    .append(StatisticsUtils.base64Encode(threadStacks));
            String encodeData =
                    StatisticsService.getInstance().buildActivityData(String.valueOf(datas));
            StatisticsService.getInstance().getDataStore().putValue("crash_data", encodeData);
        } catch (Exception e) {
            StatisticsLog.logMessageThrowable("saveCrashInfo2File--errror", e);
        }
    }
}
