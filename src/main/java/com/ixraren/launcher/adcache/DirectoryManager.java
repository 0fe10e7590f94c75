/*
 * Chooses the storage root for ad files and reports free space. The root is external storage when
 * it is mounted, otherwise the app's cache directory, each followed by "/pptv/". The ad and
 * precache directories are built from that root.
 */
package com.ixraren.launcher.adcache;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.ixraren.launcher.model.TvApplication;

import java.io.File;

public class DirectoryManager {

    private static final String TAG = "DirectoryManager";

    public static final float SIZE_MAX_USABLE_RATE = 0.8F;

    /**
     * Computed once when the class loads, so a later mount or unmount does not change these paths.
     */
    public static final String ROOT_DIR = getRootDir();

    public static final String AD_DIR = ROOT_DIR + "ad/";

    public static final String AD_DIR_CACHE = AD_DIR + "precache/";


    public static String getRootDir() {
        return existSdCard() ? Environment.getExternalStorageDirectory() + "/pptv/"
                : TvApplication.getContext().getCacheDir().getAbsolutePath() + "/pptv/";
    }

    public static boolean existSdCard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.d(TAG, "existSdCard: true");
            return true;
        } else {
            Log.d(TAG, "existSdCard: false");
            return false;
        }
    }

    /**
     * @return mb
     */
    public static float availableSize() {
        File path;
        if (existSdCard()) {
            path = Environment.getExternalStorageDirectory();//  根据sd卡获取.
        } else {
            path = Environment.getDataDirectory(); // 根据手机内存取
        }
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        // blockSize * blocks is a long product in bytes, then converted to MB. For example,
        // 4096-byte blocks × 262144 blocks gives 1 GiB, which returns 1024.0.
        return blockSize * blocks / 1024f / 1024f;
    }
}
