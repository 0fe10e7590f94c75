/*
 * Static logging helpers that write to Android's Log under the shared tag, but only while enabled
 * is true. Every method except logContextMessage wraps its text with formatMessage. Several
 * methods give identical output: debug and debugLog, error and errorLog, the two
 * message-plus-throwable variants, and the two throwable-only variants.
 */
package com.mivaro.statistics.tools;

import android.content.Context;
import android.util.Log;

public final class StatisticsLog {
    public static String tag = "Statistics_cloudytrace";
    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean enabled;
    private static BoundedQueue<String> cache = new BoundedQueue<String>(1000);

    public static void debug(String logInfo) {
        if (enabled) {
            Log.d(tag, formatMessage(logInfo));
        }
    }

    public static void error(String logInfo) {
        if (enabled) {
            Log.e(tag, formatMessage(logInfo));
        }
    }

    public static void debugLog(String message) {
        if (enabled) {
            Log.d(tag, formatMessage(message));
        }
    }

    public static void verbose(String message) {
        if (enabled) {
            Log.v(tag, formatMessage(message));
        }
    }

    public static void info(String message) {
        if (enabled) {
            Log.i(tag, formatMessage(message));
        }
    }

    public static void errorLog(String logInfo) {
        if (enabled) {
            Log.e(tag, formatMessage(logInfo));
        }
    }

    private static String formatMessage(String message) {
        // The message sits inside the brackets, so "x" becomes "[StatisticsLog][x]: ". Because the
        // message is a format argument rather than the format string, a % inside it is printed as
        // is.
        return String.format("[StatisticsLog][%s]: ", message);
    }

    public static void logThrowable(Throwable e) {
        if (enabled) {
            Log.e(tag, formatMessage(Log.getStackTraceString(e)));
        }
    }

    public static void logMessageThrowable(String message, Throwable e) {
        if (enabled) {
            Log.e(tag, formatMessage(message + "\n" + Log.getStackTraceString(e)));
        }
    }

    public static void logMessageAndThrowable(String message, Throwable e) {

        if (enabled) {
            Log.e(tag, formatMessage(message + "\n" + Log.getStackTraceString(e)));
        }
    }

    public static void logThrowableError(Throwable e) {
        if (enabled) {
            Log.e(tag, formatMessage(Log.getStackTraceString(e)));
        }
    }

    public static void logContextMessage(Context ctx, String message) {
        if (enabled) {
            // This method skips formatMessage and prefixes the context's class name.
            // getCanonicalName returns null for anonymous classes, which then prints as "null",
            // and ctx must be non-null whenever enabled is true.
            String msg = ctx.getClass().getCanonicalName() + ":" + message;
            Log.e(tag, msg);
        }
    }
}
