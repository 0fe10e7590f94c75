/*
 * Reads debug switches from system properties through TVSportsUtils.getSystemPropString and logs
 * each value it reads. A switch is on only when its property equals "1". The DEBUG_PACKAGE
 * property has a second meaning: "2" makes isOnlineVipPackage true. Nothing is cached, so every
 * call reads the property again and a changed value takes effect on the next call.
 */
package com.ixraren.tvsports.common;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;

public class Environment {
    private static final String ENABLE = "1";
    private static final String ONLINE = "2";

    public static final String DEBUG_PACKAGE = "com.ixraren.tvsports.DEBUG_PACKAGE";
    public static final String DEBUG_VSC = "com.ixraren.tvsports.DEBUG_VCS";
    public static final String DISABLE_HTTPS = "com.ixraren.tvsports.DISABLE_HTTPS";
    public static final String DEBUG_OKHTTP = "com.ixraren.tvsports.DEBUG_OKHTTP";

    public static boolean isDebugVipPackage() {
        String value = TVSportsUtils.getSystemPropString(DEBUG_PACKAGE);
        TLog.i(DEBUG_PACKAGE + ": " + value);
        // A missing or different value gives false. Both package checks read the same property, so
        // "1" makes this true and isOnlineVipPackage false.
        return ENABLE.equals(value);
    }

    public static boolean isOnlineVipPackage() {
        String value = TVSportsUtils.getSystemPropString(DEBUG_PACKAGE);
        TLog.i(DEBUG_PACKAGE + ": " + value);
        return ONLINE.equals(value);
    }

    public static boolean isDebugVcs() {
        String value = TVSportsUtils.getSystemPropString(DEBUG_VSC);
        TLog.i(DEBUG_VSC + ": " + value);
        return ENABLE.equals(value);
    }

    public static boolean isDisableHttps() {
        String value = TVSportsUtils.getSystemPropString(DISABLE_HTTPS);
        TLog.i("com.ixraren.tvsports.DISABLE_HTTPS: " + value);
        return ENABLE.equals(value);
    }

    public static boolean isDebugOkHttp() {
        String value = TVSportsUtils.getSystemPropString(DEBUG_OKHTTP);
        TLog.i(DEBUG_OKHTTP + ": " + value);
        return ENABLE.equals(value);
    }
}
