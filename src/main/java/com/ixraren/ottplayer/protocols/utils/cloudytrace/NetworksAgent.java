/*
 * Static factory for network access: opens java.net connections, returning null instead of
 * throwing when opening fails, builds OkHttp clients with fixed timeouts, and runs a blocking
 * OkHttp call that yields null on error. Clients built with cookie support share one host-keyed
 * cookie map, so cookies received through one such client are sent by all of them. A static flag
 * records whether cloud tracing is on.
 */
package com.ixraren.ottplayer.protocols.utils.cloudytrace;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworksAgent {

    /**
     * Maps host name to the cookie list from that host's latest response; access is synchronized
     * on the map itself because calls may run on several threads.
     */
    private static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    private static boolean cloud_trace = false;

    public static void enableCloudTrace(boolean isDebug) {
        cloud_trace = isDebug;
    }

    public static HttpURLConnection getConnection(URL url) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return httpURLConnection;
    }

    /**
     * Also returns null when the URL is not HTTPS, since the failed cast throws
     * ClassCastException, which the catch takes.
     */
    public static HttpsURLConnection getConnectionHttps(URL url) {
        HttpsURLConnection httpsURLConnection = null;
        try {
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return httpsURLConnection;
    }

    /**
     * 准备一个okhttpclient
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        return okHttpClient;
    }

    /**
     * 准备一个不走代理的okhttpclient
     */
    public static OkHttpClient getOkHttpClient2() {
        OkHttpClient client = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
        return client;
    }

    /**
     * Runs synchronously on the calling thread and returns null on any failure; a non-null
     * Response must be closed by the caller.
     */
    public static Response getResponse(OkHttpClient okHttpClient, Request request) {
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("PLAYER--", "[CloudyTraceUtil][getResponse][Exception:" + e.toString() + "]");
        }

        return response;
    }

    public static boolean isCloudTraceEnabled() {
        return cloud_trace;
    }

    public static URLConnection getConnection(URL url, Proxy proxy) {
        URLConnection urlConnection = null;
        try {
            urlConnection = url.openConnection(proxy);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return urlConnection;
    }

    public static OkHttpClient getOkHttpClient(boolean cookie) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (cookie) {
            // Each response's cookies replace the whole stored list for that host; requests
            // receive that list unchanged, or an empty list when the host has none.
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (cookieStore) {
                        cookieStore.put(url.host(), cookies);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies;
                    synchronized (cookieStore) {
                        cookies = cookieStore.get(url.host());
                    }
                    return cookies == null ? new ArrayList<Cookie>() : cookies;
                }
            });
        }
        OkHttpClient okHttpClient = builder
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        return okHttpClient;
    }

}
