/*
 * Decides whether a Context is still usable for starting Glide loads: a non-Activity context
 * always counts as alive, an Activity only while it is neither finishing nor destroyed.
 */
package com.zalnera.atv.common.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class GlideContextUtil {
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        return isActivityAlive((Activity) context);
    }

    public static boolean isActivityAlive(Activity context) {
        if (context == null) {
            return false;
        }
        boolean isDestroyed = false;
        // Activity.isDestroyed exists only from API 17, so on older devices isFinishing alone
        // decides.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = context.isDestroyed();
        }
        return !isDestroyed && !context.isFinishing();
    }
}
