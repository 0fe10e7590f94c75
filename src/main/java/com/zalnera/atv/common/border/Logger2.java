/*
 * Writes focus debug lines under the tag TVFocus, but only when setEnabled(true) was called and
 * BaseApplication.sLogLevel is 2. Each call stores the calling file, method and line in static
 * fields and prefixes the message with them, e.g.
 * "[FocusHelper.java:playScaleAnimation+263]view=...". info and error go through LogUtil.error.
 */
package com.zalnera.atv.common.border;

import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.LogUtil;

public class Logger2 {
    private static boolean enabled;
    private static String fileName;
    private static String methodName;
    private static int lineNumber;


    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }

    public static void debug(String s) {
        if (isEnabled()) {
            captureCaller(new Throwable().getStackTrace());
            Log.d("TVFocus", formatMessage(s));
        }
    }
    public static void info(String s) {
        if (isEnabled()) {
            captureCaller(new Throwable().getStackTrace());
            LogUtil.error("TVFocus", formatMessage(s));
        }
    }

    public static void warn(String s) {
        if (isEnabled()) {
            captureCaller(new Throwable().getStackTrace());
            Log.w("TVFocus", formatMessage(s));
        }
    }

    public static void error(String s, Throwable e) {
        if (isEnabled()) {
            captureCaller(new Throwable().getStackTrace());
            LogUtil.error("TVFocus", formatMessage(s), e);
        }
    }

    private static boolean isEnabled() {
        // Both checks must pass, so sLogLevel 2 alone does not turn logging on.
        return enabled && BaseApplication.sLogLevel == 2;
    }

    private static String formatMessage(String msg) {
        return "[" + fileName + ':' + methodName + '+' + lineNumber + ']' + msg;
    }

    // Records the caller of the logging method (one frame up the stack)
    private static void captureCaller(final StackTraceElement[] ste) {
        // The Throwable is created inside the public log method, so frame 0 is that method and
        // frame 1 is its caller; calling captureCaller from any other depth would shift which
        // frame is recorded.
        fileName = ste[1].getFileName();
        methodName = ste[1].getMethodName();
        lineNumber = ste[1].getLineNumber();
    }
}
