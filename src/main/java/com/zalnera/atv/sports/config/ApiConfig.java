package com.zalnera.atv.sports.config;

/**
 * The client identity under the names the older sports classes read; every value is the one
 * AppKeys holds.
 */
public class ApiConfig {
    public static String appId = AppKeys.appId;
    public static String appVer = AppKeys.appVer;
    public static String clientVersion = AppKeys.appId;
    public static String appPlt = AppKeys.platform;
    public static String clientPlatform = AppKeys.platform;
    public static String channel = AppKeys.channelId;
    public static String channelId = AppKeys.channelId;
    public static String clientId = AppKeys.channelId;
    public static String CHANNEL = AppKeys.CHANNEL;
    public static String ppi = AppKeys.encodedKey;
    public static String baseUrl = "https://api.passport.prod.example";

    public static String getAppId() {
        return appId;
    }
}
