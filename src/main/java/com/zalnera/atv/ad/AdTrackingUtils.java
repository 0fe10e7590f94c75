/*
 * Keeps a global flag marking one-time setup and decides whether a click-tracking URL should be
 * reported. The decision matches provider substrings in the URL against the configured monitor
 * string.
 */
package com.zalnera.atv.ad;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class AdTrackingUtils {

    /**
     * Public and static, so any code may read or reset it; initMma only moves it from false to
     * true.
     */
    public static boolean mmaInitialized;

    public static void initMma(Context context) {
        if (!mmaInitialized) {
            LogUtils.i("AD_HTTP:", "adslog: init mma sdk");
            mmaInitialized = true;
        }
    }

    /**
     * An empty URL gives false and a null monitor gives true. Otherwise, a URL with the first
     * marker passes if the monitor has either marker, a URL with only the second marker needs it
     * in the monitor, and any other URL fails.
     */
    public static boolean shouldTrackClick(Context context, String sdkMonitor, String clickTrackingUrl, boolean skip) {
        if (TextUtils.isEmpty(clickTrackingUrl))
            return false;
        if (sdkMonitor == null) {
            return true;
        } else {
            LogUtils.i("AD_HTTP:", "adlog: clickTrackingUrl sdkMonitor:" + sdkMonitor + "---" + clickTrackingUrl);
            if (clickTrackingUrl.contains("admaster")) {
                if (sdkMonitor.contains("admaster") || sdkMonitor.contains("miaozhen")) {
                    return true;
                }
            } else if (clickTrackingUrl.contains("miaozhen")) {
                if (sdkMonitor.contains("miaozhen")) {
                    return true;
                }
            }
        }
        return false;
    }
}
