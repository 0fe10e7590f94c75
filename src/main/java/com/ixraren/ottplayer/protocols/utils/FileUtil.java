package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File helpers of the player sdk: where the app may write (external storage when asked for and
 * mounted, else internal files), and removing a directory tree.
 */
public class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();
    private Context context;

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean existSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getAvailableStroagePath(Context context, boolean external) {
        if (external && existSdCard() && context.getExternalFilesDir(null) != null) {
            return context.getExternalFilesDir(null).getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
