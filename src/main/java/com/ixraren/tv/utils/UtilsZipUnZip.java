package com.ixraren.tv.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips log files into one archive for the feedback upload (launcher and sports PPlogUploadManager).
 */
public class UtilsZipUnZip {

    /**
     * Writes every readable file of the list as one entry (its file name) into zipFile, replacing
     * an earlier archive. False for an empty list; an I/O error is thrown to the caller, which
     * treats it as a failed zip.
     */
    public static boolean zip(List<File> files, File zipFile) throws IOException {
        if (files == null || files.isEmpty()) {
            return false;
        }
        if (zipFile.exists()) {
            zipFile.delete();
        }
        byte[] buffer = new byte[1024];
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            for (File file : files) {
                if (!file.exists() || !file.canRead()) {
                    continue;
                }
                FileInputStream in = new FileInputStream(file);
                try {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    out.closeEntry();
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
        return true;
    }
}
