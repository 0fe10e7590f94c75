package com.ixraren.tvsports.common.utils;

import com.zalnera.atv.sports.common.utils.CdnUrlMapper;

/**
 * Image URLs of the sports screens, passed through the CDN host mapping before Glide loads them.
 */
public class ImageUrlUtil {

    public static String convertUrl(String url) {
        return CdnUrlMapper.replaceCdnHost(url);
    }

    public static String formatUrl(String url) {
        return convertUrl(url);
    }

    public static String format(String url) {
        return convertUrl(url);
    }

    public static String buildUrl(String url) {
        return convertUrl(url);
    }
}
