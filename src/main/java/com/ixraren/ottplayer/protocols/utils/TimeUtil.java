package com.ixraren.ottplayer.protocols.utils;

import java.util.Locale;

/**
 * Time helpers of the player sdk.
 */
public class TimeUtil {

    private static final long ONE_DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Seconds of a "HH:mm:ss" (or "mm:ss", or plain seconds) duration; 0 when it cannot be read.
     */
    public static int getSeconds(String duration) {
        if (duration == null || duration.trim().length() == 0) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + (int) Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * "HH:mm:ss" of a number of seconds.
     */
    public static String secToTime(long sec) {
        if (sec < 0) {
            sec = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, (sec % 3600) / 60, sec % 60);
    }

    /**
     * Whether the time (ms) lies more than one day in the past.
     */
    public static boolean longerThanOneDay(long timeMs) {
        return System.currentTimeMillis() - timeMs > ONE_DAY_MS;
    }
}
