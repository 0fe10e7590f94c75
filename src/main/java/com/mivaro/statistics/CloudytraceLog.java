/*
 * Keeps every log call as a formatted line in one shared in-memory BoundedQueue created with bound
 * 1000, and also forwards it to the Android system log while StatisticsLog.enabled is true. Each
 * level method stores its line before checking that flag, so the queue fills even when system
 * logging is off.
 */
package com.mivaro.statistics;

import com.mivaro.statistics.tools.BoundedQueue;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 日志工具类
 */
public final class CloudytraceLog {
    private static BoundedQueue<String> userLog = new BoundedQueue<String>(1000);

    public static void d(String tag, String msg) {
        CloudytraceLog.userLog.add(getLogMsg("D", tag, msg));
        if (StatisticsLog.enabled) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        CloudytraceLog.userLog.add(getLogMsg("E", tag, msg));
        if (StatisticsLog.enabled) {
            android.util.Log.e(tag, msg);
        }
    }

    public static String getLogMsg(String type, String tag, String msg) {
        StringBuffer sb = new StringBuffer();
        // The line is the current date-time, the process id in parentheses, then type/tag and the
        // message, e.g. tag "Net", msg "ok", type "D" in process 1234 gives "<time>(1234) D/Net
        // ok".
        sb.append(StatisticsUtils.formatCurrentDateTime()).append("(").append(android.os.Process.myPid()).append(") ")
                .append(type).append('/').append(tag).append(" ").append(msg);

        return sb.toString();
    }

    /**
     * Returns the shared queue field itself, so callers see later additions.
     */
    public static BoundedQueue<String> getUserLog() {
        return userLog;
    }

    public static void i(String tag, String msg) {
        CloudytraceLog.userLog.add(getLogMsg("I", tag, msg));

        if (StatisticsLog.enabled) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        CloudytraceLog.userLog.add(getLogMsg("V", tag, msg));

        if (StatisticsLog.enabled) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        CloudytraceLog.userLog.add(getLogMsg("W", tag, msg));
        if (StatisticsLog.enabled) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        // Uses "WTF" as the type label, unlike the one-letter labels of the other levels.
        CloudytraceLog.userLog.add(getLogMsg("WTF", tag, msg));
        if (StatisticsLog.enabled) {
            android.util.Log.wtf(tag, msg);
        }
    }
}
