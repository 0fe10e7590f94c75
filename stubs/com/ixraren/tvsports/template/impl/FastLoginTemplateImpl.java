// Stand-in for the quick sign-in of the device vendor of channel 230019 (the vendor's account SDK,
// not served by any registry). It never signs in: startLogin answers false, so LoginHelper opens
// the module's own login page.
package com.ixraren.tvsports.template.impl;

import android.app.Activity;

import com.ixraren.tvsports.template.view.FastLoginTemplate;

public class FastLoginTemplateImpl implements FastLoginTemplate {
    @Override
    public boolean startLogin(Activity activity) {
        return false;
    }
}
