/*
 * Holds the push server endpoints as string constants: one base path and four full URLs, each of
 * which adds an operation name to that same base path.
 */
package com.zalnera.androidxl.pushsdk.net;

public class NetConsts {

    public static final String baseUrl = "http://test.push.example:1080/back/inner/push/";

    public static final String LoginUrl = "http://test.push.example:1080/back/inner/push/Logon";

    public static final String LogoutUrl = "http://test.push.example:1080/back/inner/push/Logout";

    public static final String HeartConnectUrl = "http://test.push.example:1080/back/inner/push/Suspend";

    public static final String PushRequestUrl = "http://test.push.example:1080/back/inner/push/push2imeis";

}
