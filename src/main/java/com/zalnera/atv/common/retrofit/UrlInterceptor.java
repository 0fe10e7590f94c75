/*
 * Adjusts outgoing requests before they are sent. Requests to either OttApi host get headers
 * naming the app, its version, its channel and the 4K filter flag. When BaseApplication.isAtvProxy
 * is set, requests to the listed hosts are sent to a local proxy on port 9912 instead.
 */
package com.zalnera.atv.common.retrofit;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.network.api.OttApi;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class UrlInterceptor implements Interceptor {

    private static final String[] sProxiedHosts = new String[] {
            "api.ott-pre.example",
            "api.passport.example"
    };

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // The host is read once from the original request, so both checks match the URL as the
        // caller sent it.
        String host = request.url().host();
        if (OttApi.jjcApiUrl.host().equals(host) || OttApi.preApiUrl.host().equals(host)) {
            request = chain.request().newBuilder()
                    .addHeader("from","app")
                    .addHeader("version", BaseApplication.sVersionName)
                    .addHeader("partner",BaseApplication.sChannel)
                    .addHeader("filter4k", BaseApplication.filter4K ? "1":"0")
                    .method(request.method(),request.body())
                    .build();
        }

        if (BaseApplication.isAtvProxy) {
            for (String proxiedHost : sProxiedHosts) {
                if (proxiedHost.equals(host)) {
                    request = chain.request().newBuilder()
                            .url("http://127.0.0.1:9912/" + request.url().toString().replace("http://", "").replace("https://", ""))
                            .build();
                    break;
                }
            }
        }

        return chain.proceed(request);
    }
}
