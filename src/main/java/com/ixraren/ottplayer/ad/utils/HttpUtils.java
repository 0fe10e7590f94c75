package com.ixraren.ottplayer.ad.utils;

import com.ixraren.ottplayer.ad.entity.BaseLocalModel;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP posts of the player SDK (the feedback upload of the hosts): the entity is written as
 * the request body, and the answer comes back as a BaseLocalModel whose error code is the HTTP
 * status, with the body text and the response headers.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /** One try; see the form with tryCount. */
    public static BaseLocalModel httpPost(String url, HttpEntity entity, int timeout, Map<String, String> headers,
                                          boolean noRedirect, String userAgent, String cookie, boolean retry) {
        return httpPost(url, entity, timeout, headers, noRedirect, userAgent, cookie, retry, 1);
    }

    /**
     * Posts entity to url. timeout (ms) bounds the connect and the read; headers, userAgent and
     * cookie are sent when given. With noRedirect a redirect is not followed, so its status (302)
     * and Location header reach the caller. With retry a failed connection is tried again, up to
     * tryCount tries in all. Returns null only for a null url; a request that never got an
     * answer gives a model with no error code, no data and its exception type.
     */
    public static BaseLocalModel httpPost(String url, HttpEntity entity, int timeout, Map<String, String> headers,
                                          boolean noRedirect, String userAgent, String cookie, boolean retry,
                                          int tryCount) {
        if (url == null) {
            return null;
        }
        int tries = retry ? Math.max(1, tryCount) : 1;
        BaseLocalModel model = new BaseLocalModel();
        for (int i = 0; i < tries; i++) {
            model = new BaseLocalModel();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setInstanceFollowRedirects(!noRedirect);
                conn.setDoOutput(entity != null);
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
                }
                if (entity != null) {
                    if (entity.getContentType() != null) {
                        conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                    }
                    OutputStream out = conn.getOutputStream();
                    entity.writeTo(out);
                    out.close();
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
                return model;
            } catch (SocketTimeoutException e) {
                LogUtils.e(TAG, "httpPost timeout: " + url);
                model.setExpType(BaseLocalModel.SOC_TIMEOUT_EXP);
            } catch (IOException e) {
                LogUtils.e(TAG, "httpPost failed: " + url + " " + e);
                model.setExpType(BaseLocalModel.IO_EXP);
            } catch (Exception e) {
                LogUtils.e(TAG, "httpPost failed: " + url + " " + e);
                model.setExpType(BaseLocalModel.EXP);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return model;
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
