/*
 * Process-wide static settings for ad requests. The manager's buildAdParam and requestMidStrategy
 * overwrite them on each call, storing an empty string when the channel or platform is missing.
 */
package com.zalnera.atv.ad;

public class AdConfig {

    public static String sdkVersion = "";
    public static String username = "";
    public static String userType = "";

    private static String appChannelId = "";

    private static String adPlatform = "";

    public static String getAppChannelId() {
        return appChannelId;
    }

    public static String getAdPlatform() {
        return adPlatform;
    }

    public static void setAppChannelId(String channelId) {
        appChannelId = channelId;
    }

    public static void setAdPlatform(String platform) {
        adPlatform = platform;
    }

}
