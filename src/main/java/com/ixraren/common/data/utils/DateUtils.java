package com.ixraren.common.data.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text formatting and parsing with SimpleDateFormat patterns.
 */
public class DateUtils {

    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** the date of the text, or null when it does not match the pattern */
    public static Date stringToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** the text reformatted from one pattern to another; "" when it does not parse */
    public static String stringToString(String text, String fromPattern, String toPattern) {
        return dateToString(stringToDate(text, fromPattern), toPattern);
    }

    /** milliseconds since the epoch of the text, or 0 when it does not parse */
    public static long getTime(String text, String pattern) {
        Date date = stringToDate(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    /** a duration given in seconds as text; 0 when absent or not a number */
    public static long getSecond(String seconds) {
        if (seconds == null) {
            return 0;
        }
        try {
            return Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the date that many seconds from now */
    public static Date dateFromSecond(long seconds) {
        return new Date(System.currentTimeMillis() + seconds * 1000L);
    }

    /** the current time */
    public static Date getNow() {
        return new Date();
    }
}
