/*
 * Reads facts about the running app from the platform's package, activity and storage services:
 * version code and name, process name, manifest meta-data, the debuggable flag, foreground state
 * and marker files on storage. getVersionCode and getVersionName share getPackageInfo,
 * getHostChannel goes through getMetaData, and the marker checks get their root folder from
 * StorageUtils. Package lookups turn a missing package or a failed query into a fallback value
 * such as -1, an empty string, null or false.
 */
package com.zalnera.atv.common.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * 程序信息获取工具
 */
public class AppUtils {
	/**
	 * Returns -1 when getPackageInfo yields null, so callers can tell a failed lookup from a real
	 * version code.
	 */
	public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : -1;
    }

    /**
     * 获取版本名称
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        // Falls back to an empty string, not null, when the package info cannot be read.
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    
    /**
     * 获取进程名称
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
    	// Scans the running processes for the entry whose pid equals this process's pid. With no
    	// manager, no list or no match the result stays empty, and if several entries matched, the
    	// last one would win.
    	int pid = android.os.Process.myPid();
        String process = "";
        ActivityManager actinityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcessList = actinityManager != null ? actinityManager.getRunningAppProcesses() : null;
        if (appProcessList == null) {
            return "";
        }
        for (RunningAppProcessInfo processInfo : appProcessList) {
            if (processInfo.pid == pid) {
                process = processInfo.processName;
            }
        }
        return process;
    }
    
    /**
     * 获取 manifest 中 HOST 元数据
     * @param context
     * @return HOST 元数据, 为空时返回 null
     */
    public static String getHostChannel(Context context) {
    	// getMetaData returns null on any failure, and TextUtils.isEmpty folds an empty value into
    	// that same null result.
    	String hostChannel = getMetaData(context, context.getPackageName(), "HOST");
    	if (!TextUtils.isEmpty(hostChannel)) {
    		return hostChannel;
    	} else {
			return null;
    	}
    }

    
    /**
     * Flags 0 requests only the basic package fields; a NameNotFoundException is printed and turns
     * into a null return.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            if (pm != null) {
                pi = pm.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }
    
    /**
     * 判断程序是否不在前台运行
     * @return true 表示程序不在前台
     */
    public static boolean isAppInForeground(Context context) {
        // isInBack starts true and is cleared only when a foreground process lists this package,
        // or, on the older path, when the top task's activity belongs to it.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInBack = true;
        // Versions newer than KITKAT_WATCH use the process importance list; older versions read
        // the top activity of the single most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                // A null process list returns false directly, the same value as a found match.
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // One process can host several packages, so every name in pkgList is compared
                    // with this app's package name.
                    String[] activeProcess = appProcess.pkgList;
                    if (activeProcess == null) {
                        continue;
                    }
                    for (String aActiveProcess : activeProcess) {
                        if (aActiveProcess.equals(context.getPackageName())) {
                            isInBack = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
            ComponentName componentInfo = runningTasks.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBack = false;
            }
        }
        return isInBack;
    }

    public static boolean isDebuggable(Context context) {
        // Reads FLAG_DEBUGGABLE from the application flags; a package that cannot be found counts
        // as not debuggable.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            return ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInternalBuild(Context context) {
		// The marker counts only when a regular file named sit exists under the StorageUtils root;
		// a directory with that name gives false. The result is logged on every call.
		String rootDirectory = StorageUtils.getRootDirectory(context);
		File dir = new File(rootDirectory, "sit");
		boolean userAtvProxy = dir.exists() && dir.isFile();
		LogUtil.d("isInternal : " + userAtvProxy);
		return userAtvProxy;
	}
	
	public static boolean hasAtvProxy(Context context) {
		// Same check as isInternalBuild with the file name atvproxy: it must exist and be a
		// regular file, not a directory.
		String rootDirectory = StorageUtils.getRootDirectory(context);
		File dir = new File(rootDirectory, "atvproxy");
		boolean userAtvProxy = dir.exists() && dir.isFile();
		LogUtil.d("userAtvProxy : " + userAtvProxy);
		return userAtvProxy;
	}
    
    public static String getMetaData(final Context context, String packageName, String metaDataKey) {
        String metaData = null;
        try {
            // GET_META_DATA is needed for info.metaData to be filled. When the app declares no
            // meta-data, that bundle is null, and the resulting exception, like any other, is
            // caught and gives null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object obj = info.metaData.get(metaDataKey);
            if (obj != null) {
                // toString lets non-string values through, so an integer meta-data entry of 5
                // comes back as "5".
                metaData = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }
    
    /**
     * 获取SD卡路径，如果未挂载则返回空字符串
     * @return SD卡路径或空字符串
     */
    public static String getExternalStoragePath() {
        String sdpath = "";
        // Only the MEDIA_MOUNTED state yields a path; read-only or removed media give the empty
        // string.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdpath = Environment.getExternalStorageDirectory().toString();
        }
        return sdpath;
    }
    
    /**
     * 判读某个activity是不是最前面的activity.
     * 
     * @param context
     * @param className
     *            activity的类名
     * @return true 这个activity是在最前面的activity
     */
    public static boolean isTopActivity(Context context, String className) {
        // A null context or an empty class name short-circuits to false before any system service
        // is touched.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        
        boolean result = false;
        ComponentName cn = null;
        
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        
        if (tasks != null && tasks.size() > 0) {
            cn = tasks.get(0).topActivity;
            // Compares against the fully qualified class name of the most recent task's top
            // activity, so className must be the full name, not the simple one.
            if (className.equals(cn.getClassName())) {
                result = true;
                LogUtil.v("TvUtils", "foreground activity is:" + cn.getClassName());
            }
        }
        return result;
    }

    /**
     * The client version sent with the sync requests (the app's version name).
     */
    public static String getClientInfo(Context context) {
        // Delegates to getVersionName, so a failed lookup gives an empty string here too.
        return getVersionName(context);
    }
}
