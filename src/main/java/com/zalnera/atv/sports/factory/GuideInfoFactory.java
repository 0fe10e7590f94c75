/*
 * Ties the shared preference base to the "pptv_atv_guide_info" file, adding no accessors.
 */
package com.zalnera.atv.sports.factory;

import android.content.Context;

public class GuideInfoFactory extends BasePreferenceFactory{

    public GuideInfoFactory(Context context) {
        super(context, "pptv_atv_guide_info");
    }

}
