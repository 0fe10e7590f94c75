/*
 * Supplies device and user identity strings. getUserAid and getUid return the SdkConfig value when
 * it is non-empty. Otherwise they fall back to SdkStorage for the configured context, and they
 * return "" when no context is set. buildUserAgent assembles an agent string from build fields,
 * joined by double underscores.
 */
package d.a.a.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import sdk.video.core.settings.config.SdkConfig;

public class DeviceInfo3 {

    public static String getUserAid() {

        String aid = SdkConfig.getUserAid();
        if (!TextUtils.isEmpty(aid)) {
            return aid;
        }

        Context context = SdkConfig.getContext();
        if (context == null) {
            return "";
        }

        return SdkStorage.getInstance(context).getUserAid();
    }

    public static String buildUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        String appPackage = context.getPackageName();
        // The name segment is one of two fixed strings, chosen by whether the package name
        // contains a fixed marker.
        String appPkgName = "weibosdk";
        if (!TextUtils.isEmpty(appPackage)) {
            if (appPackage.contains("cn.acmetv")) {
                appPkgName = "weibo";
            }
        }

        // Result shape: MANUFACTURER-MODEL__name__constant__android__android followed by the OS
        // release.
        sb.append(Build.MANUFACTURER).append("-").append(Build.MODEL).append("__");
        sb.append(appPkgName).append("__");
        try {
            sb.append("0041005000".replaceAll("\\s+", "_"));
        } catch (Exception e) {
            sb.append("unknown");
        }
        sb.append("__").append("android").append("__android").append(Build.VERSION.RELEASE);

        return sb.toString();
    }

    public static String getUid() {

        String uid = SdkConfig.getUid();
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        }

        Context context = SdkConfig.getContext();
        if (context == null) {
            return "";
        }

        return SdkStorage.getInstance(context).getUid();
    }
}
