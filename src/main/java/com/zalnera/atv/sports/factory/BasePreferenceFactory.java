/*
 * Base for helpers that each own one named, private SharedPreferences file; subclasses pass the
 * file name in, and all reads and writes go through getPreferences.
 */
package com.zalnera.atv.sports.factory;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferenceFactory {

    protected String preferencesName;
    protected Context appContext;

    protected SharedPreferences preferences;

    protected BasePreferenceFactory(Context context, String preferencesName) {
        this.preferencesName = preferencesName;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Opens the file on the first call and caches it, so later calls return the same instance.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = appContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
