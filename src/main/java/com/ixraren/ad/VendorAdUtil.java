/*
 * Holds VAST ad slot ids as strings. The controller compares ad ids with PREROLL and PAUSE to pick
 * the watch-time key, and uses START_AD for online open ads.
 */
package com.ixraren.ad;

public class VendorAdUtil {

    public static class Vast {
        public static String VAST_PREROLL_AD = "300001";
        public static String VAST_PAUSE_AD = "300003";
        public static String VAST_PLAY_LOGO_AD = "300104";
        public static String START_AD = "500011";//开机广告
        public static String FLOAT_AD = "500066";//浮层广告
        public static String EXIT_AD = "500067";//离场广告
        public static String SEARCH_AD = "500070";
        public static String VAST_MIDROLL_AD = "300008";
        public static String VAST_ENDROLL_AD = "300002";
    }
}
