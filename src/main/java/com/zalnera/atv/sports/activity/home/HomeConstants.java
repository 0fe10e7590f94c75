package com.zalnera.atv.sports.activity.home;

/**
 * Constants shared by the home activity and its page fragments.
 */
public class HomeConstants {
    /** Focus request without a direction: the item itself takes focus. */
    public static final int DEFAULT_FOCUS = 0;
}
