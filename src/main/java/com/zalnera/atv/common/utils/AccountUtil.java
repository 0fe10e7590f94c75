package com.zalnera.atv.common.utils;

import android.text.TextUtils;

/**
 * The logged-in account as the user centre stores it (see UserUtils).
 */
public class AccountUtil {

    /**
     * User name of the logged-in user, "" when nobody is logged in.
     */
    public static String getUserName() {
        return UserUtils.getLoggedInUsername();
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserName());
    }
}
