package com.ixraren.base.util.system;

import android.system.ErrnoException;

import com.ixraren.base.debug.Log;

/**
 * Process and file system calls of the platform: process/thread ids and symbolic links. Link
 * failures are logged, not thrown.
 */
public class Os {
    private static final String TAG = "Os";

    public static int getpid() {
        return android.os.Process.myPid();
    }

    public static int gettid() {
        return android.os.Process.myTid();
    }

    /** Makes newPath a symbolic link to oldPath. */
    public static void symlink(String oldPath, String newPath) {
        try {
            android.system.Os.symlink(oldPath, newPath);
        } catch (ErrnoException e) {
            Log.w(TAG, "symlink " + oldPath + " " + newPath, e);
        }
    }

    /** The target of the symbolic link path, or null when path is no link. */
    public static String readlink(String path) {
        try {
            return android.system.Os.readlink(path);
        } catch (ErrnoException e) {
            return null;
        }
    }
}
