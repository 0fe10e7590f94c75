/*
 * Sends each kind of collected data to the statistics server as an HTTP POST. Each public send
 * method names a path and its form fields. post drops null values, URL-encodes the rest as UTF-8,
 * appends the path to the resolved base URL, and hands the request to execute, which writes it
 * over HttpURLConnection. A send counts as done only when the answer is 200. The system-data
 * upload is the only call that passes a callback, a SettingsResponseHandler that reads the answer;
 * every other send discards the body.
 */
package com.mivaro.statistics.network;

import android.content.Context;

import com.mivaro.statistics.ServerEnv;
import com.mivaro.statistics.tools.StatisticsLog;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the collected APM data to the statistics server: each kind of data is posted as a form
 * to the server URL plus the kind's path; the system data upload answers with the collection
 * settings.
 */
public class DataStore {
    /**
     * Double-checked singleton; volatile makes the fully built instance visible to threads that
     * skip the lock.
     */
    private static volatile DataStore instance;
    /**
     * Static, so the last non-null context given to init is shared by all callers; the application
     * context is kept when one is available, and it outlives any Activity passed in.
     */
    private static Context context;

    /**
     * Gets the answer of a request made by {@link #upload}.
     */
    public interface ResponseCallback {
        /**
         * Declared to throw IOException so a handler can read the body. An exception thrown here
         * lands in execute's catch, which then also calls onError and returns false.
         */
        void onResponse(HttpResponse response) throws IOException;

        void onError();
    }

    private DataStore() {
    }

    public static void init(Context appContext) {
        // A null argument leaves the stored context unchanged.
        if (appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    public static DataStore getInstance(Context appContext) {
        init(appContext);
        if (instance == null) {
            synchronized (DataStore.class) {
                if (instance == null) {
                    instance = new DataStore();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the system data; the answer carries the collection settings, which are applied.
     */
    public boolean upload(String data, String url) {
        // Posts to path sys with the single field sys_data; the result is true only on HTTP 200,
        // whatever the handler does with the body.
        return post(url, "sys", new SettingsResponseHandler(this), "sys_data", data);
    }

    /**
     * The server of a report environment: the service keeps the environment's ordinal (see
     * ServerEnv) where a URL is expected.
     */
    static String resolve(String url) {
        // Only an all-digit string counts as an environment: "0" gives SIT, "1" gives PRD, "2"
        // gives PRE, and "7" is past the end, so it falls back to PRD. Any other string passes
        // through unchanged. A digit string too long for an int makes parseInt throw
        // NumberFormatException, which reaches the caller.
        if (url != null && url.matches("\\d+")) {
            int env = Integer.parseInt(url);
            ServerEnv[] envs = ServerEnv.values();
            return env < envs.length ? envs[env].getUrl() : ServerEnv.PRD.getUrl();
        }
        return url;
    }

    public static boolean uploadFile(String siteInfo, File file, String url) {
        // Returns false without a request for a null URL, a null file, or a file that does not
        // exist.
        if (url == null || file == null || !file.exists()) {
            return false;
        }
        // Posted to the fixed path logFile as multipart: a site text part ("" for null) and the
        // file as a binary part.
        HttpPost post = new HttpPost(resolve(url) + "/logFile");
        post.setEntity(MultipartEntityBuilder.create().addTextBody("site", siteInfo == null ? "" : siteInfo)
                .addBinaryBody("file", file).build());
        return execute(post, null);
    }

    /**
     * Hex MD5 of the text.
     */
    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // String.valueOf turns null into "null", so digest(null) hashes those four characters.
            // Each byte is masked to 0..255 and printed as two lower-case hex digits, so a
            // successful digest is 32 characters; any exception gives "".
            byte[] bytes = md.digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The key a record is kept under: the digest of its parts.
     */
    public static String buildKey(String parts) {
        // The same as digest: equal parts always give equal keys.
        return digest(parts);
    }

    /**
     * The send methods from here differ only in path and field names. Each posts key and data,
     * site and data, or data alone, in that form order, and returns post's result.
     */
    public static boolean sendAcsData(String key, String data, String url) {
        return post(url, "acs", "key", key, "data", data);
    }

    public static boolean sendAdrData(String key, String data, String url) {
        return post(url, "adr", "key", key, "data", data);
    }

    public static boolean sendAnrData(String key, String data, String url) {
        return post(url, "anr", "key", key, "data", data);
    }

    public static boolean sendFstData(String key, String data, String url) {
        return post(url, "fst", "key", key, "data", data);
    }

    public static boolean sendCodePerfData(String key, String data, String url) {
        return post(url, "codePerf", "key", key, "data", data);
    }

    public static boolean sendSlowPerfData(String key, String data, String url) {
        return post(url, "slowPerf", "key", key, "data", data);
    }

    public static boolean sendAjaxErrorData(String key, String data, String url) {
        return post(url, "ajaxError", "key", key, "data", data);
    }

    public static boolean sendDnsData(String key, String data, String url) {
        return post(url, "dns", "key", key, "data", data);
    }

    public static boolean sendBusinessData(String key, String data, String url) {
        return post(url, "business", "key", key, "data", data);
    }

    public static boolean sendCustomData(String key, String data, String url) {
        return post(url, "custom", "key", key, "data", data);
    }

    public static boolean sendJsErrorData(String key, String data, String url) {
        return post(url, "jsError", "key", key, "data", data);
    }

    public static boolean sendCrashData(String key, String data, String url) {
        return post(url, "crash", "key", key, "data", data);
    }

    public static boolean sendHttpErrorData(String key, String data, String url) {
        return post(url, "httpError", "key", key, "data", data);
    }

    public static boolean sendWebViewData(String key, String data, String url) {
        return post(url, "webView", "key", key, "data", data);
    }

    /**
     * These use the same paths as the key-based methods where the names match, but the first field
     * is named site instead of key.
     */
    public static boolean sendAcs(String siteInfo, String value, String url) {
        return post(url, "acs", "site", siteInfo, "data", value);
    }

    public static boolean sendAdr(String siteInfo, String value, String url) {
        return post(url, "adr", "site", siteInfo, "data", value);
    }

    public static boolean sendAjax(String siteInfo, String value, String url) {
        return post(url, "ajax", "site", siteInfo, "data", value);
    }

    public static boolean sendAnr(String siteInfo, String value, String url) {
        return post(url, "anr", "site", siteInfo, "data", value);
    }

    public static boolean sendBusi(String siteInfo, String value, String url) {
        return post(url, "busi", "site", siteInfo, "data", value);
    }

    public static boolean sendCodePerf(String siteInfo, String value, String url) {
        return post(url, "codePerf", "site", siteInfo, "data", value);
    }

    public static boolean sendCrash(String siteInfo, String value, String url) {
        return post(url, "crash", "site", siteInfo, "data", value);
    }

    public static boolean sendCus(String siteInfo, String value, String url) {
        return post(url, "cus", "site", siteInfo, "data", value);
    }

    public static boolean sendCusHttpError(String siteInfo, String value, String url) {
        return post(url, "cusHttpError", "site", siteInfo, "data", value);
    }

    public static boolean sendDns(String siteInfo, String value, String url) {
        return post(url, "dns", "site", siteInfo, "data", value);
    }

    public static boolean sendFst(String siteInfo, String value, String url) {
        return post(url, "fst", "site", siteInfo, "data", value);
    }

    public static boolean sendJs(String siteInfo, String value, String url) {
        return post(url, "js", "site", siteInfo, "data", value);
    }

    public static boolean sendWebView(String siteInfo, String value, String url) {
        return post(url, "webView", "site", siteInfo, "data", value);
    }

    public static boolean sendSlowPerf(String siteInfo, String value, String url) {
        return post(url, "slowPerf", "site", siteInfo, "data", value);
    }

    /**
     * sendWebViewErrorData and sendWebViewError post the same field to the same path, as do
     * sendBusinessJsonData and sendBusiJson.
     */
    public static boolean sendWebViewErrorData(String data, String url) {
        return post(url, "webViewError", "data", data);
    }

    public static boolean sendBusinessJsonData(String data, String url) {
        return post(url, "businessJson", "data", data);
    }

    public static boolean sendWebViewError(String value, String url) {
        return post(url, "webViewError", "data", value);
    }

    public static boolean sendBusiJson(String value, String url) {
        return post(url, "businessJson", "data", value);
    }

    public static boolean sendPerfData(String key, String runData, String httpData, String perfData, String timeData,
                                       String url) {
        // Path perf with five fields; any null value is left out of the form, so the server may
        // receive fewer than five.
        return post(url, "perf", "key", key, "run_data", runData, "http_data", httpData, "perf_data", perfData,
                "time_data", timeData);
    }

    public static boolean sendSysData(String sysData, String runData, String httpData, String perfData, String timeData,
                                      String url) {
        // Also posts to path perf, with sys_data in place of key.
        return post(url, "perf", "sys_data", sysData, "run_data", runData, "http_data", httpData, "perf_data", perfData,
                "time_data", timeData);
    }

    public static boolean sendSocketData(String key, String basicData, String rwData, String exceptionData,
                                         String timeData, String url) {
        // Path socket with key and four socket_data_* fields; null values are dropped as in every
        // post.
        return post(url, "socket", "key", key, "socket_data_basic", basicData, "socket_data_rw", rwData,
                "socket_data_exception", exceptionData, "socket_data_time", timeData);
    }

    private static boolean post(String url, String path, String... pairs) {
        // Overload with no callback; execute then consumes and discards the response body.
        return post(url, path, null, pairs);
    }

    private static boolean post(String url, String path, ResponseCallback callback, String... pairs) {
        // A null or empty base URL fails at once, with no request made.
        if (url == null || url.isEmpty()) {
            return false;
        }
        List<NameValuePair> form = new ArrayList<>();
        // Walks the arguments as name-value pairs. With an odd count, the last name has no value
        // and is skipped. A pair whose value is null is left out, so ("key","k","data",null) gives
        // only key=k.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                form.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
            }
        }
        // resolve turns an environment number into its server before the path is added; "1" with
        // the path dns goes to PRD's URL plus "/dns".
        HttpPost post = new HttpPost(resolve(url) + "/" + path);
        try {
            // UnsupportedEncodingException is a subclass of IOException; it returns false before
            // any connection is opened.
            post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        } catch (IOException e) {
            return false;
        }
        return execute(post, callback);
    }

    /**
     * Sends the request through HttpURLConnection: Android's own org.apache.http classes (kept in
     * the framework) shadow httpclient's TLS socket factory, which then fails to initialise.
     */
    private static boolean execute(HttpPost post, ResponseCallback callback) {
        HttpURLConnection connection = null;
        try {
            // The HttpPost only carries the URI and the entity; HttpURLConnection makes the actual
            // request.
            connection = (HttpURLConnection) post.getURI().toURL().openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            HttpEntity entity = post.getEntity();
            // The content type comes from the entity: form-encoded for post, and multipart with
            // its boundary for uploadFile.
            if (entity.getContentType() != null) {
                connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            }
            // try-with-resources closes the body stream before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                entity.writeTo(out);
            }
            int code = connection.getResponseCode();
            // A code of 400 or above has its body on the error stream, which may be null; an empty
            // stream replaces null so the entity never wraps null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, connection.getResponseMessage());
            response.setEntity(new InputStreamEntity(in == null ? new ByteArrayInputStream(new byte[0]) : in));
            // With a callback, the handler reads the body; otherwise consume drains and closes it.
            if (callback != null) {
                callback.onResponse(response);
            } else {
                EntityUtils.consume(response.getEntity());
            }
            StatisticsLog.debugLog("upload " + post.getURI() + " -> " + code);
            // Only 200 counts as success, so 201 or 204 return false even though the body was
            // handled.
            return code == 200;
        } catch (Exception e) {
            // Any failure, from connecting through to a throwing callback, is logged, reported
            // through onError, and returns false.
            StatisticsLog.debugLog("upload " + post.getURI() + " failed: " + e);
            if (callback != null) {
                callback.onError();
            }
            return false;
        } finally {
            // disconnect in finally releases the connection on every path, after the callback has
            // finished with the stream.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
