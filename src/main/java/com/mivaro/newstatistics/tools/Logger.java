package com.mivaro.newstatistics.tools;

import android.util.Log;

/**
 * Log of the statistics SDK. Errors are always written; info lines only in debug mode.
 */
public class Logger {
    private static final String TAG = "NewStatistics";
    public static boolean debug = false;

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
