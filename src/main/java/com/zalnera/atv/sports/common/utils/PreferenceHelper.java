/*
 * Wraps one SharedPreferences file, named after the package plus "_preferences", through static
 * fields shared by a singleton. getInstance builds a new helper when none exists or when the
 * context's package yields a different file name. Each write goes through one shared editor, is
 * applied asynchronously through EditorCompat, and returns the singleton for chaining.
 */
package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

public final class PreferenceHelper {

    private static PreferenceHelper instance;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static SharedPreferencesCompat.EditorCompat editorCompat = SharedPreferencesCompat.EditorCompat.getInstance();
    private static Context context;

    private static String prefsName;

    /**
     * prefsName is set whenever instance is non-null, so the equals call is reached only after
     * construction; ctx must be non-null.
     */
    public static PreferenceHelper getInstance(Context ctx) {

        //如果该PreferenceHelper对应的preferencesName和当前的包名不同的话，还是返回一个新的PreferenceHelper
        if (instance == null
                || (!prefsName.equals(ctx.getPackageName() + "_preferences"))) {
            instance = new PreferenceHelper(ctx);
        }
        return instance;
    }

    private PreferenceHelper(Context ctx) {
        this(ctx, ctx.getPackageName() + "_preferences");
    }

    private PreferenceHelper(Context ctx, String preferencesName) {
        // The application context is kept instead of the caller's context, so an activity is not
        // held by this static field.
        context = ctx.getApplicationContext();
        prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // One editor is reused for every write; each apply flushes whatever edits it holds at that
        // moment.
        editor = prefs.edit();
        PreferenceHelper.prefsName = preferencesName;
    }

    /**
     * @param key   Preference 对应的 key 值，不能为空
     * @param value Preference 对应的 value 值，不能为空
     */
    public PreferenceHelper put(String key, Object value) {
        //取出数据的时候是和类型相关的，所以这里放入数据的时候也要做类型转换
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString() text and must be read back with
            // getString; a null value fails every instanceof test and throws NullPointerException
            // here.
            editor.putString(key, value.toString());
        }
        editorCompat.apply(editor);
        return instance;
    }

    public PreferenceHelper putString(String key, String value) {
        editor.putString(key, value);
        editorCompat.apply(editor);
        return instance;
    }

    /**
     *  删除当前PreferenceHelper里preference中的对应的key值的Preference
     */
    public PreferenceHelper remove(String key) {
        editor.remove(key);
        editorCompat.apply(editor);
        return instance;
    }

    public String getString(String key) {
        // A missing key yields the empty string.
        return getString(key, "");
    }

    public String getString(String key, String value) {
        // SharedPreferences throws ClassCastException if the key holds a non-string value, such as
        // one written with putInt.
        return prefs.getString(key, value);
    }
}
