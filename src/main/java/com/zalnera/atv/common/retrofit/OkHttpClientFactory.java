package com.zalnera.atv.common.retrofit;

import com.zalnera.atv.common.base.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app's retrofit services: 10 MiB response cache in the app cache
 * folder, the request parameters UrlInterceptor adds, and the cache headers AppCacheInterceptor
 * sets on network responses.
 */
public class OkHttpClientFactory {

    private static final OkHttpClientFactory instance = new OkHttpClientFactory();
    private volatile OkHttpClient client;

    private OkHttpClientFactory() {
    }

    public static OkHttpClientFactory getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpClientFactory.class) {
                if (client == null) {
                    Cache cache = new Cache(new File(BaseApplication.sContext.getCacheDir(), "okhttp"), 10 * 1024 * 1024);
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new UrlInterceptor())
                            .addNetworkInterceptor(new AppCacheInterceptor())
                            .cache(cache)
                            .build();
                }
            }
        }
        return client;
    }
}
