/*
 * Wraps one SharedPreferences file at a time behind a shared static instance, with typed get and
 * put helpers and a UUID kept per file. getInstance reuses the current wrapper only when asked for
 * the same file name. getThrowScreenInstance always replaces it with one for the "ThrowScreen"
 * file, so calls for different files keep swapping the shared instance.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;

import java.util.UUID;

public class SharedPrefsUtil {
    private static SharedPrefsUtil instance;
    private SharedPreferences prefs;
    private static String prefsName;

    private SharedPrefsUtil() {
    }

    public static synchronized SharedPrefsUtil getInstance(Context context, String name) {
        // A new wrapper is built when the instance is null or the name is empty or different. A
        // caller still holding the previous wrapper keeps its own prefs.
        if (null == instance || TextUtils.isEmpty(prefsName) || !prefsName.equals(name) || null == instance.prefs) {
            instance = new SharedPrefsUtil();
            prefsName = name;
            instance.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        return instance;
    }

    /**
     * 投屏 local 存储
     */
    public static synchronized SharedPrefsUtil getThrowScreenInstance(){
        // Always rebuilds, and records "ThrowScreen" as the current name, so a following
        // getInstance for that name reuses this wrapper.
        instance = new SharedPrefsUtil();
        prefsName = "ThrowScreen";
        instance.prefs = BaseApplication.sContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        return instance;
    }
    public UUID getUuid() {
        // The first call on a file stores a random UUID, and later calls return that same UUID. A
        // stored string that is not a UUID makes fromString throw.
        String uuidStr = prefs.getString("uuid", null);
        if (null == uuidStr) {
            SharedPreferences.Editor editor = prefs.edit();
            uuidStr = UUID.randomUUID().toString();
            editor.putString("uuid", uuidStr);
            editor.apply();
            uuidStr = prefs.getString("uuid", uuidStr);
        }

        return UUID.fromString(uuidStr);
    }

    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    public Object getValue(String key, Object defaultValue) {
        // The getter is chosen by the runtime type of defaultValue; for example, an Integer
        // default reads with getInt. A null default, or any other type, returns null.
        if(defaultValue instanceof Boolean)
            return prefs.getBoolean(key, (Boolean)defaultValue);
        else if(defaultValue instanceof Float)
            return prefs.getFloat(key,  (Float)defaultValue);
        else if(defaultValue instanceof Integer)
            return prefs.getInt(key,  (Integer)defaultValue);
        else if(defaultValue instanceof Long)
            return prefs.getLong(key, (Long)defaultValue);
        else if(defaultValue instanceof String)
            return prefs.getString(key,  (String)defaultValue);
        return null;
    }

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A value of any other type, null included, writes nothing, though commit still runs
        // synchronously.
        if(value instanceof Boolean)
            editor.putBoolean(key, (Boolean)value);
        else if(value instanceof Float)
            editor.putFloat(key, (Float)value);
        else if(value instanceof Integer)
            editor.putInt(key, (Integer)value);
        else if(value instanceof Long)
            editor.putLong(key, (Long)value);
        else if(value instanceof String)
            editor.putString(key, (String)value);

        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
