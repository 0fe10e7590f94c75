/*
 * Adapts one OkHttp Call to the HttpCall interface: cancel is forwarded unchanged, and execute
 * runs the call synchronously on the calling thread and converts the response.
 */
package com.selterel.msg.okhttp;

import com.selterel.chat.net.http.HttpCall;
import com.selterel.chat.net.http.HttpResponse2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class OkHttpCall implements HttpCall {

    private Call call;

    public OkHttpCall(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public HttpResponse2 execute() throws IOException {
        return toCallResult(call.execute());
    }

    private HttpResponse2 toCallResult(Response response) {
        // Only the status code and the open body stream are kept and headers are dropped; whoever
        // consumes the HttpResponse2 is left to close that stream.
        return new HttpResponse2(response.code(), response.body().byteStream());
    }
}
