package com.zalnera.atv.usercenter.util;

import android.net.Uri;

/**
 * Content provider of the launcher's user centre ("small platform"), asked for a logged-in user
 * when this app has none.
 */
public class PPOSConstants {

    public static final String AUTHORITY = "com.ixraren.launcher.usercenter";

    public static final Uri CONTENT_URI_USERCENTER_INFO = Uri.parse("content://" + AUTHORITY + "/userinfo");
}
