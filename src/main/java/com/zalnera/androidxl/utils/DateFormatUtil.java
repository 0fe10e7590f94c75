/*
 * Converts between epoch milliseconds, formatted date strings and yyyyMMdd integers, both for
 * display and for day arithmetic. Each method builds its own SimpleDateFormat per call rather than
 * sharing one, since SimpleDateFormat is not thread-safe. Every pattern except the GMT one in
 * getServerTime uses the device default time zone, so the same instant can fall on a different day
 * on another device. getNextDay feeds its result through getServerTimeDate, and getCurentDayMills
 * round-trips through the same yyyyMMdd pattern to drop the time of day.
 */
package com.zalnera.androidxl.utils;

import android.text.TextUtils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {

    /**
     * Formats the month and day joined by the escaped separator character, then 24-hour hours and
     * minutes; the year is left out.
     */
    public static String getRecommendTimeShowText(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM\u2022dd HH:mm", Locale.CHINA);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String getMusicEndTimeShowText(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String getTimeShowText(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date date = new Date(time);
        return format.format(date);
    }
    /**
     * Month and day are zero-padded and followed by the Chinese unit characters, with no year, so
     * month 3 day 7 gives 03月07日.
     */
    public static String getTimeInChineseShowText(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String getTimeHHMMSSShowText(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        Date date = new Date(time);
        return format.format(date);
    }

    public static String getServerTimeToken(long timemils) {
        SimpleDateFormat token = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(timemils);
        return token.format(date);
    }

    /**
     * Parses an HTTP-style date with English weekday and month abbreviations, read in GMT whatever
     * the device zone is. It returns 0 for null or empty input and -1 when the text does not match
     * the pattern.
     */
    public static long getServerTime(String severTimeStr) {
        if (TextUtils.isEmpty(severTimeStr)) {
            return 0;
        }
        long serverTime = -1;
        String GMT = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
        // Locale.US is needed for the English day and month abbreviations to parse; Locale.CHINA
        // would not match those names.
        SimpleDateFormat sdf = new SimpleDateFormat(GMT, Locale.US);
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        sdf.setTimeZone(timeZone);
        try {
            serverTime = sdf.parse(severTimeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return serverTime;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone to epoch milliseconds. It returns 0 for
     * null or empty input and -1 when parsing fails, so callers must keep these two sentinels
     * apart from real times.
     */
    public static long getMilliseconds(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        long time = -1;
        String GMT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(GMT, Locale.CHINA);

        try {
            time = sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Takes the year from characters 0-3, the month from 5-6 and the day from 8-9 of a yyyy-MM-dd
     * style string and joins them into a yyyyMMdd integer, skipping positions 4 and 7 unchecked. A
     * string shorter than 10 characters throws StringIndexOutOfBoundsException and non-digit
     * fields throw NumberFormatException; only null becomes -1.
     */
    public static int getDate(String fullTime) {
        if (fullTime == null) {
            return -1;
        }
        String yy = fullTime.substring(0, 4);
        String mm = fullTime.substring(5, 7);
        if (mm.length() == 1) {
            mm = "0" + mm;
        }
        String dd = fullTime.substring(8, 10);
        if (dd.length() == 1) {
            dd = "0" + dd;
        }
        return Integer.valueOf(yy + mm + dd);
    }

    /**
     * Takes a yyyyMMdd int, adds one calendar day to its local midnight and returns the resulting
     * yyyyMMdd. Returns 0 if todayDate does not parse.
     */
    public static int getNextDay(int todayDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        int nextDate = 0;
        long nextDayMills;
        try {
            Calendar calendar = Calendar.getInstance();
            // The int is turned back into text with + "" and parsed as local midnight.
            // Calendar.add rolls over month and year ends, so the last day of a month yields the
            // first day of the next.
            calendar.setTime(simpleDateFormat.parse(todayDate + ""));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            nextDayMills = calendar.getTimeInMillis();
            // getServerTimeDate formats in the same default zone used for the parse, so the day
            // number stays consistent.
            nextDate = DateFormatUtil.getServerTimeDate(nextDayMills);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nextDate;
    }


    /**
     * Follows the same steps as getNextDay but returns the following day's local midnight in
     * milliseconds, or 0 when todayDate does not parse as yyyyMMdd.
     */
    public static long getNextDayMills(int todayDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        long nextDayMills = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(todayDate + ""));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            nextDayMills = calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nextDayMills;
    }

    /**
     * Formats the instant's local calendar day as yyyyMMdd and parses it as an int. The
     * eight-digit value fits in an int, and 0 is returned only if that parse fails.
     */
    public static int getServerTimeDate(long timemils) {
        SimpleDateFormat token = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = new Date(timemils);
        String tokenDate = token.format(date);
        int intTokenDate = 0;
        try {
            intTokenDate = Integer.parseInt(tokenDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intTokenDate;
    }

    /**
     * Truncates an instant to its local midnight. It formats to yyyyMMdd, requires a positive int,
     * then parses the same text back with the same formatter, which drops the time of day. It
     * returns 0 if either step fails.
     */
    public static long getCurentDayMills(long timemils) {
        long currentDay = 0;
        SimpleDateFormat token = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date date = new Date(timemils);
        String tokenDate = token.format(date);
        int intTokenDate = 0;
        try {
            intTokenDate = Integer.parseInt(tokenDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (intTokenDate > 0) {
            try {
                currentDay = token.parse(intTokenDate +"").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return currentDay;
    }

    public static String getTimeOnly(long timemils) {
        // hh is the 12-hour clock field (01-12) and the pattern has no AM/PM field, so 13:05 and
        // 01:05 both format as 01:05.
        SimpleDateFormat token = new SimpleDateFormat("hh:mm", Locale.CHINA);
        Date date = new Date(timemils);
        return token.format(date);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Formats the date delayMills after now as year, month and day with Chinese unit characters; a
     * negative delay gives a past date.
     */
    public static String getCurrentDelayTime(long delayMills) {
        SimpleDateFormat token = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date = new Date(getCurrentTimeMillis() + delayMills);
        return token.format(date);
    }
}
