/*
 * Static helpers that parse, format and compare dates for display, mostly with the yyyy-MM-dd and
 * yyyy-MM-dd HH:mm:ss patterns. Several helpers build "now" from the device clock plus
 * CacheUtil.getTimePad(). The relative-day labels reduce both instants to day strings with format2
 * and compare them through daysBetween. Parse failures are logged or printed and turned into null,
 * an empty string or 0 instead of being thrown, so callers must test for those values. Some
 * helpers use a GMT+08:00 Calendar, while SimpleDateFormat and isSameDay work in the default time
 * zone.
 */
package com.zalnera.atv.sports.common.utils;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    /**
     * Chinese weekday characters indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday
     * and index 6 is Saturday.
     */
    private static final String[] weekDayNames = {
            "日",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六",
    };

    private DateUtils2() {}

    /**
     * Builds a new SimpleDateFormat on each call, in the default locale and zone; an invalid
     * pattern throws from the constructor, which is logged and turned into a null result.
     */
    public static String format2(Date date, String pattern) {
        DateFormat dateFormat;

        try {
            dateFormat = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            LogUtils2.logErrorTagged(DateUtils2.class.getName(),
                e.toString());
            return null;
        }

        return dateFormat.format(date);
    }

    /**
     * Compares calendar days rather than elapsed time: both instants become yyyy-MM-dd strings,
     * and daysBetween gives target minus padded today, so -1, 0 and 1 map to the yesterday, today
     * and tomorrow labels. Any other gap falls back to a month-day label; a target two days ahead
     * gives 2 and is formatted with the "M 月 d 日" pattern.
     */
    public static String formatRelativeDay(long ms) {
        String now = format2(new Date(System.currentTimeMillis() + CacheUtil.getTimePad()), "yyyy-MM-dd");
        Date date = new Date(ms);
        String targetDate = format2(date, "yyyy-MM-dd");

        long days = daysBetween(targetDate, now);

        if (days == -1) {
            return "昨天";
        } else if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else {
            return format2(date, "M 月 d 日");
        }
    }

    /**
     * Returns null for empty input, a bad pattern or text the pattern cannot parse; the
     * ParseException is logged, not rethrown.
     */
    public static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat dateFormat;

        try {
            dateFormat = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            LogUtils2.logErrorTagged(DateUtils2.class.getName(), e.toString());
            return null;
        }
        Date parse = null;
        try {
            parse = dateFormat.parse(date);
        } catch (ParseException e) {
            LogUtils2.logErrorTagged(DateUtils2.class.getName(), e.toString());
        }
        return parse;

    }

    /**
     * Treats the input as epoch milliseconds in text form, read through ParseUtil2.parseLong, and
     * renders that instant as yyyy-MM-dd HH:mm:ss in the default zone.
     */
    public static String formatDateTimeString(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long time = ParseUtil2.parseLong(dateTime);
        return formatter.format(new Date(time));
    }

    /**
     * Returns null for empty input or an invalid pattern, but an empty string when the text does
     * not match currentFormat, so callers can tell the two cases apart.
     */
    public static String reformat(String dateTime,
                                  String currentFormat,
                                  String desiredFormat) {
        if (TextUtils.isEmpty(dateTime)) {
            return null;
        }

        DateFormat df1;
        DateFormat df2;

        try {
            df1 = new SimpleDateFormat(desiredFormat);
            df2 = new SimpleDateFormat(currentFormat);
        } catch (Exception e) {
            LogUtils2.logErrorTagged(DateUtils2.class.getName(),
                e.toString());
            return null;
        }

        String s;
        try {
            // df2 holds currentFormat and df1 holds desiredFormat, so the text is parsed with the
            // current pattern and printed with the desired one.
            s = df1.format(df2.parse(dateTime));
        } catch (ParseException e) {
            System.err.println("This method should work for all date/time strings you find in our data.");
            s = "";
        }

        return s;
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Treats the padded clock as today and compares year, month and day through isSameDay in the
     * default zone.
     */
    public static boolean isToday(long millis) {
        return DateUtils2.isSameDay(millis, System.currentTimeMillis() + CacheUtil.getTimePad());
    }

    /**
     * Parses with Locale.CHINA in the default zone; empty or unparseable input yields 0 instead of
     * an exception.
     */
    public static long parseToMillis(String datetime, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        Date time;
        try {
            if (TextUtils.isEmpty(datetime))
                return 0;
            time = df.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return time.getTime();
    }

    /**
     * The Calendar round trip yields the same instant as srcDate.getTime(). The result is the
     * today label when that instant falls on the padded current day, otherwise month plus
     * two-digit day.
     */
    public static String formatDayLabel(Date srcDate) {
        Calendar CALENDAR;
        CALENDAR = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        CALENDAR.setTime(srcDate);
        long dateDay = CALENDAR.getTimeInMillis();

        return isToday(dateDay)
                ? "今天"
                : format2(srcDate, "M月dd日");
    }

    public static boolean isToday(Date date) {
        return DateUtils2.isToday(date.getTime());
    }

    /**
     * Adds i calendar days in GMT+08:00 to the padded current instant and keeps its time of day; a
     * negative i moves backward.
     */
    public static Date dateAfterDays(int i) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTime(new Date(System.currentTimeMillis() + CacheUtil.getTimePad()));
        calendar.add(Calendar.DATE, i);

        return calendar.getTime();
    }

    public static String formatHourMinute(long millis) {
        return format2(new Date(millis), "HH:mm");
    }

    /**
     * Returns date1 minus date2 in whole days, with both parsed as yyyy-MM-dd midnights in the
     * default zone; adjacent days give 86,400,000 / 86,400,000 = 1. Null, empty or unparseable
     * input leaves the result at 0, the same value as equal dates.
     */
    public static long daysBetween(String date1, String date2) {
        long daysBetween = 0;

        if (date1 != null && !date1.equals("") && date2 != null && !date2.equals("")) {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date date;
            java.util.Date mydate = null;
            try {
                date = myFormatter.parse(date1);
                mydate = myFormatter.parse(date2);

                daysBetween = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return daysBetween;

    }

    /**
     * The regex argument is the date text itself: it is parsed with the src pattern and printed
     * with the dest pattern, both in Locale.CHINA, and a parse failure gives an empty string.
     */
    public static String convertDateFormat(String regex, String src, String dest) {
        SimpleDateFormat format = new SimpleDateFormat(src, Locale.CHINA);
        Date date;
        try {
            date = format.parse(regex);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        if (date == null) return "";
        SimpleDateFormat format2 = new SimpleDateFormat(dest, Locale.CHINA);
        return format2.format(date);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and prints the result with the same pattern. Because
     * SimpleDateFormat is lenient by default, out-of-range fields are normalised, so hour 25 rolls
     * over to 01 of the next day. Empty or unparseable input gives an empty string.
     */
    public static String normalizeDateTime(String datetime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        Date time;
        try {
            if (TextUtils.isEmpty(datetime))
                return "";
            time = df.parse(datetime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        long startTime = endOfDay(time);
        long endOfDay = time.getTime();

        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        return df.format(cal.getTime());
    }

    /**
     * Device clock plus CacheUtil.getTimePad(); datesInRange builds its days from this value.
     */
    public static long currentTimeMillis() {
        long localTimePad = CacheUtil.getTimePad();
        return System.currentTimeMillis() + localTimePad;
    }

    /**
     * Takes CacheUtil.getServerTime() directly rather than the padded clock. It truncates that
     * time to local midnight by formatting and re-parsing yyyy-MM-dd, then adds one day minus 1 ms
     * to reach 23:59:59.999 of that day. A parse failure returns 0.
     */
    public static long endOfToday() {
        long time;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            long now = CacheUtil.getServerTime();
            Long aLong = new Long(now);
            Date todayDate = new Date(aLong);
            time = df.parse(df.format(todayDate)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return time + 24 * 60 * 60 * 1000 - 1;
    }

    /**
     * Returns one Date per calendar day from firstDaysAfter through lastDaysAfter inclusive, each
     * carrying the current time of day. For the arguments (0, 2) the list is today, tomorrow and
     * the day after; if firstDaysAfter exceeds lastDaysAfter the list is empty.
     */
    public static ArrayList<Date> datesInRange(int firstDaysAfter, int lastDaysAfter) {
        ArrayList<Date> resultList = new ArrayList<>();

        Calendar firstDay = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        firstDay.setTime(new Date(currentTimeMillis()));
        firstDay.add(Calendar.DATE, firstDaysAfter);

        Calendar lastDay = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        lastDay.setTime(new Date(currentTimeMillis()));
        lastDay.add(Calendar.DATE, lastDaysAfter);

        // oneDay is the same Calendar object as firstDay, so the loop advances firstDay itself.
        Calendar oneDay = firstDay;
        while (!oneDay.after(lastDay)) {
            resultList.add(oneDay.getTime());
            oneDay.add(Calendar.DATE, 1);
        }

        return resultList;
    }

    /**
     * Same truncate-and-add step as endOfToday, applied to an arbitrary date: local midnight plus
     * 86,399,999 ms, or 0 if the re-parse fails.
     */
    public static long endOfDay(Date date) {
        long time;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            time = df.parse(df.format(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return time + 24 * 60 * 60 * 1000 - 1;
    }

    /**
     * Adds five minutes to the parsed time unless that would pass the end of its day, in which
     * case it returns the day's last second. At 10:00:00 the gap to 23:59:59.999 exceeds 300,000
     * ms, so the result is 10:05:00; at 23:57:00 the gap is 179,999 ms, so the result is 23:59:59.
     */
    public static String formatScheduleTime(String datetime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        Date time;
        try {
            if (TextUtils.isEmpty(datetime))
                return "";
            time = df.parse(datetime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // startTime here holds the day's last millisecond, and endOfDay holds the parsed instant.
        long startTime = endOfDay(time);
        long endOfDay = time.getTime();
        if ((startTime - endOfDay) > 300_000l) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(time);
            cal.add(Calendar.MINUTE, 5);
            return df.format(cal.getTime());
        }else {
            return df.format(new Date(startTime));
        }
    }

    /**
     * Parses yyyyMMdd text; empty input or a parse failure leaves srcDate at now(), the unpadded
     * device time, which is then labelled like any other date.
     */
    public static String formatCompactDayLabel(String datetime) {
        Date srcDate = now();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
        try {
            if (!TextUtils.isEmpty(datetime))
                srcDate = df.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isToday(srcDate.getTime())
                ? "今天"
                : format2(srcDate, "M月dd日");
    }



    /**
     * Reads DAY_OF_WEEK in GMT+08:00 and returns 周 plus the matching character. A date that
     * isToday reports returns an empty string instead; null is returned only for a value outside
     * SUNDAY..SATURDAY.
     */
    public static String weekdayName(Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTime(date);
        int weekDay1 = calendar.get(Calendar.DAY_OF_WEEK);

        // 1 2 3 4 5 6 7 -> 日 一 二 三 四 五 六
        if (weekDay1 >= Calendar.SUNDAY && weekDay1 <= Calendar.SATURDAY) {
            return isToday(date)
                    ? ""
                    : "周" + weekDayNames[weekDay1 - 1];
        } else {
            return null;
        }
    }

    /**
     * Compares year, month and day of month of both instants using android.text.format.Time in the
     * default time zone, so the same pair of instants can compare differently on a device set to
     * another zone.
     */
    public static boolean isSameDay(long a, long b) {
        Time timeA = new Time();
        timeA.set(a);
        int thenYear = timeA.year;
        int thenMonth = timeA.month;
        int thenMonthDay = timeA.monthDay;

        Time timeB = new Time();
        timeB.set(b);
        return (thenYear == timeB.year)
                && (thenMonth == timeB.month)
                && (thenMonthDay == timeB.monthDay);
    }

    /**
     * Uses the same day test as formatRelativeDay: HH:mm for a target on the padded current day,
     * otherwise month, day and time with two-digit fields.
     */
    public static String formatTimeOrDate(long ms) {
        String now = format2(new Date(System.currentTimeMillis() + CacheUtil.getTimePad()), "yyyy-MM-dd");
        Date date = new Date(ms);
        String targetDate = format2(date, "yyyy-MM-dd");

        long days = daysBetween(targetDate, now);

        if (days == 0) {
            return format2(date, "HH:mm");
        } else {
            return format2(date, "MM月dd日 HH:mm");
        }
    }

}
