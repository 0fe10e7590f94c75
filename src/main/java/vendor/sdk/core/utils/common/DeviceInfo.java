/*
 * Turns Android build values, the secure ANDROID_ID setting and the display metrics into plain
 * strings for request fields. Each getter stands alone and keeps no state; the two that take a
 * Context read through its content resolver or its resources.
 */
package vendor.sdk.core.utils.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Device fields the signed requests carry.
 */
public class DeviceInfo {

    public static String getOs() {
        // No separator is added: a release of "13" gives "android13".
        return "android" + Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes "", so the field is empty rather than null.
        return id == null ? "" : id;
    }

    public static String getCpu() {
        // The first ABI is the preferred one; an empty array gives "" instead of an index error.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }
}
