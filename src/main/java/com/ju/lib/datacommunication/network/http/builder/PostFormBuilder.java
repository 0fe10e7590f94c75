/*
 * Posts form fields that are collected in a HiFormBody.Builder. addParams and params only add to
 * that builder. The form body is built in onBuild after the base class sets the URL, so every
 * field added before execute or enqueue is included.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.request.HiFormBody;

import java.util.Map;

public final class PostFormBuilder extends ContentTypeRequestBuilder<PostFormBuilder> {
    private HiFormBody.Builder mBuilder = new HiFormBody.Builder();

    public PostFormBuilder(HiHttpClient client) {
        super(client);
    }

    @Override
    void onBuild(HiRequest.Builder requestBuilder) {
        super.onBuild(requestBuilder);
        requestBuilder.post(mBuilder.build());
    }

    public PostFormBuilder addParams(String key, String value) {
        mBuilder.add(key, value);
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        mBuilder.add(params);
        return this;
    }

    @Override
    PostFormBuilder getTypeObject() {
        return this;
    }
}
