/*
 * Fetches a url with one blocking GET through a single OkHttpClient. The client belongs to a
 * singleton that is created lazily under synchronization, and the method returns the whole
 * response body as text.
 */
package com.ixraren.ottplayer.protocols.utils.net;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain blocking GET: returns the body text, or null when the request fails.
 */
public class HttpUtils {
    private static HttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Blocks the calling thread, so on Android it must run off the main thread. A non-2xx status,
     * a missing body, an I/O failure or a malformed url each give null.
     */
    public String get(String url) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return response.body().string();
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
