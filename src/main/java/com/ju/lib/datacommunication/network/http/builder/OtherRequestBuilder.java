/*
 * Builds a request whose HTTP method is fixed at construction, with an optional body for the
 * methods that carry one. At build time onBuild first sets the URL through the base class. It then
 * maps the stored method to the matching HiRequest.Builder call.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

public final class OtherRequestBuilder extends BaseRequestBuilder<OtherRequestBuilder> {
    private HiRequest.Method mMethod;
    private HiRequest.Body mRequestBody;

    public OtherRequestBuilder(HiHttpClient client, HiRequest.Method method) {
        super(client);
        this.mMethod = method;
    }

    public OtherRequestBuilder body(HiRequest.Body requestBody) {
        this.mRequestBody = requestBody;
        return this;
    }

    public OtherRequestBuilder body(String contentType, String content) {
        this.mRequestBody = HiRequest.createBody(contentType, content);
        return this;
    }

    @Override
    void onBuild(HiRequest.Builder requestBuilder) {
        super.onBuild(requestBuilder);
        // HEAD and GET ignore mRequestBody, and the other four pass it on as set, which is null if
        // body() was never called. A null mMethod makes the switch throw NullPointerException, and
        // any other enum constant reaches the default branch.
        switch (mMethod) {
            case HEAD:
                requestBuilder.head();
                break;
            case GET:
                requestBuilder.get();
                break;
            case POST:
                requestBuilder.post(mRequestBody);
                break;
            case PUT:
                requestBuilder.put(mRequestBody);
                break;
            case DELETE:
                requestBuilder.delete(mRequestBody);
                break;
            case PATCH:
                requestBuilder.patch(mRequestBody);
                break;
            default:
                throw new IllegalArgumentException("Method is error! " + mMethod);
        }
    }

    @Override
    OtherRequestBuilder getTypeObject() {
        return this;
    }
}
