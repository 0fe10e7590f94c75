package com.ixraren.common.data.logcat;

import android.content.Context;

import java.io.File;

/**
 * Keeps the directory where the app's log files are written (uploaded by LogcatUploadFactory).
 */
public class LogcatHelper {

    private static LogcatHelper sInstance;
    private File mLogDir;

    public static synchronized LogcatHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LogcatHelper();
        }
        return sInstance;
    }

    public void init(Context context) {
        mLogDir = new File(context.getFilesDir(), "logcat");
        if (!mLogDir.exists()) {
            mLogDir.mkdirs();
        }
    }
}
