/*
 * Wraps android.util.Log to write debug, info, error and verbose messages under one tag, each
 * prefixed with the calling file, line and method. Every call does nothing until enabled is set to
 * true.
 */
package d.a.a.common;

import android.text.TextUtils;
import android.util.Log;

public class Logger2 {
    public static boolean enabled = false;

    private static String callerInfo() {
        // The fixed index 3 ties the result to the current call depth, so a wrapper added between
        // callers and these methods would report a different frame. Missing file or line data
        // yields an empty prefix.
        StackTraceElement e = Thread.currentThread().getStackTrace()[3];
        if (TextUtils.isEmpty(e.getFileName()) || e.getLineNumber() == -1) {
            return "";
        }
        return e.getFileName() + "(" + e.getLineNumber() + ")" + " " + e.getMethodName() + ":";
    }

    public static void debug(String content) {
        if (enabled) {
            Log.d("krsdk", callerInfo() + content);
        }
    }

    public static void info(String content) {
        if (enabled) {
            Log.i("krsdk", callerInfo() + content);
        }
    }

    public static void error(String content) {
        if (enabled) {
            Log.e("krsdk", callerInfo() + content);
        }
    }

    public static void verbose(String content) {
        if (enabled) {
            Log.v("krsdk", callerInfo() + content);
        }
    }
}
