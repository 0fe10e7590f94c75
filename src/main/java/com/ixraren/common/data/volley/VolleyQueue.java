/*
 * Holds one process-wide Volley RequestQueue, created on the first getInstance call over a
 * MyHurlStack whose SSL handshake timeout is ten seconds and which has no SSL session cache.
 */
package com.ixraren.common.data.volley;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;


public class VolleyQueue {
    private final static int TIMEOUT_MILLIS = 10 * 1000;
    protected static volatile RequestQueue mRequestQueue = null;

    private VolleyQueue() {

    }

    /**
     * Double-checked locking on the volatile field builds the queue once; later calls ignore their
     * Context.
     */
    public static RequestQueue getInstance(Context mCtx) {
        if (null == mRequestQueue) {
            synchronized (VolleyQueue.class) {
                if (null == mRequestQueue) {
                    mRequestQueue = Volley.newRequestQueue(mCtx, new MyHurlStack(null,
                            SSLCertificateSocketFactory
                                    .getDefault(TIMEOUT_MILLIS, null)));
                }
            }
        }

        return mRequestQueue;
    }
}
