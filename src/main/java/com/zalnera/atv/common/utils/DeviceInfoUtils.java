package com.zalnera.atv.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalnera.atv.common.base.BaseApplication;

/**
 * Device identity and environment values for reports, feedback and requests, read through
 * DeviceUtils. "Primary", "fallback" and "stored" ids are the wired, wireless and bluetooth MACs;
 * the best id is the MAC in use.
 */
public class DeviceInfoUtils {

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId();
    }

    public static String getUniqueDeviceId(Context context) {
        return DeviceUtils.generateUUID(context);
    }

    public static String getDeviceUniqueId() {
        return DeviceUtils.generateUUID(BaseApplication.sContext);
    }

    /** The MAC address the device reports to the account servers. */
    public static String getChannelId(Context context) {
        return DeviceUtils.getLocalMacAddress(context);
    }

    public static String getMacAddress() {
        return DeviceUtils.getMacAddress();
    }

    public static String getBestDeviceId() {
        return nonNull(DeviceUtils.getMacAddress());
    }

    public static String getPrimaryDeviceId() {
        return nonNull(DeviceUtils.getWriedMac());
    }

    public static String getFallbackDeviceId() {
        return nonNull(DeviceUtils.getWiFiMac());
    }

    public static String getStoredDeviceId() {
        return nonNull(DeviceUtils.getBluetoothMac());
    }

    public static String getAndroidId() {
        return nonNull(DeviceUtils.getAndroidId());
    }

    public static String getSerialNumber() {
        return nonNull(DeviceUtils.getDeviceSerial());
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getDeviceModelInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPropertyOrEmpty(String key) {
        return nonNull(DeviceUtils.getSystemPropty(key, ""));
    }

    public static String getIpv4Address() {
        return nonNull(DeviceUtils.getLocalIpAddress());
    }

    public static String getAnyIpAddress() {
        return getIpv4Address();
    }

    /**
     * No address lookup service is reachable from this build, so the public address is unknown
     * ("").
     */
    public static String getPublicIpAddress() {
        return "";
    }

    public static String getScreenResolution() {
        DisplayMetrics metrics = BaseApplication.sContext.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    private static String nonNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
