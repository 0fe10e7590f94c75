package com.ixraren.common.data.utils;

import android.util.Log;

/**
 * Log helper of the launcher: writes to logcat when logging is on.
 */
public class LogUtils {

    private static final String TAG = "Launcher";

    public static boolean logOn = true;

    /**
     * Lowest android.util.Log level written even while logOn is off; LauncherReceiver sets 0 (all)
     * on its START_LOGCAT broadcast and 6 (Log.ERROR) on STOP_LOGCAT.
     */
    public static int LOG_LEVEL = Log.ERROR;

    public static void initLogLevel() {
        logOn = UriUtils.isInternal || Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (logOn || LOG_LEVEL <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logOn || LOG_LEVEL <= Log.INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (logOn || LOG_LEVEL <= Log.VERBOSE) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (logOn || LOG_LEVEL <= Log.WARN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
