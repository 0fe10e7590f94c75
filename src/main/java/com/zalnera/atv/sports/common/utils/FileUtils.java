package com.zalnera.atv.sports.common.utils;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the sports module.
 */
public class FileUtils {

    /**
     * Deletes the file, or the directory with everything in it.
     *
     * @throws IOException when an entry could not be deleted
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
            throw new IOException("Unable to delete " + file.getPath());
        }
    }
}
