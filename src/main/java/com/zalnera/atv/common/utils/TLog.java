package com.zalnera.atv.common.utils;

/**
 * Short-name logging with the default tag "TLog"; forwards to LogUtil.
 */
public class TLog {
    private static final String TAG = "TLog";

    public static void d(String msg) {
        LogUtil.debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void i(String msg) {
        LogUtil.info(TAG, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void v(String tag, String msg) {
        LogUtil.verbose(tag, msg);
    }

    public static void w(String msg) {
        LogUtil.warn(TAG, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.warn(tag, msg);
    }

    public static void e(String msg) {
        LogUtil.error(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogUtil.error(tag, msg, tr);
    }
}
