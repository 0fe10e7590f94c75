/*
 * Answers package queries through the PackageManager: whether one package is installed, and a map
 * of all installed packages keyed by package name.
 */
package com.mivaro.fpcore.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 asks only for basic info; a missing package throws NameNotFoundException,
            // read as not installed, and a null context or name gives false without asking.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Installed packages by package name.
     */
    public static Map<String, PackageInfo> getInstalledPackages(Context context) {
        Map<String, PackageInfo> packages = new HashMap<>();
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : list) {
            packages.put(info.packageName, info);
        }
        return packages;
    }
}
