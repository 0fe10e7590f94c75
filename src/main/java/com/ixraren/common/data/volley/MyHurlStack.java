package com.ixraren.common.data.volley;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

/**
 * The data layer's Volley http stack (VolleyQueue): Volley's HurlStack with the given url
 * rewriter and the SSL socket factory VolleyQueue builds (handshake timeout, no session cache).
 */
public class MyHurlStack extends HurlStack {

    public MyHurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
