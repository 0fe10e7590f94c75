package com.ixraren.base.debug;

/**
 * Logging front of the base library: the same calls as android.util.Log, written to logcat.
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        android.util.Log.v(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    /** The message followed by the object's string form. */
    public static void d(String tag, String msg, Object obj) {
        android.util.Log.d(tag, msg + " " + obj);
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        android.util.Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    /** The message followed by the object's string form. */
    public static void w(String tag, String msg, Object obj, Throwable tr) {
        android.util.Log.w(tag, msg + " " + obj, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    /** The message followed by the object's string form. */
    public static void e(String tag, String msg, Object obj, Throwable tr) {
        android.util.Log.e(tag, msg + " " + obj, tr);
    }
}
