/*
 * Static accessors for the app version, model, brand and OS release used in the DPL SDK's
 * requests.
 */
package util.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Device and app facts for the DPL SDK's requests.
 */
public class DeviceInfo2 {

    /**
     * Returns "" for a null context, a failed package lookup or a null versionName, so callers
     * never get null from this method.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
