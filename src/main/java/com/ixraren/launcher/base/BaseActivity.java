package com.ixraren.launcher.base;

import android.content.Context;

/**
 * Base activity of the launcher's screens (on the ActivityStack through BaseAutoFitActivity).
 */
public class BaseActivity extends BaseAutoFitActivity {

    public Context getActivityContext() {
        return this;
    }
}
