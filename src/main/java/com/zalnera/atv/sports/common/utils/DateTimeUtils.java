/*
 * Formats epoch milliseconds into fixed display patterns and parses "yyyy-MM-dd HH:mm:ss" strings
 * back to milliseconds or to a yyyyMMdd integer. Every format method except formatDate builds a
 * fresh SimpleDateFormat in the device's default time zone. formatDate instead shares one instance
 * under the class lock.
 */
package com.zalnera.atv.sports.common.utils;

import android.text.TextUtils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Only formatDate uses this shared instance. SimpleDateFormat keeps mutable state, so that
     * method is synchronized to serialize access.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);


    public static String formatHourMinuteSecond(long timeMillis) {
        return formatWithPattern("HH:mm:ss", timeMillis);
    }

    public static String formatHourMinute(long timeMillis) {
        return formatWithPattern("HH:mm", timeMillis);
    }

    public static String formatMonthDayChinese(long timeMillis) {
        return formatWithPattern("MM月dd日", timeMillis);
    }

    public static String formatMonthDayHourMinute(long timeMillis) {
        return formatWithPattern("MM月dd日 HH:mm", timeMillis);
    }

    public static String formatMonthDayChineseShort(long timeMillis) {
        return formatWithPattern("MM月dd日", timeMillis);
    }

    public static String formatHourMinuteShort(long timeMillis) {
        return formatWithPattern("HH:mm", timeMillis);
    }

    public static String formatMonthDayHourMinuteTrimmed(long timeMillis) {
        String formated = formatWithPattern("MM-dd HH:mm", timeMillis);
        // Drops a leading zero from the month, so a month of 03 is shown as 3 while the day keeps
        // its zero.
        if ("0".endsWith(formated.substring(0, 1))) {
            formated = formated.substring(1);
        }
        return formated;
    }

    public static String formatDateTime(long timeMillis) {
        return formatWithPattern("yyyy-MM-dd HH:mm:ss", timeMillis);
    }

    /**
     * Any formatting exception is logged and returned as an empty string, so callers never see a
     * throw.
     */
    private static String formatWithPattern(String pattern, long timeMillis) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
            return "";
        }
    }

    /**
     * Returns 0 for null or empty input and -1 when parsing fails, so callers can tell missing
     * text from malformed text. Parsing uses the default time zone.
     */
    public static long parseDateTimeMillis(String dateString) {
        long timeMillis = -1;
        if (TextUtils.isEmpty(dateString)) {
            timeMillis = 0;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                timeMillis = sdf.parse(dateString).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return timeMillis;
    }

    /**
     * Reads the fixed positions 0-3, 5-6 and 8-9 (year, month, day) and joins them into a yyyyMMdd
     * integer. Null, empty or input shorter than 10 characters gives -1, and non-digits in those
     * positions make Integer.parseInt throw NumberFormatException.
     */
    public static int toDateKey(String dateString) {
        int timeMillis;
        if (TextUtils.isEmpty(dateString) || dateString.length() < 10) {
            timeMillis = -1;
        } else {
            String year = dateString.substring(0, 4);
            String month = dateString.substring(5, 7);
            if (month.length() == 1) {
                month = "0" + month;
            }
            String day = dateString.substring(8, 10);
            if (day.length() == 1) {
                day = "0" + day;
            }
            timeMillis = Integer.parseInt(year + month + day);
        }
        return timeMillis;
    }


    public static synchronized String formatDate(java.util.Date date) {
        return dateFormat.format(date);
    }


}
