package com.zalnera.atv.common.utils;

/**
 * Rewrites image and api addresses onto the CDN hosts in use. No alternate CDN host is configured
 * in this build, so addresses are returned as they are.
 */
public class CdnUrlUtils {

    public static String replaceCdnHosts(String url) {
        return url;
    }
}
