package com.zalnera.atv.sports.config;

import com.zalnera.atv.sports.common.SportsApplication;

/**
 * Client identity sent with the sports requests: platform, app version, channel and device id.
 * The version, channel and device id come from SportsApplication, which ISportsService.initSports
 * fills before the first request. The secrets are placeholders.
 */
public class AppKeys {
    public static final String PLATFORM = "atv";
    public static String platform = PLATFORM;

    /** App version name, sent as version_num. */
    public static String appId;
    public static String appIdAlt;
    public static String appVer;
    public static String appVersion;
    public static String APP_VERSION;

    /** Channel id of the build. */
    public static String channelId;
    public static String channel;
    public static String appChannelId;
    public static String CHANNEL;

    public static String deviceId;

    /** The ppi token; empty until one is issued. */
    public static String encodedKey = "";

    static {
        appId = SportsApplication.appKey;
        appIdAlt = appId;
        appVer = appId;
        appVersion = appId;
        APP_VERSION = appId;
        channelId = SportsApplication.isEpgInternalEnabled;
        channel = channelId;
        appChannelId = channelId;
        CHANNEL = channelId;
        deviceId = SportsApplication.deviceId;
    }

    public static String getActiveSecretKey() {
        return "YOUR_SPORTS_SECRET_KEY";
    }

    public static String getSignPassword() {
        return "YOUR_SIGN_PASSWORD";
    }

    public static String getClientSecret() {
        return "YOUR_CLIENT_SECRET";
    }
}
