/*
 * Static helpers that find cache directories for a downloaded APK or patch, build file handles in
 * them, compare a local file's MD5 with a server value, and delete files. It also holds plain int
 * codes for update modes and user types, which callers compare. UPDATE_PATCH_FORCE has the same
 * value, 2, as UPDATE_ALWAYS.
 */
package com.zalnera.atv.update.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zalnera.atv.common.utils.AppUtil;
import com.zalnera.atv.common.utils.Md5Utils;

import java.io.File;

public class UpdateUtil {
    public static final String APK_NAME = "pptv_atv.apk";
    public static final String TINKER_PATCH = "tinker_patch.apk";
    /**
     * Computed once, when the class is initialized, as AppUtil's storage path plus an apks/
     * subfolder.
     */
    public static final String APK_CACHE_DIRECTORY = AppUtil.getStoragePath() + "apks/";
    public static final int UPDATE_1_TIME = 1;
    public static final int UPDATE_ALWAYS = 2;
    public static final int UPDATE_EVERYDAT = 3;

    //强制更新
    public static final int UPDATE_FORCE = 4;
    public static final int UPDATE_ENFORCE = 5;

    //普通用户
    public static final int USER_NOMAL = 0;
    //VIP
    public static final int USER_VIP = 1;
    //超级vip
    public static final int USER_SVIP = 10;

    public static final int UPDATE_PATCH_FORCE = 2;

    public static Context mContext;
    public static String mDeviceID;

    /**
     * Prefers the external cache when media is mounted and falls back to the internal cache.
     * Returns an empty string rather than null when neither is available.
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        //先尝试缓存到SDcard中
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cacheFile = context.getExternalCacheDir();
            if (cacheFile != null) {
                cachePath = cacheFile.getPath();
            }
        }
        //如果SDcard无法使用, 则使用应用内部缓存目录
        if (null == cachePath) {
            File cacheFile = context.getApplicationContext().getCacheDir();
            // The internal cache is used only if it already exists on disk.
            if (cacheFile != null && cacheFile.exists()) {
                cachePath = cacheFile.getPath();
            }
        }

        if (cachePath == null) {
            cachePath = "";
        }

        return cachePath;
    }

    /**
     * Uses only the internal cache, never external storage; returns an empty string when that
     * directory is missing.
     */
    public static String getPatchCacheDir(Context context) {
        String cachePath = null;

        File cacheFile = context.getApplicationContext().getCacheDir();
        if (cacheFile != null && cacheFile.exists()) {
            cachePath = cacheFile.getPath();
        }

        if (cachePath == null) {
            cachePath = "";
        }

        return cachePath;
    }

    public static boolean checkApkIsExists(String apkName, String diskCache) {
        File file = getApkFile(apkName, diskCache);
        return file.exists();
    }

    /**
     * Only builds the path and does not touch the file system.
     */
    public static File getApkFile(String apkName, String diskCache) {
        return new File(diskCache, apkName);
    }

    /**
     * Hashes the local file and compares the hashes ignoring case, so hex in either case matches.
     * A null or empty local hash, or a null serverMD5, gives false.
     */
    public static boolean checkMD5(String serverMD5, String diskCache, String apkName) {
        boolean result = false;
        String localFileMD = Md5Utils.md5File(getApkFile(apkName, diskCache));
        if (!TextUtils.isEmpty(localFileMD) && (localFileMD.equalsIgnoreCase(serverMD5))
                ) {
            result = true;
        }
        return result;
    }

    public static void cleanFile(String diskCache, String fileName) {
        File file = new File(diskCache, fileName);
        // Deletes only an existing file; the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }
}
