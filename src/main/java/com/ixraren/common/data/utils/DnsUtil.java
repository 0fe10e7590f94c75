/*
 * Rewrites several fixed host names inside a URL to one mirror host, but only after
 * setNeedChange(true) has switched on the shared static flag.
 */
package com.ixraren.common.data.utils;

public final class DnsUtil {
    private static boolean needChange = false;

    public static String checkUrl(String url) {
        // Null URLs, and any URL passed while the flag is off, are returned unchanged.
        if (url != null && needChange) {
            url = url.replace("media-one.example", "mirror.partner.example")
                    .replace("media-two.example", "mirror.partner.example")
                    .replace("media-three.example", "mirror.partner.example")
                    .replace("cdn-one.example", "mirror.partner.example");
        }

        return url;
    }

    public static void setNeedChange(boolean needChange) {
        DnsUtil.needChange = needChange;
    }
}
