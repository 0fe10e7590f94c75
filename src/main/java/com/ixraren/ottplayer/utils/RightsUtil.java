package com.ixraren.ottplayer.utils;

import android.content.Context;

/**
 * Whether this device runs the player in admin (debug console) mode: only when the app is a
 * debuggable build.
 */
public class RightsUtil {

    private static boolean admin;

    public static void init(Context context) {
        admin = context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAdmin() {
        return admin;
    }
}
