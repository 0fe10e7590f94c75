/*
 * Ties the shared preference base to the "pptv_first_launch" file, adding no accessors.
 */
package com.zalnera.atv.sports.factory;

import android.content.Context;

public class FirstLaunchFactory extends BasePreferenceFactory{

    public FirstLaunchFactory(Context context) {
        super(context, "pptv_first_launch");
    }

}
