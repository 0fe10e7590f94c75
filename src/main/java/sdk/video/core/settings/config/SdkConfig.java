package sdk.video.core.settings.config;

import android.content.Context;

import d.a.a.logging.LogPrinter;

/**
 * Settings of the video log SDK: its context, app key and secret and the ids of the user.
 */
public class SdkConfig {
    private static Context context;
    private static String appKey = "";
    private static String secret = "";
    private static String aid = "";
    private static String uid = "";

    /**
     * Told when the SDK's player is ready.
     */
    public interface InitCallback {
        void onInitialized(LogPrinter player);
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The context requests are built with.
     */
    public static Context getInstance() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setSecret(String appSecret) {
        secret = appSecret;
    }

    public static String getAid() {
        return aid;
    }

    public static void setAid(String userAid) {
        aid = userAid;
    }

    public static String getUserAid() {
        return aid;
    }

    public static String getUid() {
        return uid;
    }

    public static String getUserUid() {
        return uid;
    }

    public static void setUid(String userUid) {
        uid = userUid;
    }
}
