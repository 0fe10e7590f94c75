/*
 * Reads facts about the host app from the package manager, and its network and process state from
 * system services, for the statistics records. The methods that query a service catch every
 * exception and return "" or false, so a null context or missing package info never reaches the
 * caller.
 */
package com.mivaro.statistics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.mivaro.statistics.tools.StatisticsLog;

import java.util.List;

/**
 * 应用与网络状态工具
 */
public final class NetworkUtil2 {

    private NetworkUtil2() {
    }

    public static String getPackageName(Context context) {
        // A null context gives "" rather than an exception.
        return context == null ? "" : context.getPackageName();
    }

    /**
     * versionName of the app, "" when unknown.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for the basic package info only, which already holds versionName and
            // versionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The app's label and versionCode, "label_versionCode"; "" when unknown.
     */
    public static String getAppInfo(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            CharSequence label = context.getApplicationInfo().loadLabel(manager);
            // A label "Demo" with versionCode 12 gives "Demo_12"; a null label still yields "_12".
            return (label == null ? "" : label.toString()) + "_" + info.versionCode;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The channel from the app's meta-data "CHANNEL", "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf keeps meta-data that is not a string usable: a numeric manifest value
            // such as 1001 comes back as "1001".
            if (metaData != null && metaData.get("CHANNEL") != null) {
                return String.valueOf(metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            StatisticsLog.errorLog("getChannel failure, " + e.getMessage());
        }
        return "";
    }

    /**
     * true when a network is connected.
     */
    public static boolean isConnected(Context context) {
        try {
            // No permission is checked first; a missing permission or a null context ends in the
            // catch and returns false.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * true when a process of this app is in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // startsWith also matches the app's secondary processes, whose names add a suffix
                // such as ":push" to the package name.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName != null && process.processName.startsWith(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
