package com.zalmevik.hitv.hicloud.util;

/**
 * String checks of the cloud SDK (HttpDownloader, Utils).
 */
public class SDKUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
