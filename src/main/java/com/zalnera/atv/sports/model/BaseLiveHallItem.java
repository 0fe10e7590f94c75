/*
 * Shared constants and public fields for a live-hall list entry, with no behaviour of its own.
 * Thumbnail slots run from 0 to 4, content types are string codes with "-1" for none, section ids
 * are negative, and show modes are the strings "free" and "pay-first".
 */
package com.zalnera.atv.sports.model;

public class BaseLiveHallItem {

    public static final int THUMB_DEFAULT = 0;
    public static final int THUMB_RECOMMEND_0 = 1;
    public static final int THUMB_RECOMMEND_1 = 2;
    public static final int THUMB_RECOMMEND_2 = 3;
    public static final int THUMB_RECOMMEND_3 = 4;
    public static final String TYPE_GAME = "0";
    public static final String TYPE_SPORT = "1";
    public static final String TYPE_MUSIC = "2";
    public static final String TYPE_NONE = "-1";

    public static final int SECTION_LOOKBACK = -1;
    public static final int SECTION_LIVE = -2;
    public static final int SECTION_RECOMMEND = -3;
    public static final String SHOW_FREE = "free";
    public static final String SHOW_PAYFIRST = "pay-first";

    public String id;

    public int date;

    public int position;

    public boolean isAppointmented;

    public String listShowTimeStr;

}
