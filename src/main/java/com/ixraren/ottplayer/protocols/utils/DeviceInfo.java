/*
 * Reads identifying and display facts about the device and the app from Android services, each as
 * a string. Every method except getLanguage and getDisplayResolution turns a missing value into an
 * empty string, so callers can join the results into request parameters without null checks.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device facts sent with ad and statistics requests.
 */
public class DeviceInfo {

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks only for basic package info; any failure in the lookup, such as the
            // package not being found, falls through to the empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "widthxheight" in pixels.
     */
    public static String getDisplayResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 1920 by 1080 display gives "1920x1080".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * Operator name, empty when there is none (boxes without SIM).
     */
    public static String getISP(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service is treated like a missing operator name, and both end as "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        return serial == null ? "" : serial;
    }
}
