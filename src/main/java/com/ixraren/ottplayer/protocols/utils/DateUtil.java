package com.ixraren.ottplayer.protocols.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing for the play service's times ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtil {

    public static SimpleDateFormat getFORMATOR() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    /**
     * The time in ms, or 0 when the text cannot be read.
     */
    public static long getDateLong(String source, SimpleDateFormat format) {
        if (source == null || format == null) {
            return 0;
        }
        try {
            return format.parse(source).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The date as "yyyy-MM-dd HH:mm:ss" (the watch records' times). */
    public static String getString(Date date) {
        return getFORMATOR().format(date);
    }

    /**
     * How far (ms) the programme running from beginTime to endTime has played by now: a carousel
     * play starts there (VideoUtil.getCarouseStartPos). Past the end it is the programme's length.
     */
    public static long getTimeDif(String beginTime, String endTime) {
        SimpleDateFormat format = getFORMATOR();
        long begin = getDateLong(beginTime, format);
        long end = getDateLong(endTime, format);
        return Math.min(System.currentTimeMillis(), end) - begin;
    }
}
