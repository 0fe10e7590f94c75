package com.ixraren.ottplayer.protocols.utils;

import android.util.Log;

/**
 * Player log: lines at or above LOG_LEVEL (android.util.Log priorities; 0 lets all through) go
 * to logcat while logOn is set, and every such line is handed to the app log file writer.
 */
public class LogUtils {

    public static boolean logOn = true;
    public static int LOG_LEVEL = 0;

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void error(String msg, Throwable e) {
        log(Log.ERROR, ApplogManager.TAG_APP, msg + "\n" + Log.getStackTraceString(e));
    }

    public static void flush() {
        ApplogManager.getInstance().flush();
    }

    private static void log(int level, String tag, String msg) {
        if (level < LOG_LEVEL) {
            return;
        }
        if (logOn) {
            Log.println(level, tag, String.valueOf(msg));
        }
        ApplogManager.getInstance().onLog(level, tag, msg);
    }
}
