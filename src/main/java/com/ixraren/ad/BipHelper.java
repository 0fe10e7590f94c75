package com.ixraren.ad;

/**
 * Statistics values the ad requests carry: user kind ("0" = not signed in) and name, the play's
 * vvid and category id. Nothing in this program sets them, so they keep these defaults.
 */
public class BipHelper {

    public static String s_userKind = "0";
    public static String s_userName = "";
    public static String s_vvid = "";
    public static String s_cataId = "";
}
