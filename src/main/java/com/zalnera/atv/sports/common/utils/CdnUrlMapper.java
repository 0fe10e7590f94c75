/*
 * Rewrites known media hosts in a URL to a single proxy host. The URL is returned unchanged when
 * it is null, contains "demo1", or the rewrite flag is off.
 */
package com.zalnera.atv.sports.common.utils;

public final class CdnUrlMapper {
    private static boolean cdnRewriteEnabled = true;

    public static String replaceCdnHost(String url) {
        if (url == null) {
            return url;
        }
        if (url.contains("demo1")) {
            return url;
        }
        if (!cdnRewriteEnabled) {
            return url;
        }
        // Each replace covers the whole string, so every occurrence of each listed host becomes
        // cdn-proxy.example; URLs with none of them come back unchanged.
        return url.replace("portal-one.example", "cdn-proxy.example")
                .replace("portal-two.example", "cdn-proxy.example")
                .replace("portal-three.example", "cdn-proxy.example")
                .replace("media-four.example", "cdn-proxy.example");
    }
}
