/*
 * Wraps the "homedata" shared preferences file. It stores and reads a last-update-time string and
 * reads a stream-checked flag.
 */
package com.zalnera.atv.sports.activity.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.atv.sports.factory.BasePreferenceFactory;

public class HomeDataSPFactory extends BasePreferenceFactory {

    public HomeDataSPFactory(Context context) {
        super(context, "homedata");
    }

    public void saveLastUpdateTime(String lastUpdateTime) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("homedata_last_update_time", lastUpdateTime);
        // apply() writes to disk in the background; the new value is readable from the preferences
        // straight away.
        editor.apply();
    }

    public boolean isStreamChecked() {
        // Defaults to false, and nothing in this class writes the flag.
        return getPreferences().getBoolean("stream_checked", false);
    }


    public String getLastUpdateTime() {
        // Returns an empty string if no time was ever saved.
        return getPreferences().getString("homedata_last_update_time", "");
    }
}
