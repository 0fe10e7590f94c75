/*
 * Thin wrapper over android.util.Log that writes every message under the one tag ATVAd, at debug,
 * info, warn or error level.
 */
package com.zalnera.android.util;

import android.util.Log;

/**
 * Log output of the ad and network helpers under one tag.
 */
public class LogUtils {
    private static final String TAG = "ATVAd";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text null, so a null message is still
        // logged.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
