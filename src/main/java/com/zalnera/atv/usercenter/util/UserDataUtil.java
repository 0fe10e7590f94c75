package com.zalnera.atv.usercenter.util;

/**
 * Per-user values; the same entry DateUtils2.saveUserValue writes.
 */
public class UserDataUtil {

    public static void putUserValue(String username, String value) {
        DateUtils2.saveUserValue(username, value);
    }
}
