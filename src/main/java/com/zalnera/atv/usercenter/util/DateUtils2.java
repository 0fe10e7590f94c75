/*
 * Per-user ETags, the cached page, the per-user values and the bind flag go to the private file
 * "pptv_atv_usercenter_data" through the application context. The three filter switches go to
 * "pptv_atv_config" through the caller's context. Every write uses apply, so later reads in this
 * process see the new value at once while the disk write runs in the background. A missing string
 * reads as "" and a missing switch as false, so an unset value looks the same as an empty or off
 * one.
 */
package com.zalnera.atv.usercenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.atv.common.base.BaseApplication;

/**
 * User-centre preference store: sync ETags per user, the cached user-centre page, the setting
 * switches (read back at start by BaseApplication from "pptv_atv_config"), the account bind state
 * and per-user values.
 */
public class DateUtils2 {

    private static final String USER_DATA = "pptv_atv_usercenter_data";
    private static final String CONFIG = "pptv_atv_config";

    /**
     * BaseApplication.sContext must be set before any user-data call, because unlike the config
     * methods these take no context.
     */
    private static SharedPreferences data() {
        return BaseApplication.sContext.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
    }

    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * The key is built by string concatenation, so a null username reads and writes the entry
     * "favorite_etag_null"; every per-user key in this class works the same way.
     */
    public static String getFavoriteETag(String username) {
        return data().getString("favorite_etag_" + username, "");
    }

    public static void setFavoriteETag(String username, String eTag) {
        data().edit().putString("favorite_etag_" + username, eTag).apply();
    }

    public static String getHistoryETag(String username) {
        return data().getString("history_etag_" + username, "");
    }

    public static void setHistoryETag(String username, String eTag) {
        data().edit().putString("history_etag_" + username, eTag).apply();
    }

    public static void saveUserCenterData(String json) {
        data().edit().putString("usercenter_data", json).apply();
    }

    public static String getUserCenterData() {
        return data().getString("usercenter_data", "");
    }

    /**
     * Returns the same entry that saveUserCenterData writes; no second copy is kept.
     */
    public static String getCachedUserCenterData() {
        return getUserCenterData();
    }

    public static void setCacheMark(String mark) {
        data().edit().putString("cache_mark", mark).apply();
    }

    public static void saveUserValue(String username, String value) {
        data().edit().putString("user_value_" + username, value).apply();
    }

    public static void saveUserExtra(String username, String value) {
        data().edit().putString("user_extra_" + username, value).apply();
    }

    /**
     * Stores the flag under "bind_state" in the same user-data file, through SPDataUtil.
     */
    public static void bind(Context context) {
        SPDataUtil.putBindState(context, true);
    }

    public static boolean isFilter4k(Context context) {
        return config(context).getBoolean("filter_4k", false);
    }

    public static void setFilter4k(Context context, boolean filter) {
        config(context).edit().putBoolean("filter_4k", filter).apply();
    }

    public static boolean isFilterMessageCenter(Context context) {
        return config(context).getBoolean("filter_message_center", false);
    }

    public static void setFilterMessageCenter(Context context, boolean filter) {
        config(context).edit().putBoolean("filter_message_center", filter).apply();
    }

    /**
     * The key is "filter_youlike" exactly as written; stored switches are read back under that
     * text, so changing it would make every saved value read as false.
     */
    public static boolean isFilterYourlike(Context context) {
        return config(context).getBoolean("filter_youlike", false);
    }

    public static void setFilterYourlike(Context context, boolean filter) {
        config(context).edit().putBoolean("filter_youlike", filter).apply();
    }
}
