package com.ixraren.protocols.utils;

import android.content.SharedPreferences;

import com.ixraren.protocols.DataConfig;

/**
 * The player settings of the older hosts kept by the protocols layer: skipping the opening and
 * ending credits and the chosen play engine ("engine_preference", which the player config drops
 * at each start). Without stored preferences the defaults apply: credits skipped, the default engine.
 */
public class SettingPreferenceUtils {

    private static final String SKIP_REFERENCE = "skip_reference";
    private static final String ENGINE_PREFERENCE = "engine_preference";
    private static final String SHOP_CHANNEL_REFERENCE = "shop_channel_reference";
    private static final String OTTEPG_CHANNEL_ID = "ottepg_channel_id";
    private static final String OTTEPG_CATEGORY_ID = "ottepg_category_id";

    public static SharedPreferences preferences;

    public static boolean getSkipReference() {
        return preferences == null || preferences.getBoolean(SKIP_REFERENCE, true);
    }

    public static void saveSkipReference(boolean skip) {
        if (preferences != null) {
            preferences.edit().putBoolean(SKIP_REFERENCE, skip).apply();
        }
    }

    public static int getEngPreference() {
        return preferences == null ? DataConfig.defaultEngIndex : preferences.getInt(ENGINE_PREFERENCE, DataConfig.defaultEngIndex);
    }

    public static void saveEngPreference(int engIndex) {
        if (preferences != null) {
            preferences.edit().putInt(ENGINE_PREFERENCE, engIndex).apply();
        }
    }

    /** The shop live channel reference (the play statistics' channel id); "" when none was stored. */
    public static String getShopChannelReference() {
        return preferences == null ? "" : preferences.getString(SHOP_CHANNEL_REFERENCE, "");
    }

    /** The OTT EPG carousel channel being played, kept for the next carousel start. */
    public static void saveOttepgChannelId(String channelId) {
        if (preferences != null) {
            preferences.edit().putString(OTTEPG_CHANNEL_ID, channelId).apply();
        }
    }

    /** The OTT EPG carousel category being played, kept for the next carousel start. */
    public static void saveOttepgCategoryId(String categoryId) {
        if (preferences != null) {
            preferences.edit().putString(OTTEPG_CATEGORY_ID, categoryId).apply();
        }
    }
}
