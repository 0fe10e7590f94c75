package com.mivaro.statistics.util;

import android.content.Context;

import com.mivaro.statistics.tools.StatisticsLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日志文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a file or a folder with everything in it. true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * The named folder in the app's cache folder, created when missing.
     */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Size of all files under root; -1 as soon as it passes maxSize bytes or maxCount files.
     */
    public static long getDirSize(File root, long maxSize, int maxCount) {
        List<File> pending = new ArrayList<File>();
        pending.add(root);
        long size = 0L;
        int count = 0;
        while (!pending.isEmpty()) {
            File file = pending.remove(pending.size() - 1);
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    pending.addAll(Arrays.asList(children));
                }
            } else {
                size += file.length();
                count++;
                if (size > maxSize || count > maxCount) {
                    return -1L;
                }
            }
        }
        return size;
    }

    /**
     * Size of all files under root.
     */
    public static long getFolderSize(File root) {
        if (root == null || !root.exists()) {
            return 0L;
        }
        if (!root.isDirectory()) {
            return root.length();
        }
        long size = 0L;
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * The entries of the folder, oldest (last modified) first.
     */
    public static List<File> listFilesByTime(String path) {
        File[] files = new File(path).listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                long diff = first.lastModified() - second.lastModified();
                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }
        });
        return list;
    }

    /**
     * Writes the text (UTF-8) to the file, creating its folders. Returns the path, or "" on
     * failure.
     */
    public static String writeToFile(String content, String path) {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(content == null ? "" : content);
            writer.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            StatisticsLog.logThrowableError(e);
            return "";
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // no handle
                }
            }
        }
    }

    /**
     * Writes the text to a file of that name in the folder. Returns the path, or "" on failure.
     */
    public static String writeToDir(String content, String dir, String name) {
        return writeToFile(content, dir + File.separator + name);
    }
}
