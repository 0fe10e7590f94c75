package com.ixraren.wallpaperplayer.util;

import java.util.Calendar;

/**
 * Day tests of a time (ms since 1970) against the local calendar day of now.
 */
public class DateUtils {

    /** Days between now's day and the time's day: 0 today, -1 yesterday, 1 tomorrow. */
    private static int dayOffset(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        Calendar probe = (Calendar) today.clone();
        for (int i = -1; i <= 1; i++) {
            probe.setTimeInMillis(today.getTimeInMillis());
            probe.add(Calendar.DAY_OF_YEAR, i);
            if (probe.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && probe.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR))
                return i;
        }
        return Integer.MIN_VALUE;
    }

    public static boolean isToday(long time) {
        return dayOffset(time) == 0;
    }

    public static boolean isYestoday(long time) {
        return dayOffset(time) == -1;
    }

    public static boolean isTomorrow(long time) {
        return dayOffset(time) == 1;
    }
}
