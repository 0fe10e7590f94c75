package com.mivaro.ottstatistics.tools;

import android.util.Log;

/**
 * Log of the statistics SDK. Errors are always written; info and debug lines only in debug mode.
 */
public class LogUtil {
    private static final String TAG = "OttStatistics";
    public static boolean isDebug = false;

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
