/*
 * Holds process-wide facts about the app in static fields, which init fills from the given
 * Context.
 */
package cn.telsarel.extension.logsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/**
 * Facts about the app that every log carries; set by init.
 */
public class AppInfo {
    public static Context context;
    /**
     * The strings start empty, so code that reads them before init gets an empty string rather
     * than null; context stays null until init runs.
     */
    public static String packageName = "";
    public static String version = "";
    public static String deviceId = "";

    public static void init(Context appContext) {
        context = appContext;
        packageName = appContext.getPackageName();
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
            // A failed package lookup or a null versionName both leave the version empty.
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            version = "";
        }
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId == null ? "" : androidId;
    }
}
