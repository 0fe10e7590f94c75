/*
 * Packs a file or a folder tree into a zip archive with java.util.zip. zipFolder opens the output.
 * addFolder walks the tree recursively and builds each entry name from the path below the source
 * folder. addFile copies one file's bytes into a new entry. The output is closed in a finally
 * block, and every IOException reaches the caller.
 */
package com.mivaro.statistics.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Zips the files under srcPath (entries relative to it) into zipPath, creating its parent
     * folder.
     */
    public static void zipFolder(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        File zip = new File(zipPath);
        if (zip.getParentFile() != null && !zip.getParentFile().exists()) {
            zip.getParentFile().mkdirs();
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        try {
            if (src.isDirectory()) {
                // Entry names start with no prefix, so a file a/b.txt under the source folder
                // becomes the entry "a/b.txt"; a single source file becomes one entry named after
                // it.
                addFolder(out, src, "");
            } else {
                addFile(out, src, src.getName());
            }
        } finally {
            out.close();
        }
    }

    private static void addFolder(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        // A folder that cannot be listed contributes nothing; empty folders get no entries either,
        // since only files are added.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFolder(out, file, prefix + file.getName() + "/");
            } else {
                addFile(out, file, prefix + file.getName());
            }
        }
    }

    private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
