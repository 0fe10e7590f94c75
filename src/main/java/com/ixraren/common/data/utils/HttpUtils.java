/*
 * Every call goes through request, which opens one HttpURLConnection, writes a body only for POST
 * and reads the whole answer into memory. httpGets reuses httpGet with the Bundle encoded as a
 * query string, and httpPost sends the same encoding as a form body. Nothing is retried or cached,
 * and each call blocks the calling thread until the answer or a timeout.
 */
package com.ixraren.common.data.utils;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain blocking http helpers of the data layer: GET with a query string or with Bundle params,
 * and a form POST of Bundle params. Each returns the body as UTF-8 for a 2xx answer, null for any
 * other status, an empty url or any exception (as adcache HttpUtil.httpGetforCache does).
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * 15 000 ms, applied separately to connecting and to each read, so a slowly trickling answer
     * can take longer than 15 s in total.
     */
    private static final int TIMEOUT = 15 * 1000;

    public static String httpGet(String url, String queryString) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!TextUtils.isEmpty(queryString)) {
            url += "?" + queryString;
        }
        return request(url, null);
    }

    public static String httpGets(String url, Bundle params) {
        // A null Bundle encodes to null, so the url is requested with no query string.
        return httpGet(url, encodeParams(params));
    }

    public static String httpPost(String url, Bundle params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String body = encodeParams(params);
        // A null Bundle still sends a POST, with an empty body, because request treats only a null
        // body as GET.
        return request(url, body == null ? "" : body);
    }

    private static String encodeParams(Bundle params) {
        if (params == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            // Keys and values are URL-encoded as UTF-8 and joined in whatever order keySet gives;
            // a null value becomes empty text, e.g. a="x y" and b=null give "a=x+y&b=".
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        } catch (Exception e) {
            // On an encoding error the pairs built so far are still returned.
            LogUtils.e(TAG, "encode params error", e);
        }
        return sb.toString();
    }

    /** postBody null means GET */
    private static String request(String url, String postBody) {
        LogUtils.d(TAG, url);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (postBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(postBody.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299 gives null, and the body of such an answer is not read.
            if (code < 200 || code >= 300) {
                LogUtils.e(TAG, url + " failed: " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return bos.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e(TAG, url + " error", e);
            return null;
        } finally {
            // disconnect runs on every path, including the early null returns and exceptions.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
