/*
 * Adapts Tinker's logging callbacks to the app's TLog logger, using one static threshold that
 * every instance shares. Each level method formats its arguments before printing. Verbose, debug,
 * info and warning calls also pass a tagged line to the feedback upload manager through log, while
 * error and stack-trace calls write to TLog alone.
 */
package com.ixraren.launcher.update.tinker.Log;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.feedback.PPlogUploadManager;
import com.ixraren.tvsports.feedback.SimpleErrorModel;
import com.tencent.tinker.lib.util.TinkerLog;

import java.util.Locale;

/**
 * Tinker 日志实现，输出到 TLog 并写入上报日志
 */

public class ATVTinkerLog implements TinkerLog.TinkerLogImp {

    /**
     * A call passes when the current level is at or below its own, so LEVEL_INFO (2) keeps i, w
     * and e but drops v and d, and LEVEL_NONE (5) silences all five level methods.
     */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_NONE = 5;
    private static final String TAG = "ATVTinkerLog";
    private static int level = LEVEL_VERBOSE;

    public static int getLogLevel() {
        return level;
    }

    /**
     * Takes any int without a range check and logs the change as a TLog warning.
     */
    public static void setLevel(int level) {
        ATVTinkerLog.level = level;
        TLog.w(TAG, "new log level: " + level);
    }

    @Override
    public void v(String tag, String msg, Object... objects) {
        if (level <= LEVEL_VERBOSE) {
            // With no arguments the varargs array is empty rather than null, so msg still goes
            // through String.format.
            msg = null == objects ? msg : String.format(msg, objects);
            TLog.v(tag, msg);
            log(tag, "V", msg);
        }
    }

    @Override
    public void i(String tag, String msg, Object... objects) {
        if (level <= LEVEL_INFO) {
            msg = null == objects ? msg : String.format(msg, objects);
            TLog.i(tag, msg);
            log(tag, "I", msg);
        }
    }

    @Override
    public void w(String tag, String msg, Object... objects) {
        if (level <= LEVEL_WARNING) {
            msg = null == objects ? msg : String.format(msg, objects);
            TLog.w(tag, msg);
            log(tag, "W", msg);
        }
    }

    @Override
    public void d(String tag, String msg, Object... objects) {
        if (level <= LEVEL_DEBUG) {
            msg = null == objects ? msg : String.format(msg, objects);
            TLog.d(tag, msg);
            log(tag, "D", msg);
        }
    }

    @Override
    public void e(String tag, String msg, Object... objects) {
        if (level <= LEVEL_ERROR) {
            msg = null == objects ? msg : String.format(msg, objects);
            TLog.e(tag, msg);
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable throwable, String s, Object... objects) {
        // Formats only when arguments are present and skips the level check, so it prints even at
        // LEVEL_NONE.
        if (objects != null && objects.length != 0) {
            s = String.format(s, objects);
        }
        TLog.e(tag, s == null ? "" : s, throwable);
    }

    private void log(String tag, String flag, final String log) {
        String sendLog = String.format(Locale.CHINA, "[%s][%s] %s", tag, flag, log);
        SimpleErrorModel error = new SimpleErrorModel(sendLog);
        PPlogUploadManager.INSTANCE.writeLogs(error);
    }
}
