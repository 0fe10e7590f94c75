package com.zalnera.atv.sports.common.utils;

/**
 * Log calls of the carousel and focus classes, written through LogUtils2 (and so under its
 * switch).
 */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void debug(String msg) {
        LogUtils2.logDebugTagged(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtils2.logDebugTagged(tag, msg);
    }

    public static void info(String msg) {
        LogUtils2.logInfoTagged(TAG, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils2.logInfoTagged(tag, msg);
    }

    public static void log(String msg) {
        LogUtils2.logDebugTagged(TAG, msg);
    }

    public static void warn(String msg) {
        LogUtils2.logWarnTagged(TAG, msg);
    }
}
