/*
 * Links the platform CookieManager with outgoing ad HTTP requests. Cookies stored for a URL go
 * into a Cookie header on either an Apache HttpGet or a URLConnection, and Set-Cookie headers from
 * an Apache response are written back to the store for later requests. parseCookies turns a cookie
 * string into a name-value map, which getCookieValue uses to look up one cookie.
 */
package com.zalnera.atv.ad.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Cookie相关工具类
 */
public class CookieUtil {

    /**
     * 与服务端同步cookie
     * @param url
     * @param httpGet
     */
    public static String syncCookieToRequest(Context context, String url, HttpGet httpGet) {
        // Before Lollipop, CookieSyncManager must be created before CookieManager is used; newer
        // versions need no such step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        String cookieString = CookieManager.getInstance().getCookie(url);
        // Only logs whether a cookie exists, never its value.
        LogUtils.d("AD_HTTP:", "cookie present:" + !TextUtils.isEmpty(cookieString));
        // A null or empty string adds no header, and the caller still gets that value back.
        if (!TextUtils.isEmpty(cookieString)) {
            httpGet.addHeader("Cookie", cookieString);
        }
        return cookieString;
    }

    /**
     * 存储服务器返回的cookie
     * @param url
     * @param cookie
     */
    public static void setCookie2(Context context, String url, String cookie){
        LogUtils.d("AD_HTTP:", "cookie present:" + !TextUtils.isEmpty(cookie));
        // Null or empty cookies are dropped before the cookie store is touched.
        if (TextUtils.isEmpty(cookie))
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
    }


    /**
     * 存储服务器返回的cookie
     * @param url
     * @param response
     */
    public static void saveResponseCookies(Context context, String url, HttpResponse response) {
        // Each Set-Cookie header, matched case-insensitively, is stored on its own, so a response
        // with two of them saves both.
        for (final Header header : response.getAllHeaders()) {
            if ("set-cookie".equalsIgnoreCase(header.getName())) {
                setCookie2(context, url, header.getValue());
            }
        }
    }

    /**
     * @description 与服务端同步cookie并添加到请求头中
     * @param url
     * @param connection
     */
    public static void applyCookie(Context context, String url, URLConnection connection){

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        // Same lookup as syncCookieToRequest, but the header goes onto a URLConnection and nothing
        // is returned.
        String cookieString = CookieManager.getInstance().getCookie(url);
        LogUtils.d("AD_HTTP:", "cookie present:" + !TextUtils.isEmpty(cookieString));
        if (!TextUtils.isEmpty(cookieString)) {
            connection.setRequestProperty("Cookie", cookieString);
        }
    }

    /**
     * 解析请求头中的cookie参数对
     * @param cookies cookie字符串
     * @return
     */
    public static Map<String, String> parseCookies(String cookies) {
        Map<String, String> map = new HashMap<>();
        // Null or empty input gives an empty map, never null.
        if (TextUtils.isEmpty(cookies)){
            return map;
        }

        // Example: "a=1; b=2" gives {a=1, b=2}. A pair without '=' is skipped. The value is
        // everything after the first '=', so it may itself contain '='.
        String[] values = cookies.split(";");
        for (int i = 0; i < values.length; i++) {
            String[] params = values[i].split("=", 2);
            if (params.length != 2)
                continue;
            // Names and values are trimmed, and a repeated name keeps its last value: "a=1; a=2"
            // gives {a=2}.
            map.put(params[0].trim(), params[1].trim());
        }

        return map;
    }

    public static String getCookieValue(Context context, String cookieUrl, String name){
        String value = "";
        try {
            // The start time only feeds the duration logged below.
            long startTime = System.currentTimeMillis();
            LogUtils.e("AD_HTTP:", "get cookie start: " + startTime);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
            String cookies = CookieManager.getInstance().getCookie(cookieUrl);
            Map<String, String> map = parseCookies(cookies);
            LogUtils.e("AD_HTTP:", "get cookie success with time: " +
                    (System.currentTimeMillis() - startTime) + ",tid:" + Thread.currentThread().getId() +
                    ",name:" + Thread.currentThread().getName());
            if (map != null) {
                // A name absent from the cookies makes map.get return null, so the result is null
                // rather than the empty string.
                value = map.get(name);
            }
        } catch (Exception e) {
            // Any exception while reading cookies yields the empty string.
            value = "";
            LogUtils.e("AD_HTTP:", "get cookie fails: " + e.getMessage());
        }
        return value;
    }
}
