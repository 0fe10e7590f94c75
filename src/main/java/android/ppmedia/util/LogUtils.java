/*
 * Writes player messages to logcat under the tag ppmedia; String.valueOf turns a null message into
 * the text "null".
 */
package android.ppmedia.util;

import android.util.Log;

/**
 * Log of the PP media player.
 */
public class LogUtils {
    private static final String TAG = "ppmedia";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
