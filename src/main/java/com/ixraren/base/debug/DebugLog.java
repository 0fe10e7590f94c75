package com.ixraren.base.debug;

import android.content.Context;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;

import java.io.File;

/**
 * The log of a module that may also go to a file: the same calls as {@link Log}, and
 * {@link #init} starts saving this process's log to the file configured in {@link #sConfig}
 * (rotated at the size limit, keeping the given count), starting with the head line.
 */
public class DebugLog extends Log {
    private static final String TAG = "DebugLog";

    /** 日志文件配置 */
    public static class ConfigSet extends PropertySet {
        /** 文件头 */
        public static final PropConfigurableKey<String> PROP_FILE_HEAD = new PropConfigurableKey<>("文件头");
        /** 文件大小上限 */
        public static final PropConfigurableKey<Long> PROP_FILE_LIMIT = new PropConfigurableKey<>("文件大小");
        /** 文件个数 */
        public static final PropConfigurableKey<Integer> PROP_FILE_COUNT = new PropConfigurableKey<>("文件个数");
        /** 文件路径 */
        public static final PropConfigurableKey<File> PROP_FILE_PATH = new PropConfigurableKey<>("文件路径");
    }

    public static final ConfigSet sConfig = new ConfigSet();

    private static Logcat sLogcat;

    /** The message followed by the object's string form. */
    public static void w(String tag, String msg, Object obj, Throwable tr) {
        Log.w(tag, msg + " " + obj, tr);
    }

    public static synchronized void init(Context context) {
        PropertyManager.getInstance(context).register("debug_log", sConfig);
        File path = sConfig.getProp(ConfigSet.PROP_FILE_PATH);
        if (path == null || sLogcat != null)
            return;
        Logcat logcat = new Logcat();
        logcat.setFile(path);
        logcat.setRotateBytes((int) (sConfig.getProp(ConfigSet.PROP_FILE_LIMIT, 512 * 1024L) / 1024));
        logcat.setRotateCount(sConfig.getProp(ConfigSet.PROP_FILE_COUNT, 1));
        logcat.setProcess(String.valueOf(android.os.Process.myPid()));
        logcat.start();
        sLogcat = logcat;
        Log.i(TAG, String.valueOf(sConfig.getProp(ConfigSet.PROP_FILE_HEAD)));
    }
}
