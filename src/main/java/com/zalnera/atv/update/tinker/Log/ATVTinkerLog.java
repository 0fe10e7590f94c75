/*
 * Adapts Tinker's TinkerLogImp interface onto the app's TLog logger, filtered by one static level
 * shared by all instances. Each of v, d, i and w formats the message, writes it through the
 * matching TLog method, then echoes it through log at error priority with a one-letter level
 * prefix. e writes once, without the echo. printErrStackTrace ignores the level and passes the
 * throwable through to TLog.e.
 */
package com.zalnera.atv.update.tinker.Log;

import com.zalnera.atv.common.utils.TLog;
import com.tencent.tinker.lib.util.TinkerLog;

import java.util.Locale;

public class ATVTinkerLog implements TinkerLog.TinkerLogImp {

    private static final String TAG = "ATVTinkerLog";

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_NONE = 5;
    /**
     * Messages pass when their level constant is at or above this value, so VERBOSE (0) lets every
     * level-checked message through and NONE (5) blocks them all.
     */
    private static int level = LEVEL_VERBOSE;

    public static int getLogLevel() {
        return ATVTinkerLog.level;
    }

    public static void setLevel(int level) {
        ATVTinkerLog.level = level;
        TLog.w(TAG, "new log level: " + level);
    }

    public void v(String tag, String msg, Object... obj) {
        if (level <= LEVEL_VERBOSE) {
            String output = msg;
            // A call with no extra arguments still passes an empty, non-null array, so
            // String.format runs and any '%' in msg is still parsed as a format specifier.
            if (obj != null) {
                output = String.format(msg, obj);
            }
            TLog.v(tag, output);
            log(tag, "V", output);
        }
    }

    @Override
    public void i(String tag, String msg, Object... obj) {
        if (level <= LEVEL_INFO) {
            String output = msg;
            if (obj != null) {
                output = String.format(msg, obj);
            }
            TLog.i(tag, output);
            log(tag, "I", output);
        }
    }

    public void d(String tag, String msg, Object... obj) {
        if (level <= LEVEL_DEBUG) {
            String output = msg;
            if (obj != null) {
                output = String.format(msg, obj);
            }
            TLog.d(tag, output);
            log(tag, "D", output);
        }
    }

    @Override
    public void w(String tag, String msg, Object... obj) {
        if (level <= LEVEL_WARNING) {
            String output = msg;
            if (obj != null) {
                output = String.format(msg, obj);
            }
            TLog.w(tag, output);
            log(tag, "W", output);
        }
    }

    @Override
    public void e(String tag, String msg, Object... obj) {
        if (level <= LEVEL_ERROR) {

            String output = msg;
            if (obj != null) {
                output = String.format(msg, obj);
            }
            TLog.e(tag, output);

        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String msg = format;
        // Unlike the level methods, an empty argument array skips formatting and logs the text
        // verbatim; a null format becomes an empty string before reaching TLog.
        if (obj != null && obj.length != 0) {
            msg = String.format(format, obj);
        }
        if (msg == null) {
            msg = "";
        }
        TLog.e(tag, msg, tr);
    }

    /**
     * The level parameter shadows the static field and is only the letter tag; the line is always
     * written at error priority, e.g. "[D] message".
     */
    private void log(String tag, String level, String output) {
        TLog.e(tag, String.format(Locale.US, "[%s] %s", level, output), null);
    }
}
