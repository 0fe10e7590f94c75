package com.ixraren.launcher.view.usercenter;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's TLS sockets for the launcher's https requests (common/data VolleyQueue builds its
 * queue on SSLCertificateSocketFactory.getDefault). On a device that factory makes the platform's
 * Conscrypt sockets; under Robolectric its android-all copy casts the JVM's sockets to a Conscrypt
 * class that is not there, so every https request fails. Here it answers with the JVM's TLS
 * socket factory (which trusts the backend stand-in's certificate, as the device trusts the real
 * servers').
 */
@Implements(SSLCertificateSocketFactory.class)
public class PlatformTls {

    @Implementation
    protected static SocketFactory getDefault(int handshakeTimeoutMillis, SSLSessionCache cache) {
        return SSLSocketFactory.getDefault();
    }
}
