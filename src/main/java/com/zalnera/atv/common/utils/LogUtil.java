/*
 * Sends messages to Android Log at five levels, with a level check and some side reporting. Info,
 * verbose, warn and error first pass the message to CloudytraceHelper whatever the level, then
 * write to Log only if BaseApplication.sLogLevel is at or below that level's priority. Debug does
 * only the Log step. An error that passes the check is also formatted with time, thread and tag
 * and handed to AppLogManager. Overloads without a tag pass null, so the Log tag becomes just
 * "ATV_TAG".
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.statistics.CloudytraceHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogUtil {

    public static void debug(String msg) {
        debug(null, msg);
    }

    public static void error(String msg) {
        error(null, msg);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public static void warn(String msg) {
        warn(null, msg);
    }

    /**
     * Builds "[yyyy-MM-dd HH:mm:ss][thread][tag]message" followed by the stack trace, if any; a
     * null tag is appended as the text "null".
     */
    public static void appendToFile(String tag, String msg, Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(formatTimestamp(System.currentTimeMillis())).append(']');
        sb.append('[').append(Thread.currentThread().getName()).append(']');
        sb.append('[').append(tag).append(']');
        if (!TextUtils.isEmpty(msg)) {
            sb.append(msg);
        }
        if (e != null) {
            StringWriter sw = new StringWriter();
            // The stack trace is captured into a string so it joins the same log entry.
            e.printStackTrace(new PrintWriter(sw, true));
            sb.append(sw.getBuffer().toString());
        }
        String log = sb.toString();
        AppLogManager.getInstance().log(log);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        // The CloudytraceHelper call comes before the level check, so it runs even when Log output
        // is filtered out.
        CloudytraceHelper.logDetail(tag, msg);
        // The Log priorities rise from VERBOSE 2 through DEBUG 3, INFO 4 and WARN 5 to ERROR 6;
        // with sLogLevel at WARN (5), info and verbose print nothing while warn and error print.
        if (getLogLevel() <= Log.INFO) {
            Log.i(buildTag(tag), msg, tr);
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        CloudytraceHelper.logInfo(tag, msg);
        if (getLogLevel() <= Log.VERBOSE) {
            Log.v(buildTag(tag), msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    /**
     * Debug skips CloudytraceHelper entirely.
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (getLogLevel() <= Log.DEBUG) {
            Log.d(buildTag(tag), msg, tr);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        CloudytraceHelper.logError(tag, msg);
        if (getLogLevel() <= Log.ERROR) {
            Log.e(buildTag(tag), msg, tr);
            // Only errors that pass the level check reach AppLogManager.
            appendToFile(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        CloudytraceHelper.logWarn(tag, msg);
        if (getLogLevel() <= Log.WARN) {
            Log.w(buildTag(tag), msg, tr);
        }
    }

    private static String formatTimestamp(long timestamp) {
        // A new formatter on each call, so appendToFile shares no formatter state.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return df.format(new Date(timestamp));
    }

    /**
     * "Player" becomes "ATV_TAG:Player", and null or "" becomes "ATV_TAG".
     */
    public static String buildTag(String methodTag) {
        return TextUtils.isEmpty(methodTag) ? "ATV_TAG" : "ATV_TAG" + ":" + methodTag;
    }

    public static void info(String msg) {
        info(null, msg);
    }

    private static int getLogLevel() {
        return BaseApplication.sLogLevel;
    }

    // The screens call the same levels under short and long names; these forward to the methods
    // above.

    public static void d(String msg) {
        debug(msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        info(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        // String.valueOf gives the throwable's toString(), or "null" for a null throwable, as the
        // message.
        error(tag, String.valueOf(tr), tr);
    }

    public static void w(String tag, Throwable tr) {
        warn(tag, String.valueOf(tr), tr);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    public static void print(String msg) {
        debug(msg);
    }

    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void debugWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debugTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void infoTag(String tag, String msg) {
        info(tag, msg);
    }
}
