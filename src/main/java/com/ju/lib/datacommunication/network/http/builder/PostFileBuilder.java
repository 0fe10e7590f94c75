/*
 * Posts one file as the request body. The body is created in onBuild from mContentType and mFile,
 * so contentType() and post(file) may be called in either order before execute or enqueue.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.io.File;

public final class PostFileBuilder extends ContentTypeRequestBuilder<PostFileBuilder> {
    private File mFile;

    public PostFileBuilder(HiHttpClient client) {
        super(client);
    }

    @Override
    void onBuild(HiRequest.Builder requestBuilder) {
        super.onBuild(requestBuilder);
        requestBuilder.post(HiRequest.createBody(mContentType, mFile));
    }

    public PostFileBuilder post(File file) {
        this.mFile = file;
        return this;
    }

    @Override
    PostFileBuilder getTypeObject() {
        return this;
    }
}
