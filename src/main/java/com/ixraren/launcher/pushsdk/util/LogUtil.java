package com.ixraren.launcher.pushsdk.util;

import android.util.Log;

/**
 * Log helper of the push SDK part.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
