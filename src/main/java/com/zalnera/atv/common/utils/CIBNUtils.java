/*
 * Keeps three boolean switches in static fields backed by the private preferences file CIBN_PREF.
 * Each setter commits the value to the file and then updates the field, while the load methods
 * copy the stored value back into the field. The two init queries answer true whenever the main
 * flag is off, so they only hold anything back while it is on. The same file also holds a device
 * id string and a tv-fragment switch, and another package's copy of the flag can be read
 * separately.
 */
package com.zalnera.atv.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("WorldWriteableFiles")
public class CIBNUtils {

    public static final String TAG = "CIBNUtils";
    private static final String KEY_CIBN_FLAG = "cibnflag";
    private static final String KEY_CIBN_INIT = "cibn_init";
    private static final String KEY_CIBN_INIT_SUCCESS = "cibn_init_success";
    private static final String KEY_CIBN_DEVICEID = "deviceId";
    private static final String PREFERENCE_NAME = "CIBN_PREF";

    /**
     * Starts true and stays true until loadCibnFlag or setCibnFlag runs, even though an absent
     * stored value loads as false.
     */
    private static boolean _cibnFlag = true;
    private static boolean _cibnInit = false;
    /**
     * No load method reads this back, so each process starts with false until setCibnInitSuccess
     * is called.
     */
    private static boolean _cibnInitSuccess = false;

    public static void loadCibnFlag(Context context) {
        _cibnFlag = getSharedPreferencesValue(context, KEY_CIBN_FLAG, false);
    }

    public static void loadCibnInit(Context context) {
        _cibnInit = getSharedPreferencesValue(context, KEY_CIBN_INIT, false);
    }

    public static boolean isCibnFlag() {
        return _cibnFlag;
    }

    public static boolean isCibnInit() {
        // With the flag off the init step counts as done: flag false and _cibnInit false still
        // returns true.
        if (!_cibnFlag) {
            return true;
        }

        return _cibnInit;
    }

    public static boolean isCibnInitSuccess() {
        if (!_cibnFlag) {
            return true;
        }

        return _cibnInitSuccess;
    }

    public static void setCibnFlag(Context context, boolean cibnflag) {
        setSharedPreferencesValue(context, KEY_CIBN_FLAG, cibnflag);
        _cibnFlag = cibnflag;
    }

    public static void setCibnInit(Context context, boolean cibn_init) {
        setSharedPreferencesValue(context, KEY_CIBN_INIT, cibn_init);
        _cibnInit = cibn_init;
    }

    public static void setCibnInitSuccess(Context context,
                                          boolean cibn_init_success) {
        // The value is committed under both the main key and the backup key before the field
        // changes; nothing here reads the backup key.
        setSharedPreferencesValue(context, KEY_CIBN_INIT_SUCCESS,
                cibn_init_success);
        // 同时写入备份键
        setSharedPreferencesValue(context, "cibn_init_success_back",
                cibn_init_success);
        _cibnInitSuccess = cibn_init_success;
    }

    public static void setDeviceId(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_CIBN_DEVICEID, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns the empty string when no id has been stored.
        return prefs.getString(KEY_CIBN_DEVICEID, "");
    }

    private static void setSharedPreferencesValue(Context context, String key,
                                                  boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private static boolean getSharedPreferencesValue(Context context,
                                                     String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 读取launcher应用中保存的CIBN标志
     *
     * @param context
     * @return 读取失败时返回false
     */
    @SuppressLint("WorldReadableFiles")
    public static boolean getCIBNFlagFromSp(Context context) {
        boolean cibnflag = false;
        try {
            // Opens the preferences of another installed package; if that package is missing or
            // its file cannot be read, the exception is swallowed and false is returned.
            Context mContext = context.createPackageContext("com.ixraren.launcher",
                    Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences prefs = mContext.getSharedPreferences("CIBN_PREF",
                    Context.CONTEXT_IGNORE_SECURITY
                            | Context.MODE_WORLD_READABLE
                            | Context.MODE_WORLD_WRITEABLE);
            cibnflag = prefs.getBoolean(KEY_CIBN_FLAG, false);

        } catch (Exception e) {
        }
        return cibnflag;
    }

    public static void setIsTvFragment(Context context, boolean istvfragment) {
        setSharedPreferencesValue(context, "is_tv_fragment", istvfragment);
    }

}
