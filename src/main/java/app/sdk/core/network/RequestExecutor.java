/*
 * Sends one request on the calling thread: execute builds the RequestParam, and send runs its
 * interceptors, then either stops early or opens an HttpURLConnection, writes a form body for
 * POST, reads the reply and hands code and body to the callback. The callback parses and holds the
 * result, so execute returns callback.getResult().
 */
package app.sdk.core.network;

import android.os.Bundle;

import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.RequestInterceptor;
import cn.telsarel.extension.sdk.network.base.Response;
import cn.telsarel.extension.sdk.network.impl.RequestParam;
import cn.telsarel.extension.sdk.network.response.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a request of the SDK's network layer with HttpURLConnection: the request's interceptors
 * run first, query parameters go in the URL, post parameters and extras in a form body. The answer
 * is parsed by the callback; null when the request failed.
 */
public class RequestExecutor {
    private static final RequestExecutor INSTANCE = new RequestExecutor();

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * At most two attempts with the same built param: shouldRetry is asked only after a first
     * failure, and a failed retry, a refusal or a null policy ends in null.
     */
    public <T> T execute(RequestParam.Builder builder, ResponseCallback<T> callback, RetryPolicy retryPolicy) {
        RequestParam param = builder.build();
        try {
            return send(param, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (retryPolicy != null && retryPolicy.shouldRetry()) {
                try {
                    return send(param, callback);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }

    private <T> T send(RequestParam param, ResponseCallback<T> callback) throws Exception {
        Bundle wrapper = new Bundle();
        for (RequestInterceptor interceptor : param.getInterceptors()) {
            // A required interceptor that returns true ends the request: no connection is opened,
            // onResponse is not called and the callback's current result is returned. All
            // interceptors share one wrapper Bundle, in list order.
            if (interceptor.isRequired(param, wrapper) && interceptor.intercept(param, wrapper)) {
                return callback.getResult();
            }
        }
        String url = param.getUrl();
        String query = encode(param.getQueryParams());
        if (!query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(param.getConnectTimeout());
            conn.setReadTimeout(param.getReadTimeout());
            if (param.getRequestType() == IRequestParam.RequestType.POST) {
                Bundle form = new Bundle();
                form.putAll(param.getPostParams());
                // Extras are put after post params, so an extra with the same key replaces the
                // post value in the body.
                form.putAll(param.getExtras());
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(encode(form).getBytes("UTF-8"));
                out.close();
            } else {
                conn.setRequestMethod("GET");
            }
            int code = conn.getResponseCode();
            // Codes of 400 and up are read from the error stream, which may be null; the body then
            // stays empty but the code still reaches the callback.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
                in.close();
                body = bytes.toString("UTF-8");
            }
            callback.onResponse(new Response<>(code, body));
            return callback.getResult();
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(Bundle bundle) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are URL-encoded as UTF-8 and joined by &; null values are skipped,
            // and order follows the Bundle's key set, e.g. a = "x y" becomes a=x+y.
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        }
        return sb.toString();
    }
}
