/*
 * Keeps one eagerly created OkHttpClient singleton with a 30-second connect timeout and 320-second
 * read and write timeouts, so long transfers are not cut off as early as with shorter settings.
 */
package com.zalnera.androidxl.pushsdk.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpTool {

    private static OkHttpTool instance = new OkHttpTool();
    private OkHttpTool() {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(320 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(320 * 1000, TimeUnit.MILLISECONDS);
        client = clientBuilder.build();
    }

    public static OkHttpTool getInstance() {
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this null assignment happens first
     * and the constructor's client is the value that remains.
     */
    private OkHttpClient client = null;

    public OkHttpClient getClient() {
        return client;
    }
}
