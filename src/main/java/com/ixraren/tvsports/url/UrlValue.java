package com.ixraren.tvsports.url;

import com.ixraren.common.data.utils.AtvUtils;

/**
 * Request parameters of the sports module. Channel, platform and version are the launcher's
 * (com.ixraren.common.data.url.UrlValue), so the sports requests carry the values the host set.
 */
public class UrlValue extends com.ixraren.common.data.url.UrlValue {
    public static final String sMacAddress = AtvUtils.getWifiMac();
    public static String sPpi;

    public static String getCmsToken() {
        return sCMS_TOKEN;
    }

    /** Sign key of the match-ticket requests: a placeholder, as the CMS token. */
    public static String getWatchingStampsKey() {
        return "YOUR_WATCHING_STAMPS_KEY";
    }
}
