package com.zalnera.android.network;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP gets of the older ad SDK (ad and policy requests, monitor and statistics pings, the
 * config and clock downloads), as the newer SDK's ottplayer.ad.utils.HttpUtils posts: the answer is a
 * BaseLocalModel whose error code is the HTTP status, with the body text and the response headers;
 * a request that never got an answer gives no error code, no data and its exception type.
 * The callers' other flags (a boolean before/after the headers, the int and the last boolean of the
 * long form, the boolean of the short forms) show no meaning and are not acted on.
 */
public class HttpUtils {

    /**
     * query is appended to url when given; timeout (ms) bounds connect and read (0: none set);
     * useCookie sends the WebView cookie of url (needs context); headers, userAgent and cookie are
     * sent when given.
     */
    public static BaseLocalModel httpGet(Context context, String url, String query, int timeout, boolean useCookie,
                                         Map<String, String> headers, boolean flag, String userAgent, String cookie,
                                         int count, boolean more) {
        if (url == null) {
            return null;
        }
        if (query != null && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        BaseLocalModel model = new BaseLocalModel();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            } else if (useCookie && context != null) {
                CookieUtils.setCookieInConnection(context, url, conn);
            }
            int code = conn.getResponseCode();
            model.setErrorCode(code);
            model.setStatusCode(code);
            model.setMessage(conn.getResponseMessage());
            List<Header> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                if (field.getKey() == null) {
                    continue;
                }
                for (String value : field.getValue()) {
                    list.add(new BasicHeader(field.getKey(), value));
                }
            }
            model.setHeaders(list.toArray(new Header[0]));
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                model.setData(read(in));
            }
        } catch (SocketTimeoutException e) {
            LogUtils.error("httpGet timeout: " + url);
            model.setExpType(BaseLocalModel.SOC_TIMEOUT_EXP);
        } catch (IOException e) {
            LogUtils.error("httpGet failed: " + url + " " + e);
            model.setExpType(BaseLocalModel.IO_EXP);
        } catch (Exception e) {
            LogUtils.error("httpGet failed: " + url + " " + e);
            model.setExpType(BaseLocalModel.EXP);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return model;
    }

    public static BaseLocalModel httpGet(String url, String query, int timeout, boolean flag) {
        return httpGet(null, url, query, timeout, false, null, false, null, null, 0, false);
    }

    public static BaseLocalModel httpGet(String url, String query, Map<String, String> headers) {
        return httpGet(null, url, query, 0, false, headers, false, null, null, 0, false);
    }

    /** Ad monitor and statistics pings: the url as it is, with the cookie of url. */
    public static BaseLocalModel httpGetForAD(Context context, String url, boolean flag) {
        return httpGet(context, url, null, 0, true, null, false, null, null, 0, false);
    }

    /** The bundle's string values as key=value pairs joined by "&", URL-encoded. */
    public static String generateQuery(Bundle data) {
        StringBuilder query = new StringBuilder();
        if (data == null) {
            return "";
        }
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value == null) {
                continue;
            }
            try {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
