package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the feedback log and the cache clean-up: free space of a storage, formatted for
 * the log like TVSportsUtils.getAvailMemory, and deleting a file or a whole folder.
 */
public class FileUtils2 {

    public static String getAvailableSize(Context context, File path) {
        StatFs stat = new StatFs(path.getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    /**
     * Deletes the file, or the folder with everything in it. Throws when something could not be
     * deleted.
     */
    public static void deleteFile(File file) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file.getPath());
        }
    }
}
