/*
 * Wraps android.util.Log with a level gate and a common tag prefix. Every public method funnels
 * into a level-specific method, which compares its level against BaseApplication.sLogLevel before
 * logging. Only the error path also writes a timestamped line to AppLogManager.
 */
package com.zalnera.atv.sports.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.AppLogManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogUtils2 {

    public static void logDebug(String msg) {
        logDebugTagged(null, msg);
    }

    public static void logDebug(String tag, String msg) {
        logDebugTagged(tag, msg);
    }

    public static void logErrorTagged(String tag, String msg) {
        logErrorToFile(tag, msg, null);
    }

    public static void logError(String msg) {
        logErrorTagged(null, msg);
    }

    public static void logErrorToFile(String tag,
                                      String msg,
                                      Throwable throwable) {
        // Android level constants rise with severity (DEBUG 3, INFO 4, WARN 5, ERROR 6), so a
        // message passes when the configured level is at or below its own; e.g. sLogLevel 5 keeps
        // warnings and errors but drops debug and info.
        if (getLogLevel() <= Log.ERROR) {
            String realTag = makeLogTag(tag);
            Log.e(realTag, msg, throwable);
            StringBuilder sb = new StringBuilder();
            // The file line uses the raw tag rather than makeLogTag, so a null tag appears as
            // [null]. The line has the shape [yyyy-MM-dd HH:mm:ss][tag]message, followed by any
            // stack trace.
            sb.append("[")
                    .append(formatTime(System.currentTimeMillis()))
                    .append("]")
                    .append("[")
                    .append(tag)
                    .append("]")
                    .append(msg);
            if (throwable != null) {
                StringWriter sw = new StringWriter();
                // The stack trace is rendered into memory so it lands in the same file entry as
                // the message.
                PrintWriter writer = new PrintWriter(sw, true);
                throwable.printStackTrace(writer);
                sb.append(sw.getBuffer().toString());
            }
            String buffToWrite = sb.toString();
            AppLogManager.getInstance().log(buffToWrite);
        }
    }

    public static void logDebugWithThrowable(String tag,
                                             String msg,
                                             Throwable throwable) {
        if (getLogLevel() <= Log.DEBUG) {
            Log.d(makeLogTag(tag), msg, throwable);
        }
    }

    public static void logDebugTagged(String tag, String msg) {
        logDebugWithThrowable(tag, msg, null);
    }

    /**
     * 带额外提示信息
     */
    public static String makeLogTag(String tag) {
        // A null or empty tag gives the bare prefix; e.g. "Net" becomes TVSPORTS_TAG:Net.
        if (TextUtils.isEmpty(tag)) {
            return "TVSPORTS_TAG";
        } else {
            return "TVSPORTS_TAG:" + tag;
        }
    }

    private static String formatTime(long millis) {
        String format = "yyyy-MM-dd HH:mm:ss";
        // A formatter is built on each call; SimpleDateFormat instances are not thread-safe, so
        // keep it local if this code changes.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(millis));
    }

    private static int getLogLevel() {
        // Read on every call, so a change to the static level takes effect at once.
        return BaseApplication.sLogLevel;
    }

    public static void logWarnTagged(String tag, String msg) {
        logWarnWithThrowable(tag, msg, null);
    }

    public static void logWarnWithThrowable(String tag,
                                            String msg,
                                            Throwable throwable) {
        if (getLogLevel() <= Log.WARN) {
            Log.w(makeLogTag(tag), msg, throwable);
        }
    }

    public static void logWarn(String msg) {
        logWarnTagged(null, msg);
    }

    public static void logWarn(String tag, String msg) {
        logWarnTagged(tag, msg);
    }

    public static void logInfoTagged(String tag, String msg) {
        logInfoWithThrowable(tag, msg, null);
    }

    public static void logInfoWithThrowable(String tag,
                                            String msg,
                                            Throwable throwable) {
        if (getLogLevel() <= Log.INFO) {
            Log.i(makeLogTag(tag), msg, throwable);
        }
    }

    public static void logWarnPlain(String msg) {
        logWarnTagged(null, msg);
    }
}
