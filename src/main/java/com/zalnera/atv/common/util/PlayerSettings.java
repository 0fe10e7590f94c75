/*
 * Static accessors for player options kept in the "player_setting" store through SharedPrefsUtil.
 * Each method fetches the store again and reads or writes one key. Readers fall back to a default
 * when a key was never written: is_boot_up false, fk_value 0, ft_value 2, skip_value true,
 * nrmal_eng -1.
 */
package com.zalnera.atv.common.util;

import android.content.Context;

import com.zalnera.atv.common.utils.SharedPrefsUtil;

public class PlayerSettings {
    /**
     * The write goes through SharedPrefsUtil.putValue, so whether it is persisted at once depends
     * on that class.
     */
    public static void setBootUp(Context context, boolean isBoot) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        cache.putValue("is_boot_up", isBoot);
    }

    public static boolean isBootUp(Context context) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        return cache.getBoolean("is_boot_up", false);
    }

    public static void setFkValue(Context context, int value) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        cache.putValue("fk_value", value);
    }

    public static int getFkValue(Context context) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        return cache.getInt("fk_value", 0);
    }

    public static void setFtValue(Context context, int value) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        cache.putValue("ft_value", value);
    }

    public static int getFtValue(Context context) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        return cache.getInt("ft_value", 2);
    }

    public static void setSkipValue(Context context, boolean value) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        cache.putValue("skip_value", value);
    }

    public static boolean getSkipValue(Context context) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        return cache.getBoolean("skip_value", true);
    }

    public static void setNrmalEng(Context context, int value) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        cache.putValue("nrmal_eng", value);
    }

    /**
     * A stored -1 and a missing nrmal_eng key look the same here, since -1 is also the default.
     */
    public static int getNrmalEng(Context context) {
        SharedPrefsUtil cache = SharedPrefsUtil.getInstance(context, "player_setting");
        return cache.getInt("nrmal_eng", -1);
    }
}
