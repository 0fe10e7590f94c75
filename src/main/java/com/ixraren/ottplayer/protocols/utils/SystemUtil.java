package com.ixraren.ottplayer.protocols.utils;

import android.os.Build;

/**
 * Device facts the player adapts to (system properties, model, chip vendor).
 */
public class SystemUtil {

    public static String getSystemPropty(String key) {
        return com.ixraren.ottplayer.util.SystemUtil.getSystemPropty(key);
    }

    public static String getDevice() {
        return com.ixraren.ottplayer.util.SystemUtil.getDevice();
    }

    /**
     * MediaTek boards need the surface reset when the engine changes.
     */
    public static boolean isHardWareVendorMediaTek() {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        String platform = getSystemPropty("ro.board.platform");
        return hardware.startsWith("mt") || (platform != null && platform.toLowerCase().startsWith("mt"));
    }
}
