/*
 * Writes the SDK's own messages to Android's log under one tag; String.valueOf turns a null
 * message into the text "null".
 */
package cn.telsarel.extension.logsdk.utils;

import android.util.Log;

/**
 * Log of the log SDK.
 */
public class SdkLog {
    private static final String TAG = "LogSdk";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
