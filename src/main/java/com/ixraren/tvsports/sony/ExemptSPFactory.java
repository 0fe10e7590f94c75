/*
 * Stores two values in the preferences file "exempt_info": whether the agreement screen still
 * needs showing, and a last update time as a long. Writes use apply(), so they are queued in
 * memory at once and written to disk in the background.
 */
package com.ixraren.tvsports.sony;

import com.ixraren.common.data.SharedPreferencesFactory;
import android.content.Context;
import android.content.SharedPreferences;


public class ExemptSPFactory extends SharedPreferencesFactory {
    public ExemptSPFactory(Context context) {
        super(context, "exempt_info");
    }

    /**
     * The Boolean parameter is unboxed by putBoolean, so passing null throws a
     * NullPointerException.
     */
    public void setShowExempt(Boolean showExempt){
        SharedPreferences preferences = getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("show_exempt", showExempt);
        editor.apply();
    }

    public boolean isShowExempt(){
        SharedPreferences preferences = getSharedPreferences();
        // The default is true, so a fresh install shows the agreement until setShowExempt(false)
        // is called.
        return preferences.getBoolean("show_exempt", true);
    }

    public void setLastUpdateTime(Long lastUpdateTime){
        SharedPreferences preferences = getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_update_time", lastUpdateTime);
        editor.apply();
    }

    public Long getLastUpdateTime(){
        SharedPreferences preferences = getSharedPreferences();
        // Returns 0 when no time has been stored yet.
        return preferences.getLong("last_update_time", 0L);
    }
}
