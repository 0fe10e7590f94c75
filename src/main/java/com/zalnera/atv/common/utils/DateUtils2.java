/*
 * Converts between date strings, epoch milliseconds and hour or day differences, using
 * SimpleDateFormat and Calendar. Most methods catch parse or format errors and return a fallback
 * instead of throwing: "" from reformatDate, "0" from formatMillis, null from formatMillisOrNull,
 * 0L from parseTimeMillis, and -2147483647 from the difference methods. The shared
 * DATE_TIME_FORMAT serves hoursSince, daysBetween and daysSince, while the other methods build a
 * formatter on each call. addDaysToDate backs formatNow and formatDate(String), and the second
 * half of the class only forwards to the first.
 */
package com.zalnera.atv.common.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateUtils2 {
    /**
     * Fixed yyyy-MM-dd HH:mm:ss pattern shared by hoursSince, daysBetween and daysSince, so their
     * inputs must match it exactly.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds; the final L makes the last multiplication
     * long.
     */
    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Parses dateString with the sampleType pattern and prints it with the returnType pattern; for
     * example, "05/03" read with "dd/MM" and written with "MM-dd" gives "03-05".
     */
    public static String reformatDate(String dateString, String sampleType, String returnType) {
        String strDate = "";
        SimpleDateFormat formatter = null;
        SimpleDateFormat dateSampleF = null;
        // An invalid pattern makes the SimpleDateFormat constructor throw, which is logged and
        // turns into "".
        try {
            formatter = new SimpleDateFormat(returnType);
            dateSampleF = new SimpleDateFormat(sampleType);
        } catch (Exception e) {
            LogUtil.error(e.toString(), e.toString());
            return "";
        }
        try {
            Date dateSample = dateSampleF.parse(dateString);
            strDate = formatter.format(dateSample);
        } catch (ParseException e) {
            // parse error
            System.err.println("This method should work for all date/time strings you find in our data.");
        }

        return strDate;
    }

    /**
     * Formats epoch milliseconds with the given pattern and returns "0" if formatting throws.
     */
    public static String formatMillis(long millis, String returnType) {

        SimpleDateFormat formatter = null;
        formatter = new SimpleDateFormat(returnType);
        String dateString = "0";
        try {
            dateString = formatter.format(millis);
        } catch (Exception e) {
        }
        return dateString;
    }

    /**
     * Same as formatMillis, but a failure prints the stack trace and yields null.
     */
    public static String formatMillisOrNull(long millis, String format) {
        SimpleDateFormat formatter = null;
        formatter = new SimpleDateFormat(format);
        try {
            return formatter.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hours from the given time (yyyy-MM-dd HH:mm:ss) to now; the sentinel -2147483647 when the
     * time is empty or unparseable.
     */
    public static float hoursSince(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                return -0x7FFFFFFF;
            }
            long millis = DATE_TIME_FORMAT.parse(time).getTime();
            // Elapsed milliseconds divided by 3,600,000: a time 90 minutes ago gives 5,400,000 /
            // 3,600,000 = 1.5, and a future time gives a negative value.
            return (float) (System.currentTimeMillis() - millis) / (1000 * 60 * 60);
        } catch (Exception e) {
            LogUtil.error(DateUtils2.class.getSimpleName(), "hoursSince", e);
        }
        return -0x7FFFFFFF;
    }

    @SuppressLint("DefaultLocale")
    public static float daysBetween(String from, String to) {
        try {
            if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
                return -0x7FFFFFFF;
            }
            long fromMillis = DATE_TIME_FORMAT.parse(from).getTime();
            long toMillis = DATE_TIME_FORMAT.parse(to).getTime();
            // from minus to, divided by 86,400,000, so the result is positive when from is later;
            // a from 36 hours after to gives 1.5.
            return Float.valueOf((float) (fromMillis - toMillis) / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            LogUtil.error(DateUtils2.class.getSimpleName(), "getDiffDays", e);
        }
        return -0x7FFFFFFF;
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseTimeMillis(String date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date curDate = null;
        try {
            curDate = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        return curDate.getTime();
    }

    /**
     * tv_time is read as a day count, as in addDaysToDate, and the result is the date that many
     * days after now.
     */
    public static String formatNow(String tv_time) {
        return addDaysToDate(System.currentTimeMillis(), tv_time);
    }

    public static float daysSince(String fromDate) {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        Date date = cal.getTime();
        String toDate = DATE_TIME_FORMAT.format(date);
        // Now is passed as from, so past dates give positive days.
        float days = daysBetween(toDate, fromDate);
        return days;
    }

    @SuppressLint("SimpleDateFormat")
    public static String addDaysToDate(long fromTime, String toMonthDay) {
        int days = 0;
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(toMonthDay);
        String resultStr = m.replaceAll("").trim();
        days = Integer.parseInt(resultStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fromTime);
        // Calendar.add carries over month and year ends.
        calendar.add(Calendar.DATE, days);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String date = dateFormat.format(calendar.getTime());
        return date;
    }

    /** The date (yyyy年MM月dd日) the given number of days from now. */
    public static String formatDate(String days) {
        return addDaysToDate(System.currentTimeMillis(), days);
    }

    /**
     * Integer division truncates toward zero, so a 36-hour difference gives 1 and a -36-hour
     * difference gives -1.
     */
    public static int daysDiffMillis(long fromTime, long toTime) {
        return (int) ((fromTime - toTime) / 86400000L);
    }

    public static int getLastDayOfMonth() {
        Calendar cd = Calendar.getInstance();
        cd.set(Calendar.DATE, 1);// 设为当前月的第一天
        // roll changes the day without carrying into the month, so stepping back from day 1 wraps
        // to the last day of the same month; a 30-day month returns 30.
        cd.roll(Calendar.DATE, -1);// 减一天，变为当前月的最后一天
        return cd.get(Calendar.DATE);
    }

    // The screens call the same conversions under other names; these forward to the methods
    // above.

    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static long parseTime(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static long parse(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static long parseDate(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static long parseToMillis(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static long parseMillis(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static long toTimeMillis(String date, String format) {
        return parseTimeMillis(date, format);
    }

    public static String formatTime(long millis, String format) {
        return formatMillis(millis, format);
    }

    public static String formatDate(long millis, String format) {
        return formatMillis(millis, format);
    }

    public static String format(long millis, String format) {
        return formatMillis(millis, format);
    }

    public static String convertFormat(String date, String fromFormat, String toFormat) {
        return reformatDate(date, fromFormat, toFormat);
    }

    public static String convertDateFormat(String date, String fromFormat, String toFormat) {
        return reformatDate(date, fromFormat, toFormat);
    }

    public static String convert(String date, String fromFormat, String toFormat) {
        return reformatDate(date, fromFormat, toFormat);
    }

    public static String reformat(String date, String fromFormat, String toFormat) {
        return reformatDate(date, fromFormat, toFormat);
    }

    public static String formatDate(String date, String fromFormat, String toFormat) {
        return reformatDate(date, fromFormat, toFormat);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Compares yyyyMMdd strings in the default time zone, so the time of day is ignored.
     */
    public static boolean isSameDay(long time1, long time2) {
        return formatMillis(time1, "yyyyMMdd").equals(formatMillis(time2, "yyyyMMdd"));
    }
}
