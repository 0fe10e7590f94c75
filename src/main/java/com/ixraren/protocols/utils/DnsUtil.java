package com.ixraren.protocols.utils;

/**
 * Host rewriting of the protocols' service urls. The hosts in this build already name the
 * configured backend, so urls are returned as they are.
 */
public class DnsUtil {

    public static String checkUrl(String url) {
        return url;
    }

    public static String ChangeUrl_pptv(String url) {
        return url;
    }

    public static String ChangeUrl_ott_ppttv(String url) {
        return url;
    }

    public static String ChangeUrlIpStrategy(String url) {
        return url;
    }
}
