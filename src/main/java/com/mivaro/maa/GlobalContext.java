package com.mivaro.maa;

import android.content.Context;

import com.mivaro.maa.log.MaaLogger;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

/**
 * Context of the request acceleration (MAA): the app context, the acceleration switches asked
 * for at start, the foreground state and the last valid connection type.
 */
public final class GlobalContext {

    private static final String TAG = "MAA";

    public static Context context;
    public static boolean isDebug;
    public static boolean isDnsFastest;
    public static boolean isHttpFastest;
    public static boolean isHttpsFastest;
    public static String maaKey;
    public static volatile boolean isForeground;
    public static String lastValidConnectType = "";
    public static String curValidConnectType = "";

    /** 加速https请求所用的连接工厂 */
    public static OkUrlFactory snMaaOkUrlFactory = new OkUrlFactory(new OkHttpClient());

    private GlobalContext() {
    }

    public static void setContext(Context appContext, boolean debug, boolean dnsFastest, boolean httpFastest,
                                  boolean httpsFastest, String key) {
        context = appContext;
        isDebug = debug;
        isDnsFastest = dnsFastest;
        isHttpFastest = httpFastest;
        isHttpsFastest = httpsFastest;
        maaKey = key;
        if (debug) {
            MaaLogger.i(TAG, "setContext dns:" + dnsFastest + " http:" + httpFastest + " https:" + httpsFastest);
        }
    }

    public static void Resume() {
        isForeground = true;
    }

    public static void Pause() {
        isForeground = false;
    }

    /**
     * A change of the connection type: the current one becomes the last valid one.
     */
    public static void networkChange(String connectType) {
        lastValidConnectType = curValidConnectType;
        curValidConnectType = connectType;
        if (isDebug) {
            MaaLogger.i(TAG, "networkChange " + lastValidConnectType + " -> " + curValidConnectType);
        }
    }
}
