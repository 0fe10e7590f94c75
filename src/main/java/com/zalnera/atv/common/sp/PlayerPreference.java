/*
 * Static getters and setters for player settings kept in the "player_setting" preference file.
 * Each pairs one key constant with a boolean or int value. Every call opens the file through
 * SharedPreferencesUtils, and reads fall back to false or 0 when the key was never written.
 */
package com.zalnera.atv.common.sp;

import android.content.Context;

import com.zalnera.atv.common.utils.SharedPreferencesUtils;

public class PlayerPreference {

    public static final String SPNAME = "player_setting";

    /**
     * Despite its name, SPNAME_VALUE is a key inside the file, not a file name.
     */
    public static final String SPNAME_VALUE = "is_boot_up";

    public static final String SELF_START_VALUE = "self_start";

    public static final String FK_VALUE = "fk_value";

    public static final String NRMAL_ENG = "nrmal_eng";

    public static void setBootUp(Context context, boolean value) {
        SharedPreferencesUtils.getInstance(context, SPNAME).put(SPNAME_VALUE, value);
    }

    public static boolean getBootUp(Context context) {
        return SharedPreferencesUtils.getInstance(context, SPNAME).getBoolean(SPNAME_VALUE, false);
    }

    public static void setSelfStart(Context context, boolean value) {
        SharedPreferencesUtils.getInstance(context, SPNAME).put(SELF_START_VALUE, value);
    }

    public static boolean getSelfStart(Context context) {
        return SharedPreferencesUtils.getInstance(context, SPNAME).getBoolean(SELF_START_VALUE, false);
    }

    /**
     * Reads of FK_VALUE and NRMAL_ENG default to 0, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    public static void setFk(Context context, int value) {
        SharedPreferencesUtils.getInstance(context, SPNAME).put(FK_VALUE, value);
    }

    public static int getFk(Context context) {
        return SharedPreferencesUtils.getInstance(context, SPNAME).getInt(FK_VALUE, 0);
    }

    public static void setNrmalEng(Context context, int value) {
        SharedPreferencesUtils.getInstance(context, SPNAME).put(NRMAL_ENG, value);
    }

    public static int getNrmalEng(Context context) {
        return SharedPreferencesUtils.getInstance(context, SPNAME).getInt(NRMAL_ENG, 0);
    }
}
