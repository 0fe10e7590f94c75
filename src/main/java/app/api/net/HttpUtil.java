/*
 * Sends GET requests over HttpURLConnection and returns the body as a UTF-8 string, or null for
 * any status other than 200. Each public method fills in the options of the single request method:
 * an optional target address, the timeouts (5000 ms by default) and an optional sign header.
 */
package app.api.net;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Plain GETs of the API layer (ApiManager.fetchJson / loadFromAws, AwsIpManager): direct, signed,
 * or sent to a given address with the url's host kept in the Host header.
 */
public class HttpUtil {

    private static final int DEFAULT_CONNECT_TIMEOUT = 5000;
    private static final int DEFAULT_READ_TIMEOUT = 5000;

    public static String get(String url) throws IOException {
        return request(url, null, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, null);
    }

    public static String getWithTimeouts(String url, int connectTimeout, int readTimeout) throws IOException {
        return request(url, null, connectTimeout, readTimeout, null);
    }

    public static String getSigned(String url, String sign) throws IOException {
        return request(url, null, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, sign);
    }

    public static String getByIp(String url, String ip, int connectTimeout, int readTimeout) throws IOException {
        return request(url, ip, connectTimeout, readTimeout, null);
    }

    public static String getByIpSigned(String url, String ip, int connectTimeout, int readTimeout, String sign) throws IOException {
        return request(url, ip, connectTimeout, readTimeout, sign);
    }

    private static String request(String url, String ip, int connectTimeout, int readTimeout, String sign) throws IOException {
        final String host = Uri.parse(url).getHost();
        String target = url;
        // Replaces the first occurrence of the host with ip, quoted so that dots match literally;
        // for example, with host a.b and ip X, the first a.b in the url becomes X and the path and
        // query stay the same. A url with no host is used as given.
        if (ip != null && host != null) {
            target = url.replaceFirst(java.util.regex.Pattern.quote(host), ip);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            if (ip != null && host != null) {
                // The server still sees the original host name in the Host header, since the
                // connection itself targets the bare address.
                conn.setRequestProperty("Host", host);
                if (conn instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // The certificate is checked against the original host, because the
                            // name the connection reports is the address, which would not match
                            // it.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                        }
                    });
                }
            }
            if (sign != null) {
                conn.setRequestProperty("sign", sign);
            }
            // A non-200 status returns null instead of throwing, while connection failures and
            // timeouts still throw IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // The connection is always released, including when reading throws.
            conn.disconnect();
        }
    }
}
