/*
 * Lenient conversion of strings to numbers, booleans and dates. Each parse catches every exception
 * and returns a default (the given value, or 0, 0f, 0.0, false, or null for dates), so null or
 * malformed input never throws. The one-argument forms delegate to the two-argument ones.
 */
package com.ixraren.common.data.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultVal) {
        int val = defaultVal;
        try {
            // Integer.parseInt accepts no surrounding spaces or decimals, so " 12", "1.5" and
            // out-of-range "3000000000" all return the default.
            val = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return val;
    }

    public static long parseLong(String value) {
        return parseLong(value, 0);
    }

    public static long parseLong(String value, long defaultVal) {
        long val = defaultVal;
        try {
            val = Long.parseLong(value);
        } catch (Exception e) {
        }
        return val;
    }
    
    public static float parseFloat(String value) {
        return parseFloat(value, 0f);
    }

    public static float parseFloat(String value, float defaultVal) {
        float val = defaultVal;
        try {
            // Float.parseFloat trims whitespace, so " 1.5" parses; null makes it throw, which
            // returns the default.
            val = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return val;
    }
    
    public static double parseDouble(String value) {
        return parseDouble(value, 0.0);
    }

    public static double parseDouble(String value, double defaultVal) {
        double val = defaultVal;
        try {
            val = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return val;
    }
    
    public static boolean parseBoolean(String value) {
        return parseBoolean(value, false);
    }

    public static boolean parseBoolean(String value, boolean defaultVal) {
        boolean val = defaultVal;
        try {
            // Only true or false, in any case, are parsed; "yes" or "1" keep the default instead
            // of becoming false as Boolean.parseBoolean alone would.
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                val = Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
        }
        return val;
    }
    
    public static Date parseDate(String time, String dateFormat) {
        DateFormat formatter;
        try {
            // An invalid pattern makes SimpleDateFormat throw, which is logged and returns null.
            formatter = new SimpleDateFormat(dateFormat);
        } catch (Exception e) {
            LogUtils.w("", "" + e);
            return null;
        }

        Date d = null;

        // Lets try it -- does it work?
        try {
            // Parses with the default locale and a lenient formatter; a failure prints to stdout
            // and returns null.
            d = formatter.parse(time);
        } catch (Exception e) {
            System.out
                    .println("This method should work for all date/time strings you find in our data.");
            d = null; // set it to null so you know it failed.
        }

        return d;
    }
    
    public static String parseDateToString(Date time, String dateFormat) {

        String str = null;
        DateFormat defaultF;
        try {
             defaultF = new SimpleDateFormat(dateFormat);
        } catch (Exception e) {
            LogUtils.w("", "" + e);
            return null;
        }
    
        try {
             // A null date or a formatting failure leaves the result null.
             str = defaultF.format(time);
        } catch (Exception e) {        
        }
        return str;
    }
}
