package com.zalnera.atv.common.utils;

import android.app.Activity;

/**
 * Told by the Application of every activity created; records it in the log.
 */
public class ActivityHelper {

    public static void onActivityCreated(Activity activity) {
        LogUtil.d("ActivityHelper", "onCreated " + activity.getClass().getName());
    }
}
