/*
 * Adapts a HiHttpClient to the IHttpApi facade. Cancellation, enqueue and raw execute calls go
 * unchanged to the one client given at construction, and each builder factory call hands that same
 * client to a new request builder. The typed execute overloads build on raw execute: a response
 * that is not successful, or a body that fails to parse, becomes an HttpException, and JSON is the
 * default parser. getOkHttpClient reaches through the client's stack to the underlying OkHttp
 * client.
 */
package com.ju.lib.datacommunication.network.http;

import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.builder.HeadBuilder;
import com.ju.lib.datacommunication.network.http.builder.OtherRequestBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFileBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFormBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostMultipartBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostStringBuilder;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.core.deserialization.DeserializeException;
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;
import com.ju.lib.datacommunication.network.http.core.deserialization.JsonDeserializer;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;

import okhttp3.OkHttpClient;

class HttpApiImpl implements IHttpApi {

    /**
     * Shared by every forwarded call and every builder created here, so all requests built through
     * this facade run on one client and can be cancelled through it.
     */
    private final HiHttpClient httpClient;

    public HttpApiImpl(HiHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void cancel(int tag) {
        httpClient.cancel(tag);
    }

    @Override
    public void cancel(HiRequest request) {
        httpClient.cancel(request);
    }

    @Override
    public void cancel(String tag) {
        httpClient.cancel(tag);
    }

    @Override
    public void cancelAll() {
        httpClient.cancelAll();
    }

    @Override
    public void cancelById(int requestId) {
        httpClient.cancelById(requestId);
    }

    @Override
    public void cancelByTag(Object tag) {
        httpClient.cancelByTag(tag);
    }

    @Override
    public OtherRequestBuilder delete() {
        // DELETE, PATCH and PUT share OtherRequestBuilder and differ only in the method passed
        // here.
        return new OtherRequestBuilder(httpClient, HiRequest.Method.DELETE);
    }

    @Override
    public void enqueue(HiRequest request, ICallback requestCallback) {
        httpClient.enqueue(request, requestCallback);
    }

    @Override
    public HiResponse execute(HiRequest request) {
        return httpClient.execute(request);
    }

    @Override
    public <T> T execute(HiRequest request, Class<T> responseType) throws HttpException {
        // A new JsonDeserializer is created on each call rather than reused.
        return execute(request, responseType, new JsonDeserializer());
    }

    @Override
    public <T> T execute(HiRequest request, Class<T> responseType, IDeserializer deserializer) throws HttpException {
        // Goes through the raw execute above, so the same client settings and cancellation apply
        // to typed calls.
        HiResponse response = execute(request);
        // A response that is not successful is never handed to the deserializer; its code and
        // message become the exception instead.
        if (!response.isSuccessful()) {
            throw new HttpException(response.getCode(), response.getMessage());
        }
        try {
            // The whole body is read as a string before parsing; only DeserializeException is
            // wrapped, with the fixed code 1002 and the parser's exception kept as the cause.
            return deserializer.transform(response.getBody().string(), responseType);
        } catch (DeserializeException e) {
            throw new HttpException(1002, "Parse response error! ", e);
        }
    }

    @Override
    public GetBuilder get() {
        return new GetBuilder(httpClient);
    }

    @Override
    public HiHttpClient getHttpClient() {
        return this.httpClient;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Assumes the client's stack is an HttpStackImpl, as HttpManager builds it; any other
        // stack type would fail this cast with ClassCastException.
        return ((HttpStackImpl) httpClient.getStack()).getOkHttpClient();
    }

    @Override
    public HeadBuilder head() {
        return new HeadBuilder(httpClient);
    }

    @Override
    public OtherRequestBuilder patch() {
        return new OtherRequestBuilder(httpClient, HiRequest.Method.PATCH);
    }

    @Override
    public PostFileBuilder postFile() {
        return new PostFileBuilder(httpClient);
    }

    @Override
    public PostFormBuilder postForm() {
        return new PostFormBuilder(httpClient);
    }

    @Override
    public PostMultipartBuilder postMultipart() {
        return new PostMultipartBuilder(httpClient);
    }

    @Override
    public PostStringBuilder postString() {
        return new PostStringBuilder(httpClient);
    }

    @Override
    public OtherRequestBuilder put() {
        return new OtherRequestBuilder(httpClient, HiRequest.Method.PUT);
    }

}
