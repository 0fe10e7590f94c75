/*
 * Pulls named values out of whatever carrier a template receives. If the first varargs element is
 * an Intent, its extras are read; if it is a Uri, its query parameters are read and parsed. An
 * empty array, or any other first element, yields the caller's default. The parse helpers turn
 * missing or unparseable query text into the supplied default.
 */
package com.zalnera.atv.sports.template;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads extras from an {@link Intent} or query parameters from a {@link Uri} passed as the first data argument.
 */
public class ExtraReader {

    /**
     * Returns "" only when data is empty or its first element is neither Intent nor Uri. A missing
     * extra or query parameter gives null, except that "from_internal" becomes "0" when it is null
     * or empty.
     */
    public static String getString(String key, Object... data) {
        String value = "";
        if (data != null && data.length >= 1) {
            if (data[0] instanceof Intent) {
                Intent intent = (Intent) data[0];
                value = intent.getStringExtra(key);
                if (TextUtils.equals(key, "from_internal") && TextUtils.isEmpty(value)) {
                    value = "0";
                }
            } else if (data[0] instanceof Uri) {
                Uri uri = (Uri) data[0];
                value = uri.getQueryParameter(key);
                if (TextUtils.equals(key, "from_internal") && TextUtils.isEmpty(value)) {
                    value = "0";
                }
            }
        }
        return value;
    }

    public static int getInt(final String key, final int defaultValue, Object... data) {
        int value = defaultValue;
        if (data != null && data.length >= 1) {
            if (data[0] instanceof Intent) {
                Intent intent = (Intent) data[0];
                // A ClassCastException from the lookup leaves defaultValue in place.
                try {
                    value = intent.getIntExtra(key, defaultValue);
                } catch (ClassCastException ignored) {
                }
            } else if (data[0] instanceof Uri) {
                String v = ((Uri) data[0]).getQueryParameter(key);
                value = parseIntOr(v, defaultValue);
            }
        }
        return value;
    }

    public static long getLong(final String key, final long defaultValue, Object... data) {
        long value = defaultValue;
        if (data != null && data.length >= 1) {
            if (data[0] instanceof Intent) {
                Intent intent = (Intent) data[0];
                value = intent.getLongExtra(key, defaultValue);
            } else if (data[0] instanceof Uri) {
                String v = ((Uri) data[0]).getQueryParameter(key);
                value = parseLongOr(v, defaultValue);
            }
        }
        return value;
    }

    /**
     * parseLong rejects null as well as non-numeric text, so a missing parameter also falls back:
     * "42" gives 42, while "4x" or null gives value.
     */
    public static long parseLongOr(String s, long value) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
        }
        return value;
    }

    public static int parseIntOr(String s, int value) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException ignored) {
        }
        return value;
    }
}
