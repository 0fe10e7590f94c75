/*
 * Converts strings to numbers, booleans and dates without throwing, returning a caller default, or
 * zero, false or null, when parsing fails.
 */
package com.zalnera.atv.sports.common.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil2 {
    public static float parseFloat(String value) {
        return parseFloatOrDefault(value, 0);
    }

    /**
     * Float.parseFloat ignores surrounding whitespace and accepts forms such as "NaN" or "1.5f";
     * null or text that does not parse gives def.
     */
    public static float parseFloatOrDefault(String value, float def) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static long parseLong(String value) {
        return parseLongOrDefault(value, 0);
    }

    /**
     * Unlike floats, surrounding whitespace fails here, and values beyond the long range give def
     * instead of wrapping.
     */
    public static long parseLongOrDefault(String value, long def) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * Same rules as parseLongOrDefault, so "3000000000" exceeds the int range and gives def.
     */
    public static int parseIntOrDefault(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean parseBoolean(String value) {
        return parseBooleanOrDefault(value, false);
    }

    /**
     * Only "true" or "false", in any case, are accepted. Every other value, null included, gives
     * the default.
     */
    public static boolean parseBooleanOrDefault(String value, boolean def) {
        try {
            if ("true".equalsIgnoreCase(value)) {
                return true;
            }
            if ("false".equalsIgnoreCase(value)) {
                return false;
            }
            return def;
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Returns null when the pattern is null or invalid, or when time cannot be parsed. The format
     * is lenient and parses from the start of time, so trailing text is ignored and a month of 13
     * rolls into the next year.
     */
    public static Date parseDate(String time, String format) {
        DateFormat df;
        try {
            df = new SimpleDateFormat(format);
        } catch (Exception e) {
            LogUtils2.logWarnTagged(ParseUtil2.class.getName(), e.toString());
            return null;
        }

        try {
            return df.parse(time);
        } catch (Exception e) {
            System.out.println("This method should work for all date/time strings you find in our data.");
            return null;
        }
    }


}
