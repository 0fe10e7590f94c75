/*
 * Builds Retrofit instances that all share one static OkHttpClient, so every service created
 * through getInstance reuses the same connection pool, 15-second connect and read timeouts, and
 * request logging. Response bodies are parsed with fastjson's Retrofit converter, and calls can
 * return RxJava 2 types such as Observable.
 */
package com.zalnera.androidxl.pushsdk.net;

import android.annotation.TargetApi;
import android.util.Log;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@TargetApi(19)
public class RetrofitManger {


    private static final long TIMEOUT = 15;
    private static final String TAG = "RetrofitManger";

    /**
     * Built once when the class loads. BASIC logging writes only the request and response lines
     * with their sizes to logcat under TAG, without headers or bodies.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.d(TAG, "message=" +message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BASIC))
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * A new Retrofit object is built on every call. requestUrl becomes the base against which the
     * relative paths of service methods are resolved.
     */
    public static Retrofit getInstance(String requestUrl) {
        Retrofit retrofit = new Retrofit.Builder().client(httpClient)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(requestUrl)
                .build();

        return retrofit;
    }
}
