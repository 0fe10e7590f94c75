/*
 * Names and paths for plugin upgrade files under the external storage root, plus a query template
 * in the same shape as the one PluginUpgradeFactory builds.
 */
package com.ixraren.common.data.plugin;

import android.os.Environment;

public class UpgradeConstants {
    /**
     * File names relative to the cache directories below.
     */
    public static final String APK_FILE_NAME = "upgrade.apk";
    public static final String APK_MD5_FILE_NAME = "upgrade.md5";

    /**
     * 程序存放根路径
     */
    public static final String ROOT_DIRECTORY = Environment
            .getExternalStorageDirectory() + "/pptv_launcher_plugin";

    /**
     * apk文件的缓存位置
     */
    public static final String APK_CACHE_DIRECTORY = UpgradeConstants.ROOT_DIRECTORY + "/apks";

    public static final String PPTV_CLOUD_APK_NAME = "pptv_cloud.apk";

    /**
     * A full file path rather than a directory: the root folder, then "/apks", then the cloud APK
     * name. The root is fixed when the class loads.
     */
    public static final String PPTV_CLOUD_APK_CACHE_DIRECTORY = UpgradeConstants.APK_CACHE_DIRECTORY + "/" + PPTV_CLOUD_APK_NAME;

    /**
     * 更新配置信息
     */
    public static final String URL_UPDATE_CHECKVERSION = "%supdate?platform=%s&channel=%s&sv=%s&batch=%s";
}
