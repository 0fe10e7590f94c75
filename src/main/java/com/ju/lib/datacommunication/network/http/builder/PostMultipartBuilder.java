/*
 * Posts a multipart body whose parts are gathered in a HiMultipartBody.Builder and turned into the
 * body in onBuild, after the base class sets the URL. Every addPart and addFormDataPart overload
 * wraps its arguments in a HiMultipartBody.Part. Each then passes that part to addPart(Part), the
 * one place parts are added.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiHttpHeaders;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.request.HiMultipartBody;

/**
 * 多文件或表单请求
 */
public class PostMultipartBuilder extends ContentTypeRequestBuilder<PostMultipartBuilder> {
    private HiMultipartBody.Builder mBuilder = new HiMultipartBody.Builder();

    public PostMultipartBuilder(HiHttpClient client) {
        super(client);
    }

    @Override
    void onBuild(HiRequest.Builder builder) {
        super.onBuild(builder);
        builder.post(mBuilder.build());
    }

    /**
     * Returns getTypeObject(), which is this, so the other overloads can return its result
     * directly.
     */
    public PostMultipartBuilder addPart(HiMultipartBody.Part part) {
        this.mBuilder.addPart(part);
        return getTypeObject();
    }

    public PostMultipartBuilder addPart(HiHttpHeaders headers, HiRequest.Body body) {
        return addPart(HiMultipartBody.Part.create(headers, body));
    }

    public PostMultipartBuilder addFormDataPart(String key, String value) {
        return addPart(HiMultipartBody.Part.createFormData(key, value));
    }

    public PostMultipartBuilder addFormDataPart(String key, String fileName, HiRequest.Body body) {
        return addPart(HiMultipartBody.Part.createFormData(key, fileName, body));
    }

    public PostMultipartBuilder addPart(HiRequest.Body body) {
        return addPart(HiMultipartBody.Part.create(body));
    }

    @Override
    PostMultipartBuilder getTypeObject() {
        return this;
    }
}
