/*
 * Reads three debug switches from system properties. Each check reads its property again on every
 * call, logs the raw value at warn level and returns true only for exactly "1". An unset property,
 * "true" or "0" all give false.
 */
package com.zalnera.atv.sports.common;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;

public class DebugFlags {
    public static boolean isOkHttpDebug() {
        String propval = SportsUtils.getSystemProperty("com.zalnera.atv.sports.DEBUG_OKHTTP");
        LogUtils2.logWarn("com.zalnera.atv.sports.DEBUG_OKHTTP: " + propval);
        return "1".equals(propval);
    }

    public static boolean isVcsDebug() {
        String propval = SportsUtils.getSystemProperty("com.zalnera.atv.sports.DEBUG_VCS");
        LogUtils2.logWarn("com.zalnera.atv.sports.DEBUG_VCS: " + propval);
        return "1".equals(propval);
    }

    public static boolean isHttpsDisabled() {
        String propval = SportsUtils.getSystemProperty("com.zalnera.atv.sports.DISABLE_HTTPS");
        LogUtils2.logWarn("com.zalnera.atv.sports.DISABLE_HTTPS: " + propval);
        return "1".equals(propval);
    }
}
