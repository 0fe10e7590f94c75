/*
 * Reads cookies from the platform CookieManager for a URL and copies them onto outgoing requests,
 * or parses them into a name-to-value map. It also stores cookies back into that manager, either
 * from a raw string or from every Set-Cookie header of an HttpResponse. Every read and write first
 * calls CookieSyncManager.createInstance with the given context before CookieManager.getInstance
 * is used.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalnera.android.util.LogUtils;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Cookie utils
 *
 */
public class CookieUtils {

    /**
     * @return cookie string
     */
    public static String getCookie(Context context, String url, HttpGet httpGet) {
        CookieSyncManager.createInstance(context);
        final CookieManager cm = CookieManager.getInstance();
        final String cookie = cm.getCookie(url);
        LogUtils.debug("cookie present: " + !TextUtils.isEmpty(cookie));
        // The header is added only when cookies exist, so a request for a URL with no stored
        // cookies goes out with no Cookie header at all.
        if (!TextUtils.isEmpty(cookie)) {
            httpGet.addHeader("Cookie", cookie);
        }
        return cookie;
    }

    public static void setCookieInConnection(Context context, String url, URLConnection httpGet) {
        CookieSyncManager.createInstance(context);
        final CookieManager cm = CookieManager.getInstance();
        final String cookie = cm.getCookie(url);
        LogUtils.debug("cookie present: " + !TextUtils.isEmpty(cookie));
        if (!TextUtils.isEmpty(cookie)) {
            // setRequestProperty replaces any Cookie value already set on the connection rather
            // than adding a second one.
            httpGet.setRequestProperty("Cookie", cookie);
        }
    }

    public static String getCookieByKey(Context context, String url, String key) {
        String value = "";
        try {
            CookieSyncManager.createInstance(context);
            final CookieManager cm = CookieManager.getInstance();
            final String cookie = cm.getCookie(url);
            Map<String, String> cookieMap = convertCookieMap(cookie);
            // Returns null when the key is absent, because HashMap.get gives null, so the ""
            // default is kept only when an exception is thrown.
            value = cookieMap.get(key);
        } catch (Exception e) {
            LogUtils.error("get cookie fails: " + e.getMessage());
        }
        return value;
    }

    /**
     * "a=1; b=2" gives {a:1, b:2}. A pair with no "=" is dropped, a value keeps any later "=", and
     * a later duplicate name overwrites an earlier one. Null or empty input gives an empty map.
     */
    public static Map<String, String> convertCookieMap(String cookie) {
        Map<String, String> cookies = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cookie)) {
            String[] cs = cookie.split(";");
            for (int w = 0; w < cs.length; w++) {
                // The limit of 2 splits only on the first "=", so "t=a=b" gives name "t" and value
                // "a=b".
                String[] cook = cs[w].split("=", 2);
                if (cook.length == 2) {
                    cookies.put(cook[0].trim(), cook[1].trim());
                }
            }
        }
        return cookies;
    }

    /**
     * @return cookie string
     */
    public static String getCookie(Context context, String url) {
        CookieSyncManager.createInstance(context);
        final CookieManager cm = CookieManager.getInstance();
        final String cookie = cm.getCookie(url);
        LogUtils.debug("cookie present: " + !TextUtils.isEmpty(cookie));
        return cookie;
    }

    public static void setCookie(Context context, String url, HttpResponse response) {
        Header headers[] = response.getAllHeaders();
        for (Header header : headers) {
            // The name check ignores case, and each Set-Cookie header is stored separately, so a
            // response with three such headers makes three setCookie calls.
            if ("set-cookie".equalsIgnoreCase(header.getName())) {
                String cookie = header.getValue();
                setCookie(context, url, cookie);
            }
        }
    }

    public static void setCookie(Context context, String url, String cookie) {
        LogUtils.debug("cookie--gd url: " + url);
        // Null or empty cookie strings are ignored, and nothing is synced or stored.
        if (!TextUtils.isEmpty(cookie)) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            final CookieManager cm = CookieManager.getInstance();
            cm.setCookie(url, cookie);
        }
    }
}
