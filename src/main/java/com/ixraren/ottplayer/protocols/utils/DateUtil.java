package com.ixraren.ottplayer.protocols.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
}
