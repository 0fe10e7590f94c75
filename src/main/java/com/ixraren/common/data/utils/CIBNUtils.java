/*
 * Caches three boolean flags in static fields and mirrors them in the private CIBN_PREF preference
 * file. loadCibnFlag and loadCibnInit refresh the cache from storage, and each setter commits to
 * storage first and then updates the field. No method here loads the init-success flag, so after
 * the process restarts it stays false until set again. When the main flag is off, isCibnInit and
 * isCibnInitSuccess report true whatever their stored values are.
 */
package com.ixraren.common.data.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * cibn 相关标志的存取工具类
 */
@SuppressLint("WorldWriteableFiles")
public class CIBNUtils {


    public static final String TAG = "CIBNUtils";

    private static final String PREFERENCE_NAME = "CIBN_PREF";
    private static final String KEY_CIBN_FLAG = "cibnflag";
    private static final String KEY_CIBN_INIT = "cibn_init";
    private static final String KEY_CIBN_INIT_SUCCESS = "cibn_init_success";
    private static final String KEY_CIBN_DEVICEID = "deviceId";

    /**
     * Starts as true, so before loadCibnFlag runs, the dependent getters return their own fields;
     * loadCibnFlag reads a missing key as false.
     */
    private static boolean _cibnFlag = true;
    private static boolean _cibnInit = false;
    private static boolean _cibnInitSuccess = false;

    // CIBN_FLAG
    public static void loadCibnFlag(Context mContext) {
        _cibnFlag = getSharedPreferencesValue(mContext, KEY_CIBN_FLAG, false);
    }

    // CIBN_INIT
    public static void loadCibnInit(Context mContext) {
        _cibnInit = getSharedPreferencesValue(mContext, KEY_CIBN_INIT, false);
    }

    public static boolean isCibnFlag() {
        return _cibnFlag;
    }

    public static boolean isCibnInit() {
        // For example, flag false with init false still gives true, while flag true returns init
        // unchanged.
        return _cibnFlag ? _cibnInit : true;
    }

    public static boolean isCibnInitSuccess() {
        return _cibnFlag ? _cibnInitSuccess : true;
    }

    public static void setCibnFlag(Context mContext, boolean cibnFlag) {
        setSharedPreferencesValue(mContext, KEY_CIBN_FLAG, cibnFlag);
        _cibnFlag = cibnFlag;
    }

    public static void setCibnInit(Context mContext, boolean cibnInit) {
        setSharedPreferencesValue(mContext, KEY_CIBN_INIT, cibnInit);
        _cibnInit = cibnInit;
    }

    public static void setCibnInitSuccess(Context mContext, boolean cibnInitSuccess) {
        setSharedPreferencesValue(mContext, KEY_CIBN_INIT_SUCCESS, cibnInitSuccess);
        // Also written under a second key as a copy; no method in this class reads either key
        // back.
        setSharedPreferencesValue(mContext, "cibn_init_success_back", cibnInitSuccess);// 备份
        _cibnInitSuccess = cibnInitSuccess;
    }

    public static void setDeviceId(Context mContext, String deviceId) {
        SharedPreferences.Editor updateEditor = mContext
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        updateEditor.putString(KEY_CIBN_DEVICEID, deviceId);
        updateEditor.commit();
    }

    /**
     * Empty when no id has been stored.
     */
    public static String getDeviceId(Context mContext) {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(
                KEY_CIBN_DEVICEID, "");
    }

    private static void setSharedPreferencesValue(Context context, String key, boolean value) {
        LogUtils.d(TAG, "setSharedPreferencesValue key:" + key + ",value:" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private static boolean getSharedPreferencesValue(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, value);
    }

    /**
     * 读取launcher中保存的CIBN标志，失败时返回false
     */
    @SuppressLint("WorldReadableFiles")
    public static boolean getCIBNFlagFromSp(Context context) {
        Context remoteContext;
        boolean flag = false;
        try {
            // Opens the launcher package's preference file through a package context. A missing
            // package or a SecurityException from the world-readable mode, which newer Android
            // releases reject, falls into the catch.
            remoteContext = context.createPackageContext("com.ixraren.launcher",
                    Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences sp = remoteContext
                    .getSharedPreferences(PREFERENCE_NAME,
                            Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
            flag = sp.getBoolean(KEY_CIBN_FLAG, false);
        } catch (Exception e) {

        }
        return flag;
    }

    public static void setIsTvFragment(boolean isTvFragment) {
        // Uses AtvUtils.sContext, so that context must be set first; the value is stored in the
        // same preference file as the flags.
        setSharedPreferencesValue(AtvUtils.sContext, "is_tv_fragment", isTvFragment);
    }

}
