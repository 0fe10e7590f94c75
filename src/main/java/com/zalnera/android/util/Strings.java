package com.zalnera.android.util;

/**
 * String checks of the ad library's utilities.
 */
public class Strings {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
