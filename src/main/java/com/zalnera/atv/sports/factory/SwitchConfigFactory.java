/*
 * Ties the shared preference base to the "pptv_switch_config" file, adding no accessors.
 */
package com.zalnera.atv.sports.factory;

import android.content.Context;

public class SwitchConfigFactory extends BasePreferenceFactory{

    public SwitchConfigFactory(Context context) {
        super(context, "pptv_switch_config");
    }


}
