/*
 * Static helpers built on PackageManager: list launcher activities and filter out system apps and
 * this app, read version name, version code and "CHANNEL" meta-data for this app, for other
 * installed packages or for APK files, compare dotted version strings, launch or uninstall apps,
 * measure an installed APK and copy an APK out of assets. Lookup failures are caught and turned
 * into null, "", -1, 0 or false. Which fallback you get depends on the method. Callers must check
 * for those values.
 */
package com.ixraren.common.data.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AppUtils {
    public static String sVersionName;
    public static int sVersionCode;
    public static String sChannel;

    /**
     * Returns one entry per activity handling MAIN with the LAUNCHER category, so an app with two
     * launcher activities appears twice.
     */
    public static ArrayList<ResolveInfo> getAllApps(Context context) {
        ArrayList<ResolveInfo> appInfos = new ArrayList<ResolveInfo>();
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appInfos.addAll(pm.queryIntentActivities(mainIntent, 0));
        return appInfos;
    }

    /**
     * Reads this app's own package; returns null when the package manager is null or the lookup
     * throws.
     */
    private static PackageInfo initPackInfo(Context context) {// 用于获取包信息
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        if (packageManager != null) {
            try {
                packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packInfo;
    }

    /**
     * Null when this app's package info cannot be read.
     */
    public static String getAppVersionName(Context context) {// 获得版本号
        String versionName = null;
        PackageInfo packInfo = initPackInfo(context);
        if (packInfo != null)
            versionName = packInfo.versionName;
        return versionName;
    }

    public static String getPPOSVersionName(Context context) {// PPOS版本号
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        if (packageManager != null) {
            try {
                packInfo = packageManager.getPackageInfo("com.ixraren.launcher", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Empty string when com.ixraren.launcher is not installed, otherwise its version prefixed
        // with "PPOS ".
        return (packInfo != null) ? ("PPOS " + packInfo.versionName) : "";
    }

    /**
     * Falls back to -1 for this app, unlike the per-package overload below, which falls back to 0.
     */
    public static int getAppVersionCode(Context context) {// 获得版本号
        int versionCode = -1;
        PackageInfo packInfo = initPackInfo(context);
        if (packInfo != null)
            versionCode = packInfo.versionCode;
        return versionCode;
    }

    public static String getChannelCode(Context context, String packageName) {
        // getMetaData already converts the value to a String, so toString here leaves it
        // unchanged; null when the key or package is missing.
        Object object = getMetaData(context, packageName, "CHANNEL");
        String channelCode = null;
        if (object != null)
            channelCode = object.toString();
        return channelCode;
    }

    /**
     * 获取APK中MataData原数据，然后转换成字符串
     * 
     * 读取的时候需要使用PackageManager.GET_META_DATA标志
     * 
     * @param context
     * @param packageName
     * @param key
     * @return
     */
    public static String getMetaData(Context context, String packageName, String key) {
        Object value = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // metaData is null when the package declares no meta-data; the resulting
            // NullPointerException lands in the generic catch and null is returned, as for an
            // unknown package.
            if ((value = info.metaData.get(key)) != null)
                return value.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PackageInfo getPackageInfoByFilePath(Context context, String apkFilepath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            // Parses an APK file that need not be installed; the result is null when the archive
            // cannot be parsed.
            pkgInfo = pm.getPackageArchiveInfo(apkFilepath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }

    public static String getPluginAppVersionName(Context context, String apkFilepath) {
        PackageInfo info = getPackageInfoByFilePath(context, apkFilepath);
        // "" when the APK file cannot be parsed.
        return (info != null) ? info.versionName : "";
    }

    public static int getPluginAppVersionCode(Context context, String apkFilepath) {
        PackageInfo info = getPackageInfoByFilePath(context, apkFilepath);
        return (info != null) ? info.versionCode : -1;
    }

    public static String getPluginChannelCode(Context context, String apkFilepath) {
        PackageInfo info = getPackageInfoByFilePath(context, apkFilepath);
        if (info == null)
            return null;
        // The channel is read from the installed package with the archive's package name, not from
        // the file, so it is null unless that package is installed.
        Object object = getMetaData(context, info.packageName, "CHANNEL");
        return (object != null) ? object.toString() : null;
    }

    // 得到指定程序的信息
    public static PackageInfo getPackageInfo(Context ctx, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Null for a null context, and any lookup exception is swallowed without logging.
            if (ctx != null)
                packageInfo = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    // 得到指定程序的版本号
    public static String getAppVersionName(Context ctx, String packageName) {
        PackageInfo info = getPackageInfo(ctx, packageName);
        return (info != null) ? info.versionName : null;
    }

    public static int getAppVersionCode(Context ctx, String packageName) {
        PackageInfo info = getPackageInfo(ctx, packageName);
        // 0 when the package is not installed.
        return (info != null) ? info.versionCode : 0;
    }

    public static boolean isPackageInstalled(Context ctx, String packName) {
        return getPackageInfo(ctx, packName) != null;
    }

    public static boolean isPackageInstalled(Context ctx, String packName, String verName) {
        PackageInfo packInfo = getPackageInfo(ctx, packName);
        // Needs an exact, case-sensitive match of the installed version name.
        return (packInfo != null) && (packInfo.versionName != null) && (packInfo.versionName.equals(verName));
    }

    public static boolean isAppUpdateable(Context ctx, String packageName, String versionName) {
        // False for an empty offered version, an uninstalled package or an empty installed version
        // name.
        if (TextUtils.isEmpty(versionName))
            return false;
        PackageInfo packInfo = getPackageInfo(ctx, packageName);
        if (packInfo != null) {
            String oldVersionName = packInfo.versionName;
            if (!TextUtils.isEmpty(oldVersionName)) {
                String[] oldVersions = oldVersionName.split("\\.");
                String[] newVersions = versionName.split("\\.");
                int oldLength = oldVersions.length;
                int newLength = newVersions.length;
                // Common leading segments are compared first; when they are all equal, an offered
                // version with more segments counts as newer.
                for (int i = 0; i < oldLength && i < newLength; i++) {
                    // Digit-only segments compare as numbers, so installed "1.2.9" against offered
                    // "1.10" gives 10 > 2 and returns true. Any other pair compares as
                    // case-insensitive text, so "1.2a" against "1.2B" returns true.
                    if (TextUtils.isDigitsOnly(oldVersions[i]) && TextUtils.isDigitsOnly(newVersions[i])) {
                        int oldTemp = Integer.parseInt(oldVersions[i]);
                        int newTemp = Integer.parseInt(newVersions[i]);
                        if (newTemp != oldTemp)
                            return newTemp > oldTemp;

                    } else {
                        if (newVersions[i].compareToIgnoreCase(oldVersions[i]) != 0)
                            return newVersions[i].compareToIgnoreCase(oldVersions[i]) > 0;
                    }
                }
                // Example: installed "1.2" against offered "1.2.0" gives true; equal versions give
                // false.
                return newLength > oldLength;
            }
        }
        return false;
    }

    public static boolean isThirdApp(Context context, ApplicationInfo appInfo) {
        // Third-party means the system flag is clear and the package is not this app itself.
        if (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                && (!appInfo.packageName.equals(context.getPackageName())))
            return true;
        return false;
    }

    public static boolean isThirdApp(Context context, String packageName) {
        boolean flag = false;
        try {
            // An unknown package leaves the flag false.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            flag = isThirdApp(context, appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static ArrayList<ResolveInfo> getThirdPartyApps(Context context) {
        ArrayList<ResolveInfo> appInfos = new ArrayList<ResolveInfo>();
        ArrayList<ResolveInfo> allAppInfos = getAllApps(context);
        for (ResolveInfo info : allAppInfos) {
            String packageName = info.activityInfo.applicationInfo.packageName;
            // 非系统应用
            if (isThirdApp(context, packageName)) {
                appInfos.add(info);
            }
        }
        return appInfos;
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Packages with no launch intent are silently ignored.
        if (intent == null)
            return;
        // NEW_TASK lets a non-Activity context start the activity; setFlags replaces any flags
        // already on the launch intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static void uninstallApp(Context context, String packageName) {
        // ACTION_DELETE with a "package:" URI only opens the system uninstall screen; the user
        // must confirm.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static int getFileSize(Context ctx, String packageName) {
        PackageInfo packInfo = getPackageInfo(ctx, packageName);
        // 0 when the package is not installed.
        return (packInfo == null) ? 0 : getFileSize(packInfo);
    }

    public static int getFileSize(PackageInfo packInfo) {
        String dir = packInfo.applicationInfo.publicSourceDir;
        File dirFile = new File(dir);
        // Length in bytes of the installed APK at publicSourceDir, 0 when the file cannot be read,
        // narrowed to int.
        return (int) dirFile.length();
    }

    /**
     * 把assets中的apk文件拷贝到指定位置，目标已存在时不再拷贝
     * 
     * @param context
     * @param apkName：assets中apk文件路径
     * @param apkCacheDirectory：拷贝到的位置
     * @return true拷贝成功,否则false.
     */
    public synchronized static boolean copyApkFromAssets(Context context, String apkName, String apkCacheDirectory) {
        // The method is synchronized on the class, so two callers cannot both see the target
        // missing and write it at the same time.
        boolean copyIsFinish = false;
        boolean targetCreated = false;
        InputStream is = null;
        FileOutputStream fos = null;
        // The asset is opened before the target check, so a missing asset returns false even when
        // the target already exists.
        try {
            is = context.getAssets().open(apkName);
            File file = new File(apkCacheDirectory);
            // An existing target of any content counts as success; the return still runs the
            // finally block, which closes the asset stream.
            if (file.exists()) {
                copyIsFinish = true;
                return true;
            }
            file.getParentFile().mkdirs();
            // Records whether this call created the file, so the catch deletes only a file it made
            // itself.
            targetCreated = file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            // Set only after the whole stream is written; an IOException returns false and removes
            // the file this call created.
            copyIsFinish = true;
        } catch (IOException e) {
            Log.e("AppUtils", "---copy apk error---");
            e.printStackTrace();
            if (targetCreated)
                new File(apkCacheDirectory).delete();
        } finally {

            try {
                // Both streams are closed here whether the copy succeeded, failed or returned
                // early.
                if (fos != null)
                    fos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return copyIsFinish;
    }

}
