package com.ixraren.tvsports.template.view;

import android.app.Activity;

/**
 * A channel's own quick sign-in, looked up as "fast_login_" + channel. startLogin returns false
 * when it did not take over, and the module's login page opens instead.
 */
public interface FastLoginTemplate extends BaseTemplate {
    boolean startLogin(Activity activity);
}
