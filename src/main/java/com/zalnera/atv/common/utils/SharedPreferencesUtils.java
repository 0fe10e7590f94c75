/*
 * Thin wrapper over one private SharedPreferences file. put picks the typed setter from the
 * runtime class of the value, and get picks the typed getter from the class of the default. Values
 * are written with apply, asynchronously. Reading a key with a default of a different type than it
 * was stored with throws ClassCastException: after put("n", 3), get("n", 0) gives 3, but get("n",
 * "0") throws.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file: put stores a value by its type, get reads it back by the type of
 * the default value.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences mPreferences;

    private SharedPreferencesUtils(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Creates a new wrapper on every call; the preferences object underneath comes from the
     * Context.
     */
    public static SharedPreferencesUtils getInstance(Context context, String name) {
        return new SharedPreferencesUtils(context, name);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type (Double, Character…) is stored as its toString text; a null value
            // passed to putString removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return mPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mPreferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mPreferences.getFloat(key, (Float) defaultValue);
        }
        // A default that is not Boolean, Integer, Long or Float makes the value read as a string,
        // so a Double default returns a String.
        return mPreferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /**
     * A fresh editor each time; nothing is saved until the caller calls apply or commit on it.
     */
    public SharedPreferences.Editor getEditor() {
        return mPreferences.edit();
    }
}
