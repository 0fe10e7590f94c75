package com.zalnera.atv.usercenter.util;

import android.content.Context;

/**
 * Older-version name of the user-centre preference store: the bind state of the account, and the
 * history ETag kept by DateUtils2.
 */
public class SPDataUtil {

    public static void putBindState(Context context, boolean bound) {
        context.getSharedPreferences("pptv_atv_usercenter_data", Context.MODE_PRIVATE).edit()
                .putBoolean("bind_state", bound).apply();
    }

    public static String getHETag(String username) {
        return DateUtils2.getHistoryETag(username);
    }
}
