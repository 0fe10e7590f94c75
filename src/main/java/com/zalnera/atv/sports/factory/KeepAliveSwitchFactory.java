/*
 * Ties the shared preference base to the "keep_alive_switch" file, adding no accessors.
 */
package com.zalnera.atv.sports.factory;

import android.content.Context;

public class KeepAliveSwitchFactory extends BasePreferenceFactory{
    public KeepAliveSwitchFactory(Context context) {
        super(context, "keep_alive_switch");
    }
}
