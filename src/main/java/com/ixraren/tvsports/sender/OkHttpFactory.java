/*
 * Holds one process-wide OkHttpClient, built on first use with a 10 MiB disk cache under the app's
 * cache directory, 10-second connect, read and write timeouts, and a fixed interceptor chain.
 * getClient creates it once under a class-level lock. clearCache also goes through getClient, so
 * it can trigger that construction. CommonApplication.mContext must be set before the first
 * getClient call, because the cache directory comes from it.
 */
package com.ixraren.tvsports.sender;

import com.zalnera.atv.common.retrofit.AppCacheInterceptor;
import com.zalnera.atv.common.retrofit.NetPermissionInterceptor;
import com.zalnera.atv.sports.common.DebugFlags;
import com.ixraren.tvsports.common.CommonApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpFactory {

    /**
     * Created eagerly when the class loads; only the client inside it is lazy.
     */
    private static OkHttpFactory instance = new OkHttpFactory();
    /**
     * volatile so that the unlocked first check in getClient sees a fully built client published
     * by another thread.
     */
    private volatile OkHttpClient client = null;

    private File getCacheDirectory() {
        File cacheDir;
        cacheDir = new File(CommonApplication.mContext.getCacheDir().toString(), "okhttp");
        return cacheDir;
    }

    public static OkHttpFactory getInstance() {
        return instance;
    }

    private OkHttpFactory() {
    }

    public void clearCache() {
        Cache cache = getClient().cache();
        try {
            cache.evictAll();
        } catch (IOException e) {
            LogUtils2.logInfoTagged("OkHttpFactory", "cleanCache error: " + e);
            e.printStackTrace();
        }
    }

    public OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpFactory.class) {
                if (client == null) {
                    File cacheDirectory = getCacheDirectory();
                    // 10 * 1024 * 1024 = 10,485,760 bytes.
                    int cacheSize = 10 * 1024 * 1024;
                    Cache cache = new Cache(cacheDirectory, cacheSize);

                    // Interceptor order matters here. NetPermissionInterceptor runs before the
                    // wrapping interceptor, so exceptions it throws itself are not converted.
                    // AppCacheInterceptor is a network interceptor, so it runs only for requests
                    // that reach the network, not for cache hits.
                    OkHttpClient.Builder builder = SNInstrumentation.newBuilder3()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new NetPermissionInterceptor())
                            .addInterceptor(new ExceptionWrappingInterceptor())
                            .addNetworkInterceptor(new AppCacheInterceptor())
                            .cache(cache);

                    // Header logging is appended last among the application interceptors, and only
                    // if the debug flag is on when the client is built; turning the flag on later
                    // does not change the existing client.
                    if (DebugFlags.isOkHttpDebug()) {
                        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                        builder.addInterceptor(logging);
                    }

                    client = builder.build();
                }
            }
        }
        return client;
    }

    // Rethrows any non-IO failure as an IOException so callers only see IOExceptions
    private static class ExceptionWrappingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                return chain.proceed(chain.request());
            } catch (Throwable e) {
                // Non-IO throwables, Errors included, become the cause of a new IOException, so
                // their stack trace is kept.
                if (e instanceof IOException)
                    throw (IOException) e;
                else
                    throw new IOException(e);
            }
        }
    }
}
