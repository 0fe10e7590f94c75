/*
 * Performs the ad module's HTTP GET requests and turns their outcomes into BaseLocalModel results
 * or plain strings. requestAd is the main path: it builds the URL, may answer from LocalCache, may
 * refuse when the target file already exists, then picks a client, sets timeouts, cookies and
 * retries, and executes. A success is read through readResponseBody, written to disk by
 * saveResponseToFile, or both, and parseExpireTime derives a cache expiry from the headers. The
 * whole flow is reported to an AdRequestCallback. The HttpURLConnection helpers openConnection,
 * applyHeaders and pingUrl form a separate lighter path, and DataConfig's cloud-trace switch
 * decides whether the statistics-instrumented client and execute call are used.
 */
package com.zalnera.atv.ad.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.android.data.model.BaseLocalModel;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ParseUtil;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.httpclient.SNDefaultHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AdHttpUtils {

    /**
     * Builds a client whose registry maps http to port 80 and https to 443, with HTTP/1.1 and a
     * UTF-8 content charset. When the cloud-trace switch is on, the connection manager and client
     * are the statistics-instrumented ones. Any exception during setup is logged, and the method
     * falls back to HttpConnections.newHttpClient(), so callers always get a client unless that
     * call itself fails.
     */
    public static DefaultHttpClient createHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // 根据开关决定是否使用 SNDefaultHttpClient
            if (DataConfig.isCloudTraceStatisticsEnabled()) {
                //【数据采集】 httpcilent连接中
                ThreadSafeConnManager ccm = new ThreadSafeConnManager(params, registry);
                return new SNDefaultHttpClient(ccm, params);
            }
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            LogUtils.e("AD_NET:", "e.getMessage:" + e.getMessage());
        }
        return HttpConnections.newHttpClient();
    }

    /**
     * Returns "" for a null response or entity, and also when reading fails part way, because
     * htmlStr is only replaced after the whole body has been read.
     */
    private static String readResponseBody(HttpResponse response) {
        if (response == null) {
            return "";
        }
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return "";
        }

        InputStream inputStream = null;
        ByteArrayOutputStream outStream = null;
        String htmlStr = "";
        try {
            inputStream = entity.getContent();
            outStream = new ByteArrayOutputStream();
            Header contentEncoding = response
                    .getFirstHeader("Content-Encoding");
            // The Content-Encoding value is lowercased and searched for "gzip" as a substring, so
            // a value such as "x-gzip" also selects the decompressing stream.
            if (contentEncoding != null
                    && contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
                inputStream = new GZIPInputStream(inputStream);
            }
            byte[] data = new byte[512];
            int len = 0;
            while ((len = inputStream.read(data)) != -1) {
                outStream.write(data, 0, len);
            }
            // The bytes are decoded with the platform default charset, whereas fetchString decodes
            // as UTF-8.
            htmlStr = new String(outStream.toByteArray());
        } catch (Exception e) {
            LogUtils.d("AD--", e.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                }
            }
        }

        return htmlStr;
    }

    /**
     * Same as requestAd with cacheAllResponseBody false, so a successful response has its body
     * read into the model's data.
     */
    public static BaseLocalModel requestAdSimple(Context context, String url, String data,
                                                 int timeout, boolean appendUa, Map<String, String> map, boolean cookieRW, String savePath,
                                                 AdRequestCallback callback, int retryCount, boolean useCache) {
        return requestAd(context, url, data, timeout, appendUa, map, cookieRW, savePath,
                callback, retryCount, useCache, false);
    }

    /**
     * Callback order: onStart always comes first. Then at most one of onEmptyUrl, onFileExists,
     * onFailure or onSuccess follows, and onFileSaved comes before onSuccess when a file was
     * written. A cache hit fires only onStart. The method returns null for an empty URL or an
     * existing file, and otherwise returns a model.
     */
    public static BaseLocalModel requestAd(Context context, String url, String data, int timeout,
                                           boolean appendUa, Map<String, String> map, boolean cookieRW, String savePath,
                                           AdRequestCallback callback, int retryCount, boolean useCache, boolean cacheAllResponseBody) {
        if (callback != null) {
            callback.onStart();
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onEmptyUrl(url);
            }
            return null;
        }
        BaseLocalModel baseLocalModel = new BaseLocalModel();
        if (!TextUtils.isEmpty(data)) {
            if (!url.endsWith("?")) {
                url += "?";
            }
            url += data;
        }
        // A download target turns caching off, so file requests always reach the network or stop
        // at the existence check.
        if (!TextUtils.isEmpty(savePath)) {
            useCache = false;
        }
        if (useCache) {
            Pair<Long, String> pair = LocalCache.getInstance().get(url);
            // A hit copies only the cached expiry and data into the model and returns without
            // further callbacks or a status code.
            if (pair != null) {
                baseLocalModel.setExpire(pair.first);
                baseLocalModel.setData(pair.second);
                return baseLocalModel;
            }
        }
        // An existing file is treated as already downloaded, and no request is made.
        if (!TextUtils.isEmpty(savePath)) {
            File file = new File(savePath);
            if (file.exists()) {
                if (callback != null) {
                    callback.onFileExists(savePath);
                }
                return null;
            }
        }
        LogUtils.d("AD_NET:", url);
        DefaultHttpClient httpClient = null;
        // Only https URLs use createHttpClient; plain http goes straight to
        // HttpConnections.newHttpClient().
        if (url.startsWith("https://")) {
            httpClient = createHttpClient();
        } else {
            httpClient = HttpConnections.newHttpClient();
        }

        HttpParams httpParams = httpClient.getParams();

        // Zero or a negative timeout means 30 seconds for both the connect timeout and the socket
        // read timeout, in milliseconds.
        if (timeout > 0) {
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);
        } else {
            HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
        }
        HttpGet get = null;
        HttpResponse httpResponse = null;
        String response = null;
        int statusCode = 0;
        long expire = 0;
        boolean failed = false;
        try {

            get = new HttpGet(url);
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Null entries are skipped, but null keys or values are passed to setHeader
                    // unchanged, unlike applyHeaders.
                    if (entry == null) {
                        continue;
                    }
                    get.setHeader(entry.getKey(), entry.getValue());
                }
            }
            // The browser-compatible cookie policy is set on the shared params before stored
            // cookies are copied onto the request. Response cookies are saved after execute,
            // whatever the status code.
            if (cookieRW) {
                httpParams.setParameter(ClientPNames.COOKIE_POLICY,
                        CookiePolicy.BROWSER_COMPATIBILITY);
                CookieUtil.syncCookieToRequest(context, url, get);
            }
            // The second argument lets the handler retry even requests that were already sent.
            // retryCount of zero or less keeps the client's own handler.
            if (retryCount > 0) {
                httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, true));
            }
            // 根据开关决定是否使用 SNInstrumentation 包装请求
            // 启用开关：使用SN版本的HttpClient
            if (DataConfig.isCloudTraceStatisticsEnabled()) {
                // 【数据采集】数据采集探针
                httpResponse = SNInstrumentation.execute(httpClient, get);
            } else {
                httpResponse = httpClient.execute(get);
            }
            // 获取返回码
            statusCode = httpResponse.getStatusLine().getStatusCode();
            if (cookieRW) {
                CookieUtil.saveResponseCookies(context, url, httpResponse);
            }
            baseLocalModel.setStatusCode(statusCode);
            // Statuses from 200 through 300 count as success. Any other status returns early with
            // the status as error code, an empty message and the headers; it does not cache the
            // result or call onSuccess.
            if (statusCode >= 200 && statusCode <= 300) {
                expire = parseExpireTime(httpResponse);
                // When saving fails, saveResponseToFile throws, which skips the body read and ends
                // in the catch block with onFailure.
                if (!TextUtils.isEmpty(savePath)) {
                    saveResponseToFile(savePath, httpResponse);
                    if (callback != null) {
                        callback.onFileSaved(savePath);
                    }
                }
                // With cacheAllResponseBody set, the body is not read and data becomes "", so only
                // status, expiry and headers carry information.
                if (cacheAllResponseBody) {
                    response = "";
                } else {
                    response = readResponseBody(httpResponse);
                }
                LogUtils.d("AD_NET:", "response:" + response);
            } else {
                baseLocalModel.setErrorCode(statusCode);
                baseLocalModel.setMessage("");
                baseLocalModel.setHeaders(httpResponse.getAllHeaders());
                LogUtils.e("AD_NET:", url + " failed: " + httpResponse.getStatusLine());
                if (callback != null) {
                    callback.onFailure(statusCode, null);
                }
                return baseLocalModel;
            }
        } catch (Exception e) {
            // The default type 2 stays for exceptions that none of the checks below match. The
            // checks go from specific to general because ConnectTimeoutException,
            // SocketTimeoutException and ClientProtocolException are all IOExceptions. Putting the
            // IOException test first would tag every one of them as 1.
            baseLocalModel.setExpType(2);
            baseLocalModel.setMessage(e.getMessage());
            expire = 0;
            failed = true;
            if (callback != null) {
                callback.onFailure(statusCode, e);
            }
            if (e instanceof ConnectTimeoutException) {
                baseLocalModel.setExpType(0);
            } else if (e instanceof SocketTimeoutException) {
                baseLocalModel.setExpType(4);
            } else if (e instanceof ClientProtocolException) {
                baseLocalModel.setExpType(3);
            } else if (e instanceof IOException) {
                baseLocalModel.setExpType(1);
            }
            //【数据采集】 获取失败，反馈异常
            LogUtils.error(url, e);
        }
        // This point is reached after success or after an exception. In the exception case data is
        // null, expire is 0, and the error code is whatever status was read before the failure, or
        // 0 if none was read.
        baseLocalModel.setExpire(expire);
        baseLocalModel.setData(response);
        baseLocalModel.setErrorCode(statusCode);
        if (httpResponse != null) {
            baseLocalModel.setHeaders(httpResponse.getAllHeaders());
        }
        // useCache is still true here only when no savePath was given, so the stored entry is
        // always a body response.
        if (useCache) {
            LocalCache.getInstance().put(url, baseLocalModel);
        }
        // onSuccess gets "" rather than the body; callers read the body from the returned model.
        if (callback != null && !failed) {
            callback.onSuccess(statusCode, "");
        }
        return baseLocalModel;
    }

    /**
     * Streams the body to savePath and checks the byte count against Content-Length when that
     * header parses. A missing or unparsable header leaves length at 0, which skips the check. For
     * example, a header of 1024 with 900 bytes read throws, and so does an empty body. In every
     * failure case the partly written file is deleted and the exception propagates.
     */
    private static void saveResponseToFile(String savePath,
                                           HttpResponse httpResponse) throws Exception {
        InputStream inputstream = null;
        FileOutputStream fileOutputStream = null;
        boolean saved = false;
        try {
            inputstream = httpResponse.getEntity().getContent();
            fileOutputStream = new FileOutputStream(savePath);
            byte[] buffer = new byte[512];
            int len = 0;
            long num = 0;
            long length = 0;
            Header lengthHeader = httpResponse.getFirstHeader("Content-Length");
            try {
                if (lengthHeader != null) {
                    length = Long.parseLong(lengthHeader.getValue());
                }
            } catch (NumberFormatException e) {
                LogUtils.e("AD_NET:",
                        "ad debug: invalid content length "
                                + lengthHeader.getValue());
            }
            while ((len = inputstream.read(buffer)) != -1) {
                num += len;
                fileOutputStream.write(buffer, 0, len);
            }
            if (length != 0 && length != num) {
                throw new Exception();
            }
            if (num == 0) {
                throw new Exception();
            }
            saved = true;
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
                fileOutputStream.flush();
            }
            if (!saved) {
                new File(savePath).delete();
            }
        }
    }

    /**
     * A lighter GET that returns the UTF-8 body on a 200–300 status. It returns null for an empty
     * URL or another status. After an exception it returns null, because response is only assigned
     * after a full read.
     */
    public static String fetchString(String url, String data, int timeout,
                                     boolean appendUa) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!TextUtils.isEmpty(data)) {
            // Unlike requestAd, "?" is always inserted, even if the URL already ends with one.
            url += ("?" + data);
        }
        LogUtils.d("AD_NET:", "url:" + url);
        HttpClient httpClient = null;
        if (url.startsWith("https://")) {
            httpClient = createHttpClient();
        } else {
            httpClient = HttpConnections.newHttpClient();
        }
        HttpParams httpParams = httpClient.getParams();
        // The timeout is applied as given; in this HTTP client library, 0 means no timeout rather
        // than the 30-second default used by requestAd.
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpGet get = null;
        HttpResponse httpResponse = null;
        String response = null;
        try {

            get = new HttpGet(url);
            // 根据开关决定是否使用 SNInstrumentation 包装请求
            // 启用开关：使用SN版本的HttpClient
            if (DataConfig.isCloudTraceStatisticsEnabled()) {
                // 【数据采集】数据采集探针
                httpResponse = SNInstrumentation.execute(httpClient, get);
            } else {
                httpResponse = httpClient.execute(get);
            }
            int statusCode = httpResponse.getStatusLine().getStatusCode(); // 获取返回码
            if (statusCode >= 200 && statusCode <= 300) {
                response = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
                LogUtils.d("AD_NET:", "response:" + response);
            } else {
                LogUtils.e("AD_NET:", url + " failed: " + httpResponse.getStatusLine());
                return null;
            }
        } catch (Exception e) {
            //【数据采集】 获取失败，反馈异常
            LogUtils.error(url, e);
        }
        return response;
    }

    /**
     * Receives the progress of requestAd. The sequence in which its methods are called is
     * described on that method.
     */
    public abstract static class AdRequestCallback {

        public abstract void onStart();

        public abstract void onFailure(int statusCode, Exception exception);

        public abstract void onSuccess(int statusCode, String response);

        public abstract void onFileExists(String savePath);

        public abstract void onFileSaved(String savePath);

        public abstract void onEmptyUrl(String url);

    }

    /**
     * Yields 0 unless both Last-Modified and Date parse and a positive lifetime was found. Header
     * names are matched exactly and case-sensitively, and a date that fails to parse leaves its
     * value null without an error.
     */
    private static long parseExpireTime(HttpResponse response) {
        Header[] headers = response.getAllHeaders();
        Date expires = null;
        Date servDate = null;
        Date lastModDate = null;
        long temp = 0;
        long expire = 0;
        long expireTime = 0;
        for (Header header : headers) {
            if ("Cache-Control".equals(header.getName())) {
                String str = header.getValue();
                if (str != null && str.indexOf("max-age=") >= 0) {
                    // Everything after "max-age=" goes to ParseUtil.parseInt, and the value is
                    // scaled from seconds to milliseconds; for example "max-age=600" gives 600000.
                    temp = ParseUtil.parseInt(str.substring(str.indexOf("max-age=") + 8));
                    temp *= 1000;
                }
            }
            if ("Last-Modified".equals(header.getName())) {
                String str = header.getValue();
                try {
                    // Values containing "GMT" use the RFC 1123 layout; all others are parsed with
                    // the asctime layout. The same rule applies to Expires and Date below.
                    if (str.contains("GMT")) {
                        lastModDate = new SimpleDateFormat(
                                "EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                                .parse(str);
                    } else {
                        lastModDate = new SimpleDateFormat(
                                "EEE MMM dd HH:mm:ss yyyy", Locale.US).parse(str);
                    }
                } catch (Exception e) {
                }
            }
            if ("Expires".equals(header.getName())) {
                String str = header.getValue();
                try {
                    if (str.contains("GMT")) {
                        expires = new SimpleDateFormat(
                                "EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                                .parse(str);
                    } else {
                        expires = new SimpleDateFormat(
                                "EEE MMM dd HH:mm:ss yyyy", Locale.US).parse(str);
                    }
                } catch (Exception e) {
                }
            }
            if ("Date".equals(header.getName())) {
                String str = header.getValue();
                try {
                    if (str.contains("GMT")) {
                        servDate = new SimpleDateFormat(
                                "EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                                .parse(str);
                    } else {
                        servDate = new SimpleDateFormat(
                                "EEE MMM dd HH:mm:ss yyyy", Locale.US).parse(str);
                    }
                } catch (Exception e) {
                }
            }
        }
        // The lifetime comes from Expires minus Date. A positive max-age then replaces it, so
        // max-age wins when both are present.
        if (expires != null && servDate != null) {
            expire = expires.getTime() - servDate.getTime();
        }
        if (temp > 0) {
            expire = temp;
        }

        // 如果存在last_modified 并且缓存时间 大于0
        if (lastModDate != null && servDate != null && expire > 0) {
            // The result is now + lifetime + (Last-Modified − Date). For example, a lifetime of
            // 600000 ms and a Last-Modified 60000 ms before Date give now + 540000.
            Date now = new Date();
            // 缓存的绝对过期时间
            expireTime = expire - servDate.getTime() + lastModDate.getTime()
                    + now.getTime();
        }

        return expireTime;
    }

    /**
     * Delegates with a null proxy, so the plain getConnection branch is used for both schemes.
     */
    public static HttpURLConnection openConnection(URL url, boolean appendUa,
                                                   Map<String, String> map, int timeout) {
        return openConnection(url, appendUa, map, timeout, null);
    }

    public static HttpURLConnection openConnection(URL url, boolean appendUa,
                                                   Map<String, String> map, int timeout, Proxy proxy) {
        HttpURLConnection hucp = null;
        try {
            // The scheme is compared case-insensitively. The proxy argument only selects which
            // HttpConnections factory call is made.
            if (url.getProtocol().toLowerCase().equals("https")) {
                if (proxy != null) {
                    hucp = HttpConnections.getConnectionHttps(url);
                } else {
                    hucp = HttpConnections.getConnection(url);
                }
            } else {
                if (proxy != null) {
                    hucp = (HttpURLConnection) HttpConnections.getConnection(url, proxy);
                } else {
                    hucp = HttpConnections.getConnection(url);
                }
            }
            // Headers are applied and timeouts set before the connection is returned, because
            // HttpURLConnection accepts request properties only before it connects.
            if (map != null) {
                applyHeaders(hucp, map);
            }
            // A timeout of 0 leaves the connection's own connect and read timeouts untouched.
            if (timeout != 0) {
                hucp.setConnectTimeout(timeout);
                hucp.setReadTimeout(timeout);
            }
        } catch (Exception e) {
            LogUtils.e("AD_NET:", e.getMessage());
        }
        return hucp;
    }

    private static void applyHeaders(HttpURLConnection conn,
                                     Map<String, String> headers) {
        // Entries with a null key or value are skipped instead of being passed to
        // setRequestProperty.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry == null || entry.getKey() == null
                        || entry.getValue() == null) {
                    continue;
                }
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Sends one request with a 30-second timeout and records only the response code in errorCode.
     * If openConnection returns null, or any step throws, the error is logged and the model comes
     * back without a code. The connection is always disconnected in the finally block.
     */
    public static BaseLocalModel pingUrl(Context context, String url, boolean syncCookie) {
        BaseLocalModel baseLocalModel = new BaseLocalModel();
        HttpURLConnection conn = null;
        try {
            // The User-Agent is set here because this call passes no header map to openConnection.
            conn = openConnection(new URL(url), false, null, 30 * 1000);
            conn.setRequestProperty("User-Agent", NetworkUtils2.USER_AGENT);
            // Cookies must go on before getHeaderFields below, which connects and sends the
            // request; request properties set after that point would not be sent.
            if (syncCookie && context != null) {
                CookieUtil.applyCookie(context, url, conn);
            }
            if (syncCookie && context != null) {
                // Reading the header fields performs the request. Set-Cookie is matched
                // case-insensitively, and each of its values is stored under the request URL.
                Map<String, List<String>> respHeaders = conn.getHeaderFields();
                if (respHeaders != null && !respHeaders.isEmpty()) {
                    for (Map.Entry<String, List<String>> entry : respHeaders
                            .entrySet()) {
                        if ("Set-Cookie"
                                .equalsIgnoreCase(entry.getKey())) {
                            List<String> cookies = entry.getValue();
                            if (cookies != null) {
                                for (String cookie : cookies) {
                                    CookieUtil.setCookie2(context, url, cookie);
                                }
                            }
                            // only the first Set-Cookie entry is stored
                            break;
                        }
                    }
                }
            }
            // The response code is already available because getHeaderFields connected, or
            // getResponseCode connects now when cookie sync was skipped.
            baseLocalModel.setErrorCode(conn.getResponseCode());
        } catch (Exception e) {
            //【数据采集】 链接失败，反馈异常
            LogUtils.e("AD_NET:", "send ad err:" + e);
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return baseLocalModel;
    }

}
