/*
 * Writes error-level messages to android.util.Log unless the static enabled flag is cleared.
 */
package com.selterel.chat.logging;

import android.util.Log;

/**
 * 日志类2
 */
public class Logger2 {

    public static boolean enabled = true;

    public static void logError(String tag, String msg) {
        if (!enabled) return;
        Log.e(tag, msg);
    }
}
