/*
 * Deletes and measures the app's cache and files directories. clearAllCache wipes internal cache,
 * external cache, internal files and external files in that order through the recursive
 * deleteFolderFile. The two external steps are skipped unless storage is mounted, and the database
 * and shared-preference cleaners do nothing. getTotalCacheSize sums the same four directories with
 * getFolderSize, and isOver100M and getFormatSize turn that byte total into a threshold check and
 * a label.
 */
package com.ixraren.common.data.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 *
 * 清理缓存.
 */
public class DataCleanManager {
    /**
     * 清除内部存储cache
     * @param context   上下文
     */
    public static void cleanInternalCache(Context context) {
        deleteFolderFile(context.getCacheDir());
    }

    /**
     * 清除外部存储cache
     * @param context  上下文
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFolderFile(context.getExternalCacheDir());
        }
    }

    /**
     * 清除内部存储files
     * @param context  上下文
     */
    public static void cleanInternalFiles(Context context) {
        deleteFolderFile(context.getFilesDir());
    }

    /**
     * 清除外部存储files
     * @param context   上下文
     */
    public static void cleanExternalFiles(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFolderFile(context.getExternalFilesDir(null));
        }
    }

    /**
     * 清除内部存储Databases（空实现）
     * @param ignored   上下文
     */
    public static void cleanDatabases(Context ignored) {
    }

    /**
     * 清除内部存储shared_prefs（空实现）
     * @param ignored   上下文
     */
    public static void cleanShared_pref(Context ignored) {
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    private static boolean deleteFolderFile(File filePath) {
        // A null directory, such as an unavailable external dir, returns false without logging.
        if (filePath == null) {
            return false;
        }
        if (filePath != null && filePath.isDirectory()) {
            // Children are deleted first, depth first, because File.delete fails on a non-empty
            // directory; the folder passed in is removed too, and only its own result is returned.
            String[] list = filePath.list();
            int length = list != null ? list.length : 0;
            for (int i = 0; i < length; i++) {
                deleteFolderFile(new File(filePath, list[i]));
            }
        }
        boolean delete = filePath.delete();
        LogUtils.d("删除文件："+filePath.getAbsolutePath()+" >>> "+delete);
        return delete;
    }

    public static boolean isOver100M(double fileSize){
        LogUtils.d("缓存大小："+fileSize/(1024*1024)+"M");
        // Divides by 1048576 bytes per M; e.g. 104857600 bytes is 100.0 and returns true.
        return (fileSize/(1024*1024))>=100;
    }

    public static void clearAllCache(Context context) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanInternalFiles(context);
        cleanExternalFiles(context);
    }

    public static double getTotalCacheSize(Context context) {
        // The external directories can be null when storage is unavailable; getFolderSize counts
        // null as 0.
        return getCacheSize(new File[]{context.getCacheDir(), context.getFilesDir(),context.getExternalCacheDir(),
                context.getExternalFilesDir(null)});
    }

    public static double getCacheSize(File[] files){
        double cacheSize= 0;
        // files must not be null, but its elements may be.
        for(File file :files) {
            cacheSize += getFolderSize(file);
        }
        return cacheSize;
    }


    // 递归计算文件夹大小
    public static long getFolderSize(File file){
        long size = 0;
        try {
            if(file!=null && file.exists()) {
                // listFiles returns null for a plain file, so a regular file passed directly
                // counts as 0 bytes.
                File[] fileList = file.listFiles();
                int length = fileList != null ? fileList.length : 0;
                for (int i = 0; i < length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        // Only file lengths in bytes are summed; the directory entries themselves
                        // add nothing.
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getFormatSize(double size) {
        // Anything under 1024 bytes returns "0K"; e.g. 1536 bytes is 1.5 and becomes "1.50K".
        double kiloByte = size/1024;
        if(kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte/1024;
        if(megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }

        // Each tier divides by another 1024; e.g. 5242880 bytes is 5 megabytes and returns
        // "5.00M".
        double gigaByte = megaByte/1024;
        if(gigaByte < 1) {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Sizes of one terabyte or more are labelled "TB" with two rounded decimals.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }


}
