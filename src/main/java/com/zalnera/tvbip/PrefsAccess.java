/*
 * Opens a private SharedPreferences file under the name given by the subclass, fetching it on the
 * first getPrefs call and reusing that instance afterwards.
 */
package com.zalnera.tvbip;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsAccess {
    private String prefsName;
    private Context context;
    protected PrefsAccess(Context context, String name) {
        this.prefsName = name;
        this.context = context;
    }

    private SharedPreferences prefs;
    protected SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName
                    ,Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
