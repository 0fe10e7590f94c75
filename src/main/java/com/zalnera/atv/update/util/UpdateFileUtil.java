/*
 * Finds cache directories for downloaded update files and checks a downloaded file against an
 * expected MD5 digest. getDiskCachePath prefers the external cache and falls back to the internal
 * one. Both path getters return an empty string rather than null when no directory is found, so
 * callers can test the result with isEmpty. getFile builds the File that both fileExists and
 * checkMd5 use from a directory and a name.
 */
package com.zalnera.atv.update.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.Md5Utils;

import java.io.File;

public class UpdateFileUtil {
    public static String getDiskCachePath(Context context) {
        File diskCache = null;
        String diskCachePath = null;

        // The external cache is used only when storage is mounted and getExternalCacheDir returns
        // non-null. Otherwise the internal cache is tried, and it is used only if it already
        // exists.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            diskCache = context.getExternalCacheDir();
            if (diskCache != null) diskCachePath = diskCache.getPath();
        }

        if (diskCachePath == null) {
            diskCache = context.getApplicationContext().getCacheDir();
            if (diskCache != null && diskCache.exists()) diskCachePath = diskCache.getPath();
        }
        return diskCachePath == null ? "" : diskCachePath;
    }

    public static String getInternalCachePath(Context context) {
        String diskCachePath = null;
        File diskCache = context.getApplicationContext().getCacheDir();
        if (diskCache != null && diskCache.exists()) diskCachePath = diskCache.getPath();
        return diskCachePath == null ? "" : diskCachePath;
    }

    public static File getFile(String fileName, String dirPath) {
        return new File(dirPath, fileName);
    }

    public static void deleteFile(String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean fileExists(String fileName, String dirPath) {
        File file = getFile(fileName, dirPath);
        return file.exists();
    }

    /**
     * The argument order here is (digest, dir, name), while fileExists takes (name, dir).
     */
    public static boolean checkMd5(String mMD5, String dirPath, String fileName) {
        LogUtil.debug("UpdateInfo", "finishDownload checkMD5: mMD5=" + mMD5 + " dirPath=" + dirPath + " fileName=" + fileName);
        String dstFileMD5 = Md5Utils.md5File(getFile(fileName, dirPath));
        LogUtil.debug("UpdateInfo", "finishDownload checkMD5: BaseApplication.updateSwitch=" + BaseApplication.updateSwitch + " dstFileMD5=" + dstFileMD5);
        if (BaseApplication.updateSwitch) {
            //开关打开时跳过MD5校验，直接返回true
            return true;
        } else {
            // Returns true only when a digest was computed and it matches mMD5 ignoring case, so
            // "ABC" matches "abc". An empty computed digest counts as a mismatch.
            return !(TextUtils.isEmpty(dstFileMD5) || !dstFileMD5.equalsIgnoreCase(mMD5));
        }
    }
}
