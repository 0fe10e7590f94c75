/*
 * Keeps agreement state in the "exempt_info" preferences. It stores whether the agreement must
 * still be shown, which is true until set otherwise, and the time of the last successful
 * recommendation load, which is 0 until first set. Every write uses apply.
 */
package com.zalnera.atv.sports.sony;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.atv.sports.factory.BasePreferenceFactory;

public class ExemptSPFactory extends BasePreferenceFactory {
    public ExemptSPFactory(Context context) {
        super(context, "exempt_info");
    }

    /**
     * The argument is unboxed when stored, so it must not be null.
     */
    public void setShowExempt(Boolean mShowExempt) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("show_exempt", mShowExempt);
        edit.apply();
    }

    public Long getLastUpdateTime() {
        SharedPreferences preferences = getPreferences();
        return preferences.getLong("last_update_time", 0L);
    }

    public boolean isShowExempt() {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean("show_exempt", true);
    }

    /**
     * The argument is unboxed when stored, so it must not be null; RecommendChannels stores the
     * current time here after each successful load.
     */
    public void setLastUpdateTime(Long lastUpdateTime) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong("last_update_time", lastUpdateTime);
        edit.apply();
    }
}
