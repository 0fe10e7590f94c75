/*
 * Converts strings to numbers, booleans and dates, returning a default or null instead of throwing
 * when input is null, malformed or out of range. Each one-argument form delegates to its
 * two-argument form with a fixed default.
 */
package com.ixraren.tvsports.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil {
    public static int parseInt(String strValue) {
        // The one-argument forms use 0, or false for booleans, as the default.
        return parseInt(strValue, 0);
    }

    public static int parseInt(String strValue, int defaultValue) {
        // Any exception yields the default, so null, a blank string, a decimal such as 1.5 or an
        // overflowing 2147483648 all return defaultValue.
        try {
            return Integer.parseInt(strValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String strValue) {
        return parseLong(strValue, 0);
    }

    public static long parseLong(String strValue, long defaultValue) {
        try {
            return Long.parseLong(strValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String strValue) {
        return parseFloat(strValue, 0);
    }

    public static float parseFloat(String strValue, float defaultValue) {
        // Float and Double parsing trim surrounding whitespace and accept values such as 1e3 or
        // NaN, unlike the integer and long parsers.
        try {
            return Float.parseFloat(strValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String strValue) {
        return parseDouble(strValue, 0);
    }

    public static double parseDouble(String strValue, double defaultValue) {
        try {
            return Double.parseDouble(strValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String strValue) {
        return parseBoolean(strValue, false);
    }

    public static boolean parseBoolean(String strValue, boolean defaultValue) {
        try {
            // Only "true" or "false" in any letter case are accepted; every other
            // string yields the default.
            if ("true".equalsIgnoreCase(strValue)) {
                return true;
            }
            if ("false".equalsIgnoreCase(strValue)) {
                return false;
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Date parseDate(String dateStr, String formatStr){
        SimpleDateFormat formatter;
        // An invalid pattern logs a warning and returns null; a fresh formatter is built on every
        // call, so none is shared between callers.
        try{
            formatter = new SimpleDateFormat(formatStr);
        }catch(Exception e){
            TLog.w(ParseUtil.class.getName(), e.toString());
            return null;
        }

        Date dateTime;
        try{
            // SimpleDateFormat is lenient by default and parses from the start of the text, so
            // trailing characters are ignored; a null or unparsable string prints a message and
            // yields null.
            dateTime = formatter.parse(dateStr);
        }catch(Exception e){
            System.out.println("This method should work for all date/time strings you find in our data.");
            dateTime = null;
        }
        return dateTime;
    }

    public static String parseDateToString(Date date, String formatStr){
        SimpleDateFormat formatter;
        try{
            formatter = new SimpleDateFormat(formatStr);
        }catch(Exception e){
            TLog.w(ParseUtil.class.getName(), e.toString());
            return null;
        }

        String ret = null;
        try{
            // A null date makes format throw, which is swallowed, so null is returned.
            ret = formatter.format(date);
        }catch(Exception e){
        }
        return ret;
    }

    public static String parseDateString(String dateStrIn, String formatStr){
        String dateStrOut = "";
        // Round-trips the input through one pattern to normalise it: with HH:mm, 9:5 becomes
        // 09:05; unparsable input gives an empty string.
        Date date = parseDate(dateStrIn, formatStr);
        if(date!=null){
            dateStrOut = parseDateToString(date, formatStr);
        }
        return dateStrOut;
    }
}
