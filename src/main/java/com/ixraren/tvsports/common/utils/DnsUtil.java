/*
 * Rewrites several fixed domain names inside a URL to one replacement host, and this can be
 * switched on or off process-wide through a static flag.
 */
package com.ixraren.tvsports.common.utils;

/**
 * dns工具类, 用来转换域名
 */
public final class DnsUtil {
    private static boolean needChange = true;

    public static void setNeedChange(boolean needChange) {
        DnsUtil.needChange = needChange;
    }

    /**
     * 对url进行转换
     */
    public static String checkUrl(String url) {
        // Null and any URL containing demo1 come back untouched; otherwise every occurrence of
        // each listed domain is replaced, in order.
        if ((null != url && url.contains("demo1")) || null == url) {
            //demo不用转换
            return url;
        }
        if (needChange) {
            url = url.replace("ixraren.com", "media.example");
            url = url.replace("zalnera.com", "media.example");
            url = url.replace("zalnera.cn", "media.example");
            url = url.replace("synacast.com", "media.example");
        }
        return url;
    }
}
