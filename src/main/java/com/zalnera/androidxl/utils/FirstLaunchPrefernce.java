/*
 * Keeps a first-launch flag in a private SharedPreferences file: isFirstLaunch reads true until
 * setFirst stores false. setFirst writes with commit, which is synchronous and completes before it
 * returns, and it does nothing when the context is null.
 */
package com.zalnera.androidxl.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefernce {
    final static String NAME = "first_pref";
    final static String KEY = "first_launch";

    public static SharedPreferences getSharePreference(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunch (Context context) {
        return getSharePreference(context).getBoolean(KEY, true);
    }

    public static void setFirst(Context context) {
        SharedPreferences preferences = getSharePreference(context);
        if ( preferences != null ) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY, false);
            editor.commit();
        }
    }
}
