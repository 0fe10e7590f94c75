/*
 * Connection and SDK settings for the push client: gateway host and ports, heartbeat and timeout
 * intervals, version strings, the manifest meta-data key that holds an app flag, and a keystore
 * file name. m_Host and m_Port are non-final statics, so they can be reassigned at run time,
 * unlike the other constants.
 */
package com.zalnera.androidxl.pushsdk.contant;

import android.os.Build;

/**
 * Abstract : 推送的常量
 */
public class PushConfig {
    public static String m_Host = "push-gateway.example";
    public static int m_Port = 19601;
    //检测socket长连接是否正常的时间间隔
    public static final int SOCKET_HEART_BEAT_TIME = 60 * 1000 * 5 + 20*1000;
    public static final int SOCKET_PING_TIME_OUT = 60 * 1000 * 5;
    public static final int HTTP_CONNECTION_TIME = 1000 * 30;

    public static final String sdk_ServerIp = "push-gateway.example";
    public static final String sdk_TestServerIp = "172.16.205.242";
    public static final int sdk_SSLServerPort = 19601;
    public static final int sdk_TCPServerPort = 19701;
    public static final int sdk_OldServerPort = 19801;

    public static final int sdk_android = 21;
    public static final String sdk_Version = "2.2.1";

    public static final String sdk_PhoneGetWay = "pptv.android.phone";

    public static final String sdk_PadGetWay = "pptv.android.pad";
    // sdk版本定义
    public static final boolean larger_or_equal_than_kitkat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);

    //androidID
    public static final String PREFS_ANDROID_ID = "PUSH_ANDROID_ID";
    public static final String APP_FLAG = "com.ixraren.push.APP_FLAG";
    /**
     * https 证书
     */
    public static final String NET_KETSTORE = "ppmessager.keystore";

}
