package com.zalnera.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device facts of the ad requests. The facts the player's ad SDK also sends come from its
 * DeviceInfo (ottplayer.protocols.utils); this one adds the screen size and the device id.
 */
public class DeviceInfo {

    public static String getAndroidID(Context context) {
        return com.ixraren.ottplayer.protocols.utils.DeviceInfo.getAndroidID(context);
    }

    public static String getAppVersionName(Context context) {
        return com.ixraren.ottplayer.protocols.utils.DeviceInfo.getAppVersionName(context);
    }

    public static String getISP(Context context) {
        return com.ixraren.ottplayer.protocols.utils.DeviceInfo.getISP(context);
    }

    public static String getLanguage() {
        return com.ixraren.ottplayer.protocols.utils.DeviceInfo.getLanguage();
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The telephony device id; "" when there is none or it may not be read (boxes without SIM). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
