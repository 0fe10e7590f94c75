/*
 * Static helpers around Android's PackageManager, ActivityManager and storage: listing launcher
 * apps, reading versions and manifest meta-data of installed packages or APK files, launching or
 * uninstalling apps, copying an APK out of assets, and checking foreground state and marker files.
 * Package lookups go through initPackInfo, getPackageInfo or getPackageInfoByFilePath, which catch
 * lookup failures and return null, and each caller turns that null into its own fallback (empty
 * string, -1, 0, null, false or true). The class keeps no state of its own. copyApkFromAssets is
 * synchronized on the class, so only one copy runs at a time.
 */
package com.zalnera.atv.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppUtil {

    /**
     * 获取所有带启动入口的APP
     */
    public static ArrayList<ResolveInfo> getAllApps(Context context) {
        ArrayList<ResolveInfo> appList = new ArrayList<ResolveInfo>();
        PackageManager manager = context.getPackageManager();
        // 获取所有的launcher应用程序
        Intent filterIntent = new Intent(Intent.ACTION_MAIN, null); // 启动应用程序的主界面
        filterIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Matches every activity declaring both MAIN and LAUNCHER, so an app with several launcher
        // activities shows up once per activity; the results are copied into a new list the caller
        // may change.
        List<ResolveInfo> apps = manager.queryIntentActivities(filterIntent, 0);
        appList.addAll(apps);
        return appList;
    }

    /**
     * Looks up this app's own package; returns null when the PackageManager is null or the lookup
     * throws NameNotFoundException, which is only logged.
     */
    private static PackageInfo initPackInfo(Context context) {
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
        }
        return packageInfo;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo packageInfo = initPackInfo(context);
        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * Looks up a fixed package name and prefixes its version with "PPOS ", e.g. versionName "2.1"
     * gives "PPOS 2.1"; an empty string means the package is not installed.
     */
    public static String getPPOSVersionName(Context context) {
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                packageInfo = pm.getPackageInfo("com.ixraren.launcher", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packageInfo != null ? "PPOS " + packageInfo.versionName : "";
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = initPackInfo(context);
        // -1 signals a failed self-lookup, unlike the overload taking a package name, which
        // returns 0.
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    public static String getUriHost(Context context) {
        String uriHost = getMetaData(context, context.getPackageName(), "HOST");
        // Reads the "HOST" meta-data of this app; an empty value is turned into null so callers
        // only need a null check.
        return TextUtils.isEmpty(uriHost) ? null : uriHost;
    }

    public static String getChannelCode(Context context, String packageName) {
        String channelCode = getMetaData(context, packageName, "CHANNEL");
        return (channelCode == null) ? null : channelCode;
    }

    /**
     * Any meta-data type comes back through toString, e.g. an integer value 5 is returned as "5".
     * A missing package, or an app with no meta-data (null bundle, so a NullPointerException), is
     * caught and gives null.
     */
    public static String getMetaData(Context ctx, String packageName, String name) {
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            Object metaData = ai.metaData.get(name);
            if (metaData != null) {
                return metaData.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * 根据文件路径获取PackageInfo
     */
    public static PackageInfo getPackageInfoByFilePath(Context context, String filePath) {
        PackageInfo packageInfo = null;
        PackageManager manager = context.getPackageManager();
        try {
            // Parses an APK file that need not be installed; GET_ACTIVITIES also fills its
            // activity list, and a parse failure gives null.
            packageInfo = manager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return packageInfo;
    }

    /**
     * 获取插件的版本名
     *
     * @param filePath 文件路径
     * @return 返回插件的版本名
     */
    public static String getPluginAppVersionName(Context context, String filePath) {
        PackageInfo packageInfo = getPackageInfoByFilePath(context, filePath);
        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * 获取插件的版本号
     *
     * @param filePath 文件路径
     * @return 返回插件的版本号
     */
    public static int getPluginAppVersionCode(Context context, String filePath) {
        PackageInfo packageInfo = getPackageInfoByFilePath(context, filePath);
        return packageInfo != null ? packageInfo.versionCode : -1;
    }

    public static String getPluginChannelCode(Context context, String filePath) {
        PackageInfo pi = getPackageInfoByFilePath(context, filePath);
        if (pi == null) {
            return null;
        }
        // The package name comes from the archive, but the meta-data is read from the installed
        // package of that name, so this is null while that package is not installed.
        String channelCode = AppUtil.getMetaData(context, pi.packageName, "CHANNEL");
        return (channelCode == null) ? null : channelCode;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo result = null;

        // A null context or any lookup exception leaves the result null, and unlike the other
        // lookups nothing is logged.
        if (context != null) {
            try {
                result = context.getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 获取APP 版本名
     */
    public static String getAppVersionName(Context context, String pkgname) {
        PackageInfo packageInfo = getPackageInfo(context, pkgname);
        // Returns null for a missing package, where getAppVersionName(Context) returns an empty
        // string.
        return packageInfo != null ? packageInfo.versionName : null;
    }

    /**
     * 获取APP 版本号
     */
    public static int getAppVersionCode(Context context, String pkgname) {
        PackageInfo packageInfo = getPackageInfo(context, pkgname);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * 查询应用程序是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * 查询应用程序版本号是否相同
     */
    public static boolean isPackageInstalled(Context context, String packageName, String versionName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        // Needs an exact, case-sensitive match; a package without a versionName never matches.
        return packageInfo != null && packageInfo.versionName != null
                && packageInfo.versionName.equals(versionName);
    }

    /**
     * 版本升级判断
     * version 1.0.0 to 1.0.1 upgradeable
     */
    public static boolean isAppUpdateable(Context context, String packageName,
                                          String version) {
        // With no target version there is nothing to upgrade to.
        if (TextUtils.isEmpty(version)) {
            return false;
        }

        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo != null) {
            String currentVersion = packageInfo.versionName;
            if (!TextUtils.isEmpty(currentVersion)) {

                // The dot is escaped because split takes a regular expression.
                String[] currentVersions = currentVersion.split("\\.");
                String[] latestVersions = version.split("\\.");

                int lengthCurrent = currentVersions.length;
                int lengthLatest = latestVersions.length;

                // Segments are compared left to right over the shorter length: 1.0.9 to 1.0.10 is
                // an upgrade (10 > 9); when they are all equal, 1.0 to 1.0.1 is an upgrade too.
                // Segments that are not both digits use a case-insensitive string comparison.
                for (int i = 0; i < lengthCurrent && i < lengthLatest; i++) {
                    if (TextUtils.isDigitsOnly(currentVersions[i]) && TextUtils.isDigitsOnly(latestVersions[i])) {
                        int current = Integer.parseInt(currentVersions[i]);
                        int latest = Integer.parseInt(latestVersions[i]);
                        if (latest > current) {
                            return true;
                        } else if (latest < current) {
                            return false;
                        }
                    } else {
                        // e.g. current "1.0.rc1" and latest "1.0.RC2": the third segments are
                        // compared ignoring case, "rc2" sorts after "rc1", so the result is true.
                        if (latestVersions[i].compareToIgnoreCase(currentVersions[i]) > 0) {
                            return true;
                        } else if (latestVersions[i].compareToIgnoreCase(currentVersions[i]) < 0) {
                            return false;
                        }
                    }
                }
                // Reached only when all shared segments are equal: 1.0 to 1.0.1 is true, while
                // 1.0.1 to 1.0 and identical versions are false.
                return lengthLatest > lengthCurrent;
            }
        }

        // 未安装或没有版本名时视为可升级
        return true;
    }

    /**
     * 非系统应用且不是自身时为true
     */
    public static boolean isThirdApp(Context context, ApplicationInfo info) {

        boolean ret = false;

        // FLAG_SYSTEM stays set for system apps that were updated, so those are never counted as
        // third-party.
        if (((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) { // 非系统应用
            if (!info.packageName.equals(context.getPackageName())) ret = true;
        }

        return ret;
    }


    public static boolean isThirdApp(Context context, String pkgName) {
        try {
            // An unknown package is logged and treated as not third-party.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
            return isThirdApp(context, info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    public static ArrayList<ResolveInfo> getThirdPartyApps(Context context) {

        ArrayList<ResolveInfo> appList = new ArrayList<ResolveInfo>();

        List<ResolveInfo> rList = getAllApps(context);

        // 要检测的应用或者资源
        for (ResolveInfo info : rList) {
            // Each launcher entry is checked by a fresh lookup of its package, so a third-party
            // app is kept once per launcher activity.
            if (isThirdApp(context, info.activityInfo.applicationInfo.packageName)) {
                appList.add(info);
            }
        }
        return appList;
    }

    /**
     * 启动packagename制定的应用
     */
    public static void launchApp(Context context, String packagename) {

        PackageManager pm = context.getPackageManager();
        Intent appStartIntent = pm.getLaunchIntentForPackage(packagename);
        // No launch intent exists for uninstalled packages or packages without a launcher
        // activity; the call then does nothing.
        if (appStartIntent == null) {
            return;
        }
        // NEW_TASK lets a non-Activity context start the app; EXCLUDE_FROM_RECENTS keeps the
        // started task out of the recents list.
        appStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(appStartIntent);

    }

    /**
     * 卸载指定包名的应用
     */
    public static void uninstallApp(Context context, String packagename) {
        // ACTION_DELETE with a package: URI opens the system uninstall screen, where the user
        // still has to confirm.
        Intent uninstall_intent = new Intent(Intent.ACTION_DELETE, Uri
                .parse("package:" + packagename));
        uninstall_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(uninstall_intent);
    }

    /**
     * 获取apk 的大致大小
     */
    public static int getFileSize(Context context, String packageName) {
        // An uninstalled package reports size 0.
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo == null) {
            return 0;
        }
        return getFileSize(packageInfo);
    }


    public static int getFileSize(PackageInfo packageInfo) {
        String sourceDir = packageInfo.applicationInfo.publicSourceDir;

        File file = new File(sourceDir);
        // Only the APK file at publicSourceDir is measured, so data and cache are not counted; a
        // missing file gives a length of 0.
        return (int) file.length();
    }


    /**
     * 从Assets 拷贝apk文件到指定的路径
     *
     * @param srcAssetPathName assets apk路径包含后缀
     * @param descFilePathName 需要拷贝到的目标路径包含后缀
     * @return 拷贝成功
     */
    public static synchronized boolean copyApkFromAssets(Context context,
                                                         String srcAssetPathName, String descFilePathName) {
        // Returns true when the target exists afterwards, false on any IOException.
        boolean copyIsFinish = false;
        boolean targetCreated = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(srcAssetPathName);
            File file = new File(descFilePathName);
            // An existing target is treated as already copied without checking its contents. The
            // asset is opened first, so a missing asset fails even if the target exists.
            if (file.exists()) {
                copyIsFinish = true;
                return copyIsFinish;
            }
            file.getParentFile().mkdirs();
            // Records whether this call created the file, so the error path deletes only files it
            // created itself.
            targetCreated = file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            copyIsFinish = true;
        } catch (IOException e) {
            Log.e("AppUtil", "---copy apk error---");
            e.printStackTrace();
            copyIsFinish = false;
            // Removes the partly written file so a later call does not mistake it for a finished
            // copy.
            if (targetCreated)
                new File(descFilePathName).delete();
        } finally {
            // Errors while closing are only logged and do not change the returned result.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copyIsFinish;
    }

    /**
     * 判断应用程序是否在后台
     *
     * @return true在后台, 反之在前台
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On API 21 and later the app counts as foreground when any process with foreground
        // importance lists this package.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] pkgList = process.pkgList;
                    for (String pkgName : pkgList) {
                        if (pkgName.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // Older APIs check only the top activity of the most recent task.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    public static String getSDPath() {
        String storage = Environment.getExternalStorageState();
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            return sdDir.toString();
        }
        return "";
    }

    public static boolean isInternal(Context context) {

        String path = StorageUtils.getRootDirectory(context);
        File isInternal = new File(path, "sit");
        boolean ret;
        // Only a regular file named "sit" in the storage root turns this on; a directory of that
        // name does not.
        if (isInternal.exists() && isInternal.isFile()) {
            ret = true;
        } else {
            ret = false;
        }

        TLog.d("isInternal : " + ret);
        return ret;
    }

    public static boolean userAtvProxy(Context context) {

        String path = StorageUtils.getRootDirectory(context);
        File isUseProxy = new File(path, "atvproxy");
        boolean ret;
        // Same marker-file test, with a file named "atvproxy".
        if (isUseProxy.exists() && isUseProxy.isFile()) {
            ret = true;
        } else {
            ret = false;
        }

        TLog.d("userAtvProxy : " + ret);
        return ret;
    }

    public static boolean isForegroundActivity(Context context, String runningActivity) {
        if (context == null || TextUtils.isEmpty(runningActivity)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager
                .getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            ComponentName componentInfo = taskList.get(0).topActivity;
            // Compares the fully qualified class name of the top activity in the most recent task;
            // a simple class name never matches.
            if (runningActivity.equals(componentInfo.getClassName())) {
                TLog.i("TvUtils", "foreground activity is:" + componentInfo.getClassName());
                return true;
            }
        }
        return false;
    }

    public static String getStoragePath() {
        String storage = Environment.getExternalStorageState();
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();//获取跟目录

        }


        // Relies on BaseApplication.sContext being set before this is called.
        Context context = BaseApplication.sContext;

        // The directory sits next to the files directory inside the app's private data folder and
        // ends with a separator, so callers can append file names directly.
        String currentPath = context.getFilesDir()
                .getParent()
                + File.separator
                + "pptv_atv" +
                File.separator;

        TLog.d("TvUtils: ", currentPath);
        File f = new File(currentPath);
        if (!f.exists()) {
            // Created on first use so later writes into the path find it in place.
            f.mkdirs();
        }
        return currentPath;
    }

    /**
     * 获取当前进程名称
     */
    public static String getCurProcessName(Context mContext) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = manager != null ? manager.getRunningAppProcesses() : null;
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo process : list) {
                // The last running process whose pid equals this process's pid gives the name; if
                // none matches, or the ActivityManager is null, the result is an empty string.
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        }
        return processName;
    }
}
