/*
 * Builds Retrofit instances for a given host, all sharing one OkHttpClient that the static
 * initializer creates with BASIC logging and 15-second connect and read timeouts. getInstance
 * makes a new Retrofit on each call with String, FastJson and RxJava2 support. getHttpClient hands
 * out that same shared client.
 */
package com.zalnera.androidxl.rxjava;

import android.annotation.TargetApi;
import android.os.Build;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.ixraren.common.data.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class RetrofitManger {

    private final static String TAG = "RetrofitManger";

    private static OkHttpClient httpClient;

    /**
     * The value is in seconds and applies to both the connect and the read timeout; no write
     * timeout is set here.
     */
    private static final long TIMEOUT = 15;

    /**
     * Retrofit throws IllegalArgumentException if host is not a valid HTTP URL or if its path does
     * not end in a slash, so relative endpoint paths always resolve under it.
     */
    public static Retrofit getInstance(String host) {
        // Every call starts from its own builder, so factories and the base URL are not shared.
        // Converters are consulted in the order they are added, so ScalarsConverterFactory gets
        // first chance at each response type and FastJson comes after it.
        Retrofit retrofit = new Retrofit.Builder().client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(Retrofit2ConverterFactory.create().setParserFeatures(new Feature[]{Feature.SupportNonPublicField}))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(host)
                .build();
        return retrofit;
    }

    static {
        // This runs once when the class loads, so the client exists before any getInstance call.
        // The BASIC level logs request and response lines with code and timing, but not headers or
        // bodies, through LogUtils.
        httpClient =
                new OkHttpClient.Builder()
                        .addInterceptor(
                                new HttpLoggingInterceptor(
                                        new HttpLoggingInterceptor.Logger() {
                                            @Override
                                            public void log(String message) {
                                                LogUtils.d(TAG, "message=" + message);
                                            }
                                        })
                                        .setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .build();
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
