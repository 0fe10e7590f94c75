/*
 * Holds the sports module's request constants as static fields, with several alias names for each
 * value, plus a few getters over them. Version, channel, MAC and device id are copied from
 * UrlValue and AtvUtils once, when the class is first initialized.
 */
package com.ixraren.tvsports.config;

import android.os.Build;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.tvsports.url.UrlValue;

/**
 * Request parameters of the sports module: platform, version and channel are the host's
 * (UrlValue); keys are placeholders.
 */
public class ApiConstants {
    public static final String PLATFORM = "atv";
    public static final String platform = PLATFORM;
    public static final String APP_PLATFORM = PLATFORM;
    public static final String appPlatform = PLATFORM;
    // app platform sent with appid/appver (QrPayLayout login-pay QR; the sports senders name it appplt)
    public static final String appType = PLATFORM;

    /**
     * Read from UrlValue.sVersion once, at class initialization. If UrlValue sets sVersion at run
     * time, it must do so before any code touches ApiConstants, or the older value stays here.
     */
    public static final String APP_VERSION = UrlValue.sVersion;
    public static final String appVersion = APP_VERSION;
    public static final String VERSION = APP_VERSION;
    public static final String versionName = APP_VERSION;

    public static String CHANNEL = UrlValue.sChannel;
    /**
     * Each channel alias copies CHANNEL at class initialization. Assigning a new value to one of
     * these non-final fields later leaves the others unchanged.
     */
    public static String channel = CHANNEL;
    public static String channelId = CHANNEL;
    public static String CHANNEL_ID = CHANNEL;
    public static String APP_CHANNEL = CHANNEL;

    /** App name sent with the QR login / pay requests. */
    public static final String NAME = "pptv.atv.sports";
    public static final String MSGTYPE = "json";
    public static final String clientType = "tv";
    public static final String userType = "1";
    public static final String partnerId = "YOUR_PARTNER_ID";
    public static final String loginQrCodeSource = "atv_login";
    public static final String payQrCodeSource = "atv_pay";

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String BOSS_KEY = "YOUR_BOSS_KEY";
    public static final String SA_CONFIG = "YOUR_SA_CONFIG";

    /**
     * Calls AtvUtils.getWifiMac() once, at class initialization. UUID_STRING, getDeviceId and the
     * starting value of PPTV_UID all come from that first result.
     */
    public static final String UUID = AtvUtils.getWifiMac();
    public static final String UUID_STRING = UUID;
    public static final String DEVICE_MAC = UrlValue.sMacAddress;
    public static final String macAddress = UrlValue.sMacAddress;
    public static final String deviceModel = Build.MODEL;
    public static String PPTV_UID = UUID;

    public static final int PAGE_SIZE = 20;
    public static final String WHITE_LIST_FLAG = "1";
    public static final String PAY_BACKGROUND_PARAM = "detail_pay_bg";

    public static String getVersion() {
        return APP_VERSION;
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    /**
     * Unlike CHANNEL and its aliases, this reads UrlValue.sChannel on every call, so it sees a
     * channel set after class initialization.
     */
    public static String getAppChannel() {
        return UrlValue.sChannel;
    }

    public static String getDeviceId() {
        return UUID;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getSignKey() {
        return SIGN_KEY;
    }

    public static String getApiKey() {
        return APP_KEY;
    }

    public static String getWhiteListParam() {
        return "competition_white_list";
    }
}
