/*
 * Collects the settings every HTTP request kind shares (URL, headers, tags, retry count,
 * signature, host replacement) and sends the result through the HiHttpClient given to the
 * constructor. Each setter writes into one HiRequest.Builder that the object keeps for its whole
 * life, then returns getTypeObject(), so chained calls keep the concrete subclass type. The URL is
 * held apart and only applied in onBuild, which execute and enqueue call just before build().
 * Subclasses override onBuild to choose the method and body.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.core.deserialization.DeserializeException;
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;
import com.ju.lib.datacommunication.network.http.core.deserialization.JsonDeserializer;
import com.ju.lib.datacommunication.network.http.core.signature.ISignature;

import java.util.Map;

/**
 * T is the concrete subclass itself, and getTypeObject must return this so that the fluent setters
 * return that type.
 */
public abstract class BaseRequestBuilder<T extends BaseRequestBuilder<?>> {//?表示未知类型、通配符
    String mUrl;
    private final HiRequest.Builder mRequestBuilder = new HiRequest.Builder();
    private HiHttpClient mClient;

    public BaseRequestBuilder(HiHttpClient client) {
        this.mClient = client;
    }

    public T tagCode(int tagCode) {
        this.mRequestBuilder.tagCode(tagCode);
        return getTypeObject();
    }

    public T tag(Object tag) {
        this.mRequestBuilder.tag(tag);
        return getTypeObject();
    }

    public T url(String url) {
        this.mUrl = url;
        return getTypeObject();
    }

    public T header(String name, String value) {
        this.mRequestBuilder.header(name, value);
        return getTypeObject();
    }

    /**
     * 设置头部
     *
     * @param headers 需要设置的头部
     */
    public T hearders(Map<String, String> headers) {
        // A null map throws NullPointerException here, and an empty map adds nothing.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            this.mRequestBuilder.header(entry.getKey(), entry.getValue());
        }
        return this.getTypeObject();
    }

    /**
     * 添加头部
     */
    public T addHeader(String name, String value) {
        this.mRequestBuilder.addHeader(name, value);
        return getTypeObject();
    }

    public T retry(int count) {
        this.mRequestBuilder.retry(count);
        return getTypeObject();
    }

    public T signature(ISignature signature) {
        this.mRequestBuilder.signature(signature);
        return getTypeObject();
    }

    /**
     * 阻塞获取
     */
    public HiResponse execute() {
        // onBuild runs against the same builder on every call, so settings made before an earlier
        // call are still on it.
        this.onBuild(this.mRequestBuilder);
        return this.mClient.execute(this.mRequestBuilder.build());
    }

    public T replaceHost(String host, String host2) {
        this.mRequestBuilder.replaceHost(host, host2);
        return getTypeObject();
    }

    /**
     * 回调获取
     */
    public void enqueue(final ICallback callback) {
        this.onBuild(this.mRequestBuilder);
        this.mClient.enqueue(this.mRequestBuilder.build(), callback);
    }

    abstract T getTypeObject();

    void onBuild(HiRequest.Builder builder) {
        // Setting the URL here rather than in url() lets url() be called at any point before
        // execute or enqueue.
        builder.url(this.mUrl);
    }

    public <E> E execute(Class<E> type) throws HttpException {
        return execute(type, new JsonDeserializer());
    }

    public <E> E execute(Class<E> type, IDeserializer deserializer) throws HttpException {
        HiResponse response = execute();
        // On success the body text goes to the deserializer, and a DeserializeException becomes an
        // HttpException with code 1002. A failed response becomes an HttpException carrying its
        // own code and message.
        if (response.isSuccessful()) {
            try {
                return deserializer.transform(response.getBody().string(), type);
            } catch (DeserializeException e) {
                throw new HttpException(1002, e);
            }
        } else {
            throw new HttpException(response.getCode(), response.getMessage());
        }
    }
}
