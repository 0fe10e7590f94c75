package com.zalnera.atv.common.utils;

import android.text.TextUtils;

/**
 * Lenient parsing of the numeric ids and titles the servers send as strings.
 */
public class ArgUtil {

    /**
     * The number, or 0 when the text is empty or no integer.
     */
    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /**
     * The number, or defaultValue when the text is empty or no integer.
     */
    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Integer.parseInt(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
