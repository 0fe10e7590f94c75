package com.ixraren.launcher.url;

import android.os.Build;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.launcher.BuildConfig;

/**
 * The launcher's common request parameters: the shared ones of common.data.url.UrlValue (same
 * static fields, so a value set here is read there) plus the device ones the launcher sends.
 */
public class UrlValue extends com.ixraren.common.data.url.UrlValue {

    public static final String sPackageName = BuildConfig.APPLICATION_ID;
    public static final String sDeviceType = Build.MODEL;
    public static final String sMacAddress = AtvUtils.getWifiMac();
    /** ad platform flag, set at start from R.string.ads_platform */
    public static String sAdsPlatform;

    public static String getNavChannel() {
        return sChannel;
    }

    /** whether the board is the MStar chip of that number (e.g. "648", "938") */
    public static boolean isMSTARPlatform(String chip) {
        String hardware = (Build.HARDWARE + " " + Build.BOARD).toLowerCase();
        return hardware.contains(chip);
    }

    public static boolean isMSTARPlatform648_938() {
        return isMSTARPlatform("648") || isMSTARPlatform("938");
    }

    public static boolean isSony() {
        return "sony".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
