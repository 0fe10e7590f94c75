package com.mivaro.maa;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Global state of the request acceleration (MAA): switches, white lists and the acceleration
 * proxy. The acceleration proxy is negotiated by the acceleration service, which is not part of
 * this app, so no proxy address is ever set here: the switches stay off and both statuses stay
 * CLOSE, and every request goes out directly.
 */
public final class MAAGlobal {

    public enum maa_status {
        OPEN, CLOSE
    }

    /** HttpInformationEntry.maaFast: the request went through the acceleration */
    public static final int WHITE_FAST = 1;
    /** HttpInformationEntry.maaFast: the request was white-listed but not accelerated */
    public static final int WHITE_NFAST = 0;

    public static final int PROXY_PORT = 8123;

    public static volatile boolean isMAA_START_PROXY = false;
    public static volatile boolean isMAA_START_HTTPS = false;
    public static volatile maa_status MAA_STATUS = maa_status.CLOSE;
    public static volatile maa_status MAA_STATUS_HTTPS = maa_status.CLOSE;
    /** 只加速白名单内的地址 */
    public static volatile boolean isMAAFilter = false;
    public static volatile boolean isMAAFilterHttps = false;
    public static volatile boolean isWebViewFaster = false;
    public static final Set<String> whiteList = new HashSet<String>();
    public static final Set<String> whiteListHttps = new HashSet<String>();

    private static String proxyParameter;
    private static int proxyOrEncrypt;
    private static String proxy = "";

    private MAAGlobal() {
    }

    /**
     * Host of the acceleration proxy, "" while there is none.
     */
    public static String getProxy() {
        return TextUtils.isEmpty(proxy) ? "" : proxy;
    }

    /**
     * Key parameter the acceleration service is asked with.
     */
    public static void setProxyParameter(String parameter) {
        proxyParameter = parameter;
    }

    /**
     * 代理或者加密标志
     */
    public static void setProxyOrEncrypt(int encrypt) {
        proxyOrEncrypt = encrypt;
    }
}
