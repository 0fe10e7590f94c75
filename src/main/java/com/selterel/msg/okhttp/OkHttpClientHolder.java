/*
 * Lazily created process-wide singleton that hands out one shared OkHttpClient, built on first use
 * and reused for later callers.
 */
package com.selterel.msg.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpClientHolder {

    private static OkHttpClientHolder instance;

    public static OkHttpClientHolder getInstance() {
        // Locking on the class object makes the null check and the creation one step, so
        // concurrent first callers get the same holder.
        synchronized (OkHttpClientHolder.class) {
            if (instance == null) {
                instance = new OkHttpClientHolder();
            }
            return instance;
        }
    }

    private OkHttpClientHolder() {

    }

    private OkHttpClient client;

    public OkHttpClient getClient() {
        if (client == null) {
            // Uses the builder's default settings; reusing this one client lets its callers share
            // its connection pool and threads.
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }
}
