package com.ixraren.tvsports.common.utils;

import com.ixraren.tvsports.model.GameDetailBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Match and live status from start and end times against the server-corrected clock (device time
 * plus CacheUtil's time pad): 11 not started, 12 live, 13 ended.
 */
public class MatchStatusUtil {
    public static final int NOT_STARTED = 11;
    public static final int LIVE = 12;
    public static final int ENDED = 13;

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static long now(long pad) {
        return System.currentTimeMillis() + pad;
    }

    private static int status(long start, long end, long now) {
        if (now < start) {
            return NOT_STARTED;
        }
        if (end > 0 && now <= end) { // an end of 0 (unknown, a date title's) is not live
            return LIVE;
        }
        return ENDED;
    }

    // ---- times in epoch milliseconds

    public static int getMatchStatus(long startTime, long endTime) {
        return status(startTime, endTime, now(CacheUtil.getTimePad()));
    }

    public static int computeMatchStatus(long startTime, long endTime) {
        return getMatchStatus(startTime, endTime);
    }

    public static int getLiveStatus(long startTime, long endTime) {
        return getMatchStatus(startTime, endTime);
    }

    public static int getMatchState(long startTime, long endTime) {
        return getMatchStatus(startTime, endTime);
    }

    public static int matchStatus(long startTime, long endTime) {
        return getMatchStatus(startTime, endTime);
    }

    // ---- times as text

    /** Status for start/end in the given pattern, with the given time pad. */
    public static int getStatus(String startTime, String endTime, String pattern, long timePad) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        long start = format.parse(startTime).getTime();
        long end = format.parse(endTime).getTime();
        return status(start, end, now(timePad));
    }

    /** Status for start/end as yyyy-MM-dd HH:mm:ss; ENDED when either can't be read. */
    public static int getMatchStatus(String startTime, String endTime) {
        try {
            return getStatus(startTime, endTime, TIME_PATTERN, CacheUtil.getTimePad());
        } catch (Exception e) {
            return ENDED;
        }
    }

    public static int getPlayState(String startTime, String endTime) {
        return getMatchStatus(startTime, endTime);
    }

    public static int getLiveTimeState(String startTime, String endTime) {
        return getMatchStatus(startTime, endTime);
    }

    // ---- a match's lives: from the first live's start to the last live's end

    /** The match status code as text ("11", "12", "13"), or null without lives. */
    public static String getMatchStatus(List<GameDetailBean.Live> lives) {
        if (lives == null || lives.isEmpty()) {
            return null;
        }
        return String.valueOf(getMatchStatus(lives.get(0).startTime, lives.get(lives.size() - 1).endTime));
    }

    public static String getLivesStatus(List<GameDetailBean.Live> lives) {
        return getMatchStatus(lives);
    }

    public static String getStatus(List<GameDetailBean.Live> lives) {
        return getMatchStatus(lives);
    }

    public static String getStatusText(List<GameDetailBean.Live> lives) {
        return getMatchStatus(lives);
    }

    // ---- codes and names

    /** The code in text, NOT_STARTED when it is missing or not a number. */
    public static int toStatusCode(String status) {
        try {
            return Integer.parseInt(status);
        } catch (Exception e) {
            return NOT_STARTED;
        }
    }

    /** Display name of a status code. */
    public static String toStatusName(int status) {
        switch (status) {
            case LIVE:
                return "live";
            case ENDED:
                return "ended";
            default:
                return "not started";
        }
    }

    public static String getStatusName(int status) {
        return toStatusName(status);
    }

    public static String toStatusText(int status) {
        return toStatusName(status);
    }

    /** The video type as reported; an absent one is empty. */
    public static String convertVideoType(String videoType) {
        return videoType == null ? "" : videoType;
    }
}
