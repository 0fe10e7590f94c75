/*
 * Opens the sdk's private preference file under one fixed name. getEditor returns a new editor on
 * each call, and its changes are kept only after the caller applies or commits them.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player sdk's own shared preferences.
 */
public class PreferencesUtils {

    private static final String NAME = "ottplayer_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}
