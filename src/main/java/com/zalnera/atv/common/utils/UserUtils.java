/*
 * Reads the login token and user name from the private SharedPreferences file PREFS_NAME through
 * BaseApplication.sContext, which must be set before any call.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.atv.common.base.BaseApplication;

public class UserUtils {
    private static String PREFS_NAME = "pptv_atv_user_info";

    public static String getToken() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Returns "" when no token is stored.
        return settings.getString("token", "");
    }

    public static String getLoggedInUsername() {
        SharedPreferences settings = BaseApplication.sContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        boolean isLogined = settings.getBoolean("isLogined", false);
        // The stored name is returned only while the isLogined flag is true; otherwise "" is
        // returned even if a name is stored.
        if (isLogined) {
            return settings.getString("username", "");
        } else {
            return "";
        }
    }

    public static String getUserName() {
        return getLoggedInUsername();
    }

    public static String getUserToken() {
        return getToken();
    }
}
