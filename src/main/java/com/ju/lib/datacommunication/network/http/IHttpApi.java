/*
 * Defines the entry point callers get from HttpManager: request builder factories by HTTP method,
 * synchronous execution either raw or deserialized into a type, asynchronous enqueue with a
 * callback, cancellation by several keys, and access to the underlying HiHttpClient and
 * OkHttpClient.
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
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;

import okhttp3.OkHttpClient;

public interface IHttpApi {

    /**
     * The cancellation methods select requests by int tag, request object, string tag, id or
     * arbitrary tag object; HttpApiImpl forwards each to the matching HiHttpClient method.
     */
    void cancel(int tag);

    void cancel(HiRequest request);

    void cancel(String tag);

    void cancelAll();

    void cancelById(int requestId);

    void cancelByTag(Object tag);

    OtherRequestBuilder delete();

    void enqueue(HiRequest request, ICallback callback);

    /**
     * Returns the raw response without checking its status; the typed overloads that follow throw
     * HttpException on failure instead.
     */
    HiResponse execute(HiRequest request);

    <T> T execute(HiRequest request, Class<T> responseType) throws HttpException;

    <T> T execute(HiRequest request, Class<T> responseType, IDeserializer deserializer) throws HttpException;

    GetBuilder get();

    HiHttpClient getHttpClient();

    /**
     * HttpApiImpl obtains this by casting the client's stack to HttpStackImpl.
     */
    OkHttpClient getOkHttpClient();

    HeadBuilder head();

    OtherRequestBuilder patch();

    PostFileBuilder postFile();

    PostFormBuilder postForm();

    PostMultipartBuilder postMultipart();

    PostStringBuilder postString();

    OtherRequestBuilder put();
}
