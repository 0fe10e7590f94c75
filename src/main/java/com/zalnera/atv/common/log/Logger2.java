package com.zalnera.atv.common.log;

import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;

/**
 * Tagged log helper of the live-centre and home code: each line is prefixed with the caller's
 * file, method and line number. debug/log only print in debug log level.
 */
public class Logger2 {

    private static final String TAG = "ATV";

    public static void debug(String msg) {
        if (BaseApplication.sLogLevel == 2) {
            Log.d(TAG, format(msg));
        }
    }

    public static void log(String msg) {
        if (BaseApplication.sLogLevel == 2) {
            Log.i(TAG, format(msg));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, format(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, format(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, format(msg), e);
    }

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, format(msg), e);
    }

    // Frame 0 is format, frame 1 the logging method, frame 2 its caller
    private static String format(String msg) {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        if (ste.length > 2) {
            return "[" + ste[2].getFileName() + ':' + ste[2].getMethodName() + '+' + ste[2].getLineNumber() + ']' + msg;
        }
        return msg;
    }
}
