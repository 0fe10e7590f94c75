/*
 * Sends asynchronous HTTP GET requests through OkHttp and passes the outcome, plus any cookies the
 * server sets, to a caller's HttpCallback. request() builds a client with the logging interceptor,
 * SslHelper's socket factory and verifier, and a cookie jar that only forwards cookies outward,
 * then sets the headers and enqueues the call. When no user agent is given, getUserAgent derives
 * one, falling back to an app-built string if that fails. The singleton itself holds no
 * per-request state.
 */
package com.mivaro.dpl.biz.storage.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.mivaro.dpl.api.DuoPuleManager;

import util.common.DeviceInfo2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient2 {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HttpClient2 instance = null;

    private HttpClient2() {

    }

    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }

    private String getUserAgent() {
        String userAgent;
        StringBuffer sb = new StringBuffer();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // getDefaultUserAgent exists only from API 17, hence the version check, and it
                    // may throw, which drops to the system property.
                    userAgent = WebSettings.getDefaultUserAgent(DuoPuleManager.getAppContext());
                } catch (Exception e) {
                    // fall back to the system user agent
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
            // A null http.agent property throws here, and the outer catch appends the app-built
            // agent instead.
            int length = userAgent.length();
            for (int i = 0; i < length; i++) {
                char c = userAgent.charAt(i);
                if (c > 31 && c < 127) {// 仅保留可打印ASCII字符，其余转义
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            sb.append(buildAppUserAgent());
        }

        return sb.toString();

    }

    /**
     * Yields "Android/<appVersion>/<brand><model>/<osVersion>", with brand and model joined
     * without a separator.
     */
    private String buildAppUserAgent() {
        String appVersion = DeviceInfo2.getAppVersion(DuoPuleManager.getAppContext());
        String model = DeviceInfo2.getModel();
        String osVersion = DeviceInfo2.getOsVersion();
        return "Android/" + appVersion + "/" + DeviceInfo2.getBrand() + model + "/" + osVersion;
    }

    /**
     * All three methods are called on OkHttp's threads, not on the thread that called request().
     */
    public interface HttpCallback {


        void onFailure(Call call, IOException e);

        void onResponse(Call call, Response response);

        void saveFromResponse(HttpUrl url, List<Cookie> cookies);
    }

    public void request(String url, String userAgent, String referer, String cookie, final HttpCallback callback) {
        // A new client, with its own connection pool and dispatcher, is built on every call, so
        // connections are not reused across request() calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .sslSocketFactory(SslHelper.createSslSocketFactory())
                .hostnameVerifier(SslHelper.createDefaultVerifier())
                .cookieJar(new CookieJar() {
                    // Server cookies are only handed to the callback, never stored, so they are
                    // not replayed on redirects or later calls.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        if (callback != null) {
                            callback.saveFromResponse(url, cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // An empty list means the jar adds nothing; the only cookie sent is the
                        // caller's raw Cookie header.
                        return new ArrayList<>();
                    }
                })
                .build();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        } else {
            builder.header("User-Agent", getUserAgent());
        }

        if (!TextUtils.isEmpty(referer)) {
            builder.header("Referer", referer);
        }

        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }

        Request request = builder.build();

        // enqueue returns at once, and the Response is not closed here, so the callback owns it.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });
    }

    public static class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.nanoTime();
            // Added through addInterceptor, it runs as an application interceptor, where
            // chain.connection() is null. Elapsed nanoseconds are divided by 1e6, so 2,500,000 ns
            // prints as 2.5ms.
            Log.d("testsssss", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            Log.d("LoggingInterceptor", String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            return response;
        }
    }
}
