/*
 * Fixed strings for plugin upgrades: the update-check format, plus local cache paths built from
 * external storage when the class loads.
 */
package com.ixraren.common.atv.plugin;

import android.os.Environment;

public class UpgradeConstants {
    /**
     * Five placeholders: the host, followed directly by update with no separator, then platform,
     * channel, sv and batch.
     */
    public static final String URL_UPDATE_CHECKVERSION = "%supdate?platform=%s&channel=%s&sv=%s&batch=%s";

    public static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory()
            + "/pptv_launcher_plugin";
    public static final String APK_CACHE_DIRECTORY = ROOT_DIRECTORY + "/apks";
    public static final String APK_FILE_NAME = "upgrade.apk";
    public static final String APK_MD5_FILE_NAME = "upgrade.md5";
    public static final String PPTV_CLOUD_APK_NAME = "pptv_cloud.apk";
    /**
     * Holds a full file path, not a directory: the cache directory, a separator, then the apk
     * name.
     */
    public static final String PPTV_CLOUD_APK_CACHE_DIRECTORY =
            APK_CACHE_DIRECTORY + "/" + PPTV_CLOUD_APK_NAME;
}
