/*
 * Supplies the TLS socket factory and hostname verifier that HttpClient2 installs on each OkHttp
 * client it builds.
 */
package com.mivaro.dpl.biz.storage.net;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslHelper {
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // null trust managers: the platform's default certificate checks apply
            sc.init(null, null, new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            // Failure to create or initialise the context surfaces unchecked and propagates out of
            // HttpClient2.request.
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier createDefaultVerifier() {
        // Returns the current JVM-wide default, so a verifier set through
        // HttpsURLConnection.setDefaultHostnameVerifier applies here too.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
