package com.zalnera.atv.common.utils;

import java.io.File;

/**
 * Where the last crash log is kept (under the storage root), for the log upload.
 */
public class CrashFileManager {

    private static final String CRASH_FILE_NAME = "crash.log";

    private static final CrashFileManager INSTANCE = new CrashFileManager();

    public static CrashFileManager getInstance() {
        return INSTANCE;
    }

    public File getCrashFile() {
        return new File(StorageUtils.getRootPath(), CRASH_FILE_NAME);
    }
}
