/*
 * Static helpers for update files: they pick a cache directory, build or test an APK path inside
 * it, compare a file's MD5 with an expected hash and delete a file. The class also holds shared
 * constants for user types, update frequency, force modes and file names, plus two public static
 * fields that these methods do not read.
 */
package com.ixraren.launcher.update;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ixraren.common.data.utils.MD5Utils;
import com.ixraren.launcher.utils.TvUtils;

import java.io.File;

/**
 * 软件自动升级工具类
 */

public class UpdateUtil {

    //用户类型
    public static final int USER_NOMAL = 0;
    public static final int USER_VIP = 1;
    public static final int USER_SVIP = 10;

    // 用户Devid
    public static String mDeviceID;

    // 调用该类的context
    public static Context mContext;

    //app升级的设置，alltime：总是升级，1time：升级1次,everyday:每天都可以升级
    public static final int UPDATE_ALWAYS = 2;
    public static final int UPDATE_1_TIME = 1;
    public static final int UPDATE_EVERYDAT = 3;

    // 补丁管理升级方式，正常升级和强制升级
    public static final int UPDATE_PATCH_FORCE = 2;
    public static final int UPDATE_FORCE = 4;
    public static final int UPDATE_ENFORCE = 5;

    public static final String APK_NAME = "pptv_atv.apk";
    public static final String TINKER_PATCH = "tinker_patch.apk";
    /**
     * Built once when the class loads, by plain concatenation, so "apks/" is joined directly to
     * whatever the storage path ends with.
     */
    public static final String APK_CACHE_DIRECTORY = TvUtils.getStoragePath() + "apks/";

    /**
     * 获取缓存路径
     */
    public static String getDiskCacheDir(Context context) {
        // Prefers the external cache directory when storage is mounted, falls back to the internal
        // cache directory if it exists, and otherwise returns an empty string, never null.
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File f = context.getExternalCacheDir();
            if (f != null) {
                cachePath = f.getPath();
            }
        }
        if (cachePath == null) {
            File f = context.getApplicationContext().getCacheDir();
            if (f != null && f.exists()) {
                cachePath = f.getPath();
            }
        }
        if (cachePath == null) {
            cachePath = "";
        }
        return cachePath;
    }

    /**
     * 获取补丁缓存路径
     */
    public static String getPatchCacheDir(Context context) {
        String cachePath = null;
        // Patches use only the internal cache directory, never external storage.
        File f = context.getApplicationContext().getCacheDir();
        if (f != null && f.exists()) {
            cachePath = f.getPath();
        }
        if (cachePath == null) {
            cachePath = "";
        }
        return cachePath;
    }

    //检测是否存在相应的apk
    public static boolean checkApkIsExists(String apkName, String cacheDir) {
        return getApkFile(apkName, cacheDir).exists();
    }

    public static File getApkFile(String apkName, String cacheDir) {
        return new File(cacheDir, apkName);
    }

    /**
     * 检测本地文件与服务器端的md5码是否一致
     */
    public static boolean checkMD5(String md5, final String cacheDir, final String fileName) {
        //获取实际的文件的md5校验码，与服务器的进行比较
        String dstFileMD5 = MD5Utils.encodeMD5(getApkFile(fileName, cacheDir));
        // Hashes are compared case-insensitively, so upper- and lower-case hex match; an empty
        // computed hash or a null expected hash fails.
        if (TextUtils.isEmpty(dstFileMD5) || !dstFileMD5.equalsIgnoreCase(md5)) {
            return false; //下载文件不正确
        } else {
            return true;
        }
    }

    //移除文件
    public static void cleanFile(String path, String fileName) {
        File fileApk = new File(path, fileName);
        if (fileApk.exists()) {
            // A missing file is a no-op, and the result of delete() is ignored.
            fileApk.delete();
        }
    }
}
