/*
 * Forwards each call to the LogUtils2 method of the matching level. Overloads without a tag use
 * the fixed tag "TLog", and v logs at debug level. Overloads that take a Throwable append its
 * stack trace to the message after a newline.
 */
package com.ixraren.tvsports.common.utils;

import com.zalnera.atv.sports.common.utils.LogUtils2;

/**
 * Short log calls of the sports module, written through LogUtils2 (and so under its switch).
 */
public class TLog {
    private static final String TAG = "TLog";

    public static void d(String msg) {
        LogUtils2.logDebugTagged(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils2.logDebugTagged(tag, msg);
    }

    public static void i(String msg) {
        LogUtils2.logInfoTagged(TAG, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils2.logInfoTagged(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        LogUtils2.logInfoTagged(tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void w(String msg) {
        LogUtils2.logWarnTagged(TAG, msg);
    }

    public static void w(String tag, String msg) {
        LogUtils2.logWarnTagged(tag, msg);
    }

    public static void v(String tag, String msg) {
        LogUtils2.logDebugTagged(tag, msg);
    }

    public static void e(String msg) {
        LogUtils2.logErrorTagged(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils2.logErrorTagged(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogUtils2.logErrorTagged(tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }
}
