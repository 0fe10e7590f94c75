/*
 * Stores one boolean flag in a private preferences file. isFirstStart reads true until
 * saveFirstStart has written false, and every later read returns false.
 */
package com.ixraren.launcher.androidtv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user agreement was accepted (the first start is done).
 */
public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "pptv_launcher_start";
    private static final String KEY_FIRST_START = "first_start";

    public static void saveFirstStart(Context context) {
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so an
        // isFirstStart call right after already sees false.
        getPrefs(context).edit().putBoolean(KEY_FIRST_START, false).apply();
    }

    public static boolean isFirstStart(Context context) {
        return getPrefs(context).getBoolean(KEY_FIRST_START, true);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
