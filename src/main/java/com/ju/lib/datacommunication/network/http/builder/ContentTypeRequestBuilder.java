/*
 * Adds a content type to the base builder. The value is only stored here, and subclasses read
 * mContentType when they build their request body in onBuild.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;

public abstract class ContentTypeRequestBuilder<T extends ContentTypeRequestBuilder<?>> extends BaseRequestBuilder<T> {
    String mContentType;

    public ContentTypeRequestBuilder(HiHttpClient client) {
        super(client);
    }

    public T contentType(String mContentType) {
        this.mContentType = mContentType;
        return getTypeObject();
    }
}
