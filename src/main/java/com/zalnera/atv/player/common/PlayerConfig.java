package com.zalnera.atv.player.common;

public class PlayerConfig {

    public static String primaryValue = "";

    public static String secondaryValue = "";

    public static String tertiaryValue = "";

    /** Which of the four 4K player schemes the scheme row offers: all, as the scheme menu shows them. */
    public static boolean[] schemeEnabled = {true, true, true, true};

}
