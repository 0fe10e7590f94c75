/*
 * Posts a single string as the request body. The body is made in onBuild from mContentType and
 * mContent, so content() and contentType() may be set in either order. Whatever values they hold
 * when execute or enqueue runs are the ones used.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

public final class PostStringBuilder extends ContentTypeRequestBuilder<PostStringBuilder> {
    private String mContent;

    public PostStringBuilder(HiHttpClient client) {
        super(client);
    }

    @Override
    void onBuild(HiRequest.Builder requestBuilder) {
        super.onBuild(requestBuilder);
        requestBuilder.post(HiRequest.createBody(mContentType, mContent));
    }

    public PostStringBuilder content(String content) {
        this.mContent = content;
        return this;
    }

    @Override
    PostStringBuilder getTypeObject() {
        return this;
    }
}
