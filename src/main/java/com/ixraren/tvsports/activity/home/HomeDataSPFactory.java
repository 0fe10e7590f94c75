/*
 * Stores the home data's last update time and a stream-checked flag in the "homedata"
 * SharedPreferences file.
 */
package com.ixraren.tvsports.activity.home;

import com.ixraren.common.data.SharedPreferencesFactory;
import android.content.Context;
import android.content.SharedPreferences;


public class HomeDataSPFactory extends SharedPreferencesFactory {

    public HomeDataSPFactory(Context context) {
        super(context, "homedata");
    }

    public void saveLastUpdateTime(String lastUpdateTime) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("homedata_last_update_time", lastUpdateTime);
        // apply() writes to disk in the background, but the new value can be read back at once.
        editor.apply();
    }

    public String getLastUpdateTime() {
        SharedPreferences prefs = getSharedPreferences();
        // An empty string means no update time was ever saved, which HomePresenter treats as
        // having no cache.
        return prefs.getString("homedata_last_update_time","");
    }

    public void saveStreamChecked(boolean streamChecked) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("stream_checked", streamChecked);
        editor.apply();
    }

    public boolean isStreamChecked() {
        SharedPreferences prefs = getSharedPreferences();
        // Defaults to false when the flag was never saved.
        return prefs.getBoolean("stream_checked",false);
    }
}
