/*
 * Static settings for the push SDK: server host and ports, the preference key for the device id,
 * the SDK version, socket and HTTP timeouts, terminal gateway labels, and the manifest meta-data
 * key that holds an app's flag.
 */
package com.ixraren.launcher.pushsdk.contant;

import android.os.Build;

public class PushConfig {

    /**
     * Evaluated once when the class loads; AlarmMgr uses it to pick an exact alarm on KitKat and
     * later.
     */
    public static final boolean larger_or_equal_than_kitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static final String NET_KETSTORE = "ppmessager.keystore";
    /**
     * Unlike the other settings, host and port are not final, so they can be reassigned at
     * runtime.
     */
    public static String m_Host = "push.example";
    public static int m_Port = 19601;

    /*
     * 变量存放位置
     */
    public static final String PREFS_ANDROID_ID = "PUSH_ANDROID_ID";

    /*
     * 通讯相关
     */
    // SDK版本Code号
    public static final int sdk_android = 21;
    // SDK版本
    public static final String sdk_Version = "2.2.1";

    public static final String sdk_ServerIp = "push.example";
    public static final String sdk_TestServerIp = "172.16.205.242";
    public static final int sdk_TCPServerPort = 19701;
    public static final int sdk_SSLServerPort = 19601;
    public static final int sdk_OldServerPort = 19801;

    /**
     * 320 * 1000 = 320000 ms (320 s); AlarmMgr adds 1000 ms to this when scheduling the next
     * keep-alive.
     */
    public static final int SOCKET_HEART_BEAT_TIME = 320 * 1000;
    public static final int SOCKET_PING_TIME_OUT = 300 * 1000;

    public static final int HTTP_CONNECTION_TIME = 30 * 1000;
    // 终端信息
    public static final String sdk_PadGetWay = "pptv.android.pad";
    public static final String sdk_PhoneGetWay = "pptv.android.phone";

    public static final String APP_FLAG = "com.ixraren.push.APP_FLAG";
}
