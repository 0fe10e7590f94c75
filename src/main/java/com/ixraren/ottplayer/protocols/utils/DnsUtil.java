package com.ixraren.ottplayer.protocols.utils;

/**
 * Host rewriting of the player sdk's service urls. The hosts in this build already name the
 * configured backend, so urls are returned as they are.
 */
public class DnsUtil {

    public static String ChangeUrl_pptv(String url) {
        return url;
    }

    public static String ChangeUrl_synacast(String url) {
        return url;
    }

    public static String ChangeUrl_zalnera_cn(String url) {
        return url;
    }
}
