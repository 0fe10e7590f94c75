/*
 * OkHttp interceptor that checks the INTERNET permission against the application context on every
 * call, then passes the request on unchanged.
 */
package com.zalnera.atv.common.retrofit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.zalnera.atv.common.base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once (IOException) when the app holds no INTERNET permission.
 */
public class NetPermissionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (ContextCompat.checkSelfPermission(BaseApplication.sContext, Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            // IOException is the checked type intercept declares, so callers see an ordinary call
            // failure.
            throw new IOException("no INTERNET permission");
        }
        return chain.proceed(chain.request());
    }
}
