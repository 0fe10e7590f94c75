/*
 * Implements HttpExecutor over an injected OkHttpClient: newCall converts the library's
 * HttpRequest2 into an OkHttp Request through one RequestBuilder kept for the factory's lifetime,
 * asks the client for a call and wraps it in OkHttpCall.
 */
package com.selterel.msg.okhttp;

import com.selterel.chat.net.http.HttpCall;
import com.selterel.chat.net.http.HttpExecutor;
import com.selterel.chat.net.http.HttpRequest2;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpCallFactory implements HttpExecutor {

    private OkHttpClient client;

    private RequestBuilder requestBuilder;

    public OkHttpCallFactory(OkHttpClient client) {
        requestBuilder = new RequestBuilder();
        this.client = client;
    }

    @Override
    public HttpCall newCall(HttpRequest2 request) {
        Request okRequest = requestBuilder.buildRequest(request);
        // Creating the call sends nothing; the request goes out only when execute is invoked on
        // the returned wrapper.
        Call call = client.newCall(okRequest);
        return new OkHttpCall(call);
    }
}
