/*
 * Converts between epoch milliseconds, formatted date strings and yyyyMMdd integers. Each call
 * builds its own SimpleDateFormat, so no formatter is shared between threads. All methods except
 * getServerTime work in the device's default time zone. The parsing methods report problems
 * through return values rather than exceptions: empty input gives 0, and a parse failure gives -1
 * or 0 depending on the method. getNextDay calls getServerTimeDate to turn the shifted day back
 * into its integer form.
 */
package com.ixraren.launcher.model.live;

import android.text.TextUtils;

import java.util.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {

    public static String getRecommendTimeShowText(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM•dd HH:mm", Locale.CHINA);
        Date d = new Date(date);
        return sdf.format(d);
    }

    public static String getMusicEndTimeShowText(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date d = new Date(date);
        return sdf.format(d);
    }

    public static String getTimeShowText(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date d = new Date(date);
        return sdf.format(d);
    }

    public static String getTimeInChineseShowText(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Date d = new Date(date);
        return sdf.format(d);
    }

    public static String getTimeHHMMSSShowText(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        Date d = new Date(date);
        return sdf.format(d);
    }

    public static String getServerTimeToken(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d = new Date(date);
        return sdf.format(d);
    }

    /**
     * Parses an HTTP-style date such as "EEE, dd MMM yyyy HH:mm:ss GMT". Returns 0 for null or
     * empty input and -1 when the text does not parse.
     */
    public static long getServerTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        long serverMils = -1;
        // Locale.US keeps the English day and month names parseable whatever the device language
        // is, and the GMT zone makes the result independent of the local zone.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date serverDate = sdf.parse(date);
            serverMils = serverDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return serverMils;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in local time. Returns 0 for null or empty input and -1 when
     * parsing fails.
     */
    public static long getMilliseconds(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return 0;
        }
        long timeMils = -1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA); // 获取要转成毫秒的时间格式
        try {
            Date date = simpleDateFormat.parse(timeStamp);
            timeMils = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMils;
    }

    // 2016-11-16 11:10:00
    public static int getDate(String timeStamp) {
        // Null gives -1. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException, and a non-digit piece throws NumberFormatException.
        if (null == timeStamp) {
            return -1;
        }

        // Reads the fixed positions 0-3, 5-6 and 8-9, so the separators can be any character but
        // month and day must already be two digits. "yyyy-MM-dd" becomes the int yyyyMMdd.
        String year = timeStamp.substring(0, 4);
        String month = timeStamp.substring(5, 7);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String day = timeStamp.substring(8, 10);
        if (day.length() == 1) {
            day = "0" + day;
        }
        return Integer.parseInt(year + month + day);
    }

    /**
     * Takes a yyyyMMdd int, adds one calendar day to its local midnight and returns the result as
     * yyyyMMdd. Returns 0 if the input does not parse.
     */
    public static int getNextDay(int date) {
        int nextDay = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            // date + "" turns the int into the digit string the formatter expects. Calendar then
            // rolls over month and year ends, so the last day of a month gives the first day of
            // the next.
            calendar.setTime(sdf.parse(date + ""));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            long nextDayMills = calendar.getTimeInMillis();
            nextDay = getServerTimeDate(nextDayMills);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nextDay;
    }

    /**
     * Does the same day arithmetic as getNextDay but returns local midnight of the following day
     * in milliseconds. Returns 0 if the input does not parse.
     */
    public static long getNextDayMills(int date) {
        long nextDay = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date + ""));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            nextDay = calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nextDay;
    }

    /**
     * Truncates an instant to local midnight by formatting it as yyyyMMdd and parsing that string
     * back, which yields 00:00:00 of that day. Returns 0 if either step fails.
     */
    public static long getCurentDayMills(long date) {
        long curDayMills = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date d = new Date(date);
        String result = sdf.format(d);
        int curDay = 0;
        try {
            curDay = Integer.parseInt(result);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        if (curDay > 0) {
            try {
                curDayMills = sdf.parse(curDay + "").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return curDayMills;
    }

    /**
     * Returns the local calendar day of an instant as an int yyyyMMdd, or 0 if the formatted text
     * is not a number.
     */
    public static int getServerTimeDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date d = new Date(date);
        String result = sdf.format(d);
        int res = 0;
        try {
            res = Integer.parseInt(result);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        return res;
    }

    /**
     * hh is the 12-hour clock and no AM/PM marker is printed, so a morning and an afternoon time
     * with the same hour look the same.
     */
    public static String getTimeOnly(long mills) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.CHINA);
        Date d = new Date(mills);
        return sdf.format(d);
    }
}
