package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

/**
 * ResponseHandler of a collected HttpClient request: the response is recorded (see
 * SNInstrumentation.handleResponse) before the caller's handler consumes it.
 */
final class SNResponseHandler<T> implements ResponseHandler<T> {

    private final HttpInformationEntry entry;
    private final ResponseHandler<? extends T> handler;

    SNResponseHandler(HttpInformationEntry entry, ResponseHandler<? extends T> handler) {
        this.entry = entry;
        this.handler = handler;
    }

    @Override
    public final T handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        return handler.handleResponse(SNInstrumentation.handleResponse(response, entry));
    }
}
