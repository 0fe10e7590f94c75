/*
 * Saves the ppi, local code and user type from a WayPpiObj in its own preference file and reads
 * each one back. Every key is GET_PREFIX followed by a short name, for example
 * "Key_get_prefixppi".
 */
package com.zalnera.atv.common.sp;

import android.content.Context;

import com.zalnera.atv.common.bean.WayPpiObj;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;

public final class WayPreference {

    public static final String PPI = "ppi";
    public static final String LOCALCODE = "localcode";
    public static final String TIME_OFFSET = "time_offset";
    public static final String USERTYPE = "usertype";
    public static final String USER_NAME = "username";

    /**
     * 默认定位id
     */
    public static final int DEFAULT_LOCAL_CODE = 2;

    /**
     * 最终SharedPreferences的key的前缀
     */
    public static final String GET_PREFIX = "Key_get_prefix";
    private static final String WAY_USERS = "way_users";
    /**
     * wayShared preferences 名称
     */
    private static String WAY_SHARED_PREFERENCE = "pptv_atv_way";

    public static String getPpi(Context context) {
        return SharedPreferencesUtils.getInstance(context, WAY_SHARED_PREFERENCE)
                .getString(GET_PREFIX + PPI, null);
    }

    /**
     * Returns -1 when nothing has been stored. DEFAULT_LOCAL_CODE (2) is not applied here, so
     * callers must handle -1 themselves.
     */
    public static int getLocalCode(Context context) {
        return SharedPreferencesUtils.getInstance(context,WAY_SHARED_PREFERENCE)
                .getInt(GET_PREFIX + LOCALCODE, -1);
    }

    public static int getUserType(Context context) {
        return SharedPreferencesUtils.getInstance(context,WAY_SHARED_PREFERENCE)
                .getInt(GET_PREFIX + USERTYPE, -1);
    }

    /**
     * obj must not be null, since its getters are called directly. The three values are written in
     * one commit, so they are saved together.
     */
    public static void put(Context context, WayPpiObj obj) {
        String ppi = obj.getPpi();
        int localCode = obj.getLocalcode();
        int userType = obj.getUsertype();
        SharedPreferencesUtils.getInstance(context, WAY_SHARED_PREFERENCE)
                .getEditor()
                .putString(GET_PREFIX + PPI, ppi)
                .putInt(GET_PREFIX + LOCALCODE, localCode)
                .putInt(GET_PREFIX + USERTYPE, userType)
                .commit();
    }
}
