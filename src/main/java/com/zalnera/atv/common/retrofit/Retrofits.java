/*
 * Builds Retrofit API proxies from one shared builder. The static block sets that builder up once
 * with scalar and Gson converters, an RxJava2 call adapter and the OkHttp client from
 * OkHttpClientFactory.
 */
package com.zalnera.atv.common.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Retrofits {

    private static Retrofit.Builder builder = null;

    /**
     * Synchronized because each call changes the shared builder's base URL before building. A null
     * argument returns null instead of a proxy.
     */
    public static synchronized <T> T getInterfaceApi(String baseUrl, Class<T> apiClass) {
        if (baseUrl == null || apiClass == null) {
            return null;
        }
        return builder.baseUrl(baseUrl)
                .build()
                .create(apiClass);
    }

    static {
        builder = new Retrofit.Builder();
        builder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClientFactory.getInstance().getClient());
    }

}
