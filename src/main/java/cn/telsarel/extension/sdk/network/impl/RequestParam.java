/*
 * Holds the settings for one network request: URL, query, post, extra and header bundles, request
 * type, file and byte-array uploads, timeouts, tag, interceptors, callbacks and a progress
 * listener. The nested Builder collects values over its defaults, and build() copies them into a
 * RequestParam that callers read through IRequestParam. The getters return the live bundles, so an
 * interceptor such as SignInterceptor can add fields to the request in place.
 */
package cn.telsarel.extension.sdk.network.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.sdk.network.IRequestParam;
import cn.telsarel.extension.sdk.network.NetworkCallback;
import cn.telsarel.extension.sdk.network.RequestInterceptor;
import cn.telsarel.extension.sdk.network.bean.FileExt;
import cn.telsarel.extension.sdk.network.progress.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestParam implements IRequestParam {

    private String url;
    private Bundle queryParams = new Bundle();
    private Bundle postParams = new Bundle();
    private Bundle extras = new Bundle();
    private Bundle headers = new Bundle();
    private RequestType requestType;
    private Map<String, FileParam<File>> fileParams = new HashMap<>();
    private FileExt file;
    private Map<String, byte[]> byteArrayParams = new HashMap<>();
    private int connectTimeout;
    private int readTimeout;
    private Context context;
    private String tag;
    private ArrayList<RequestInterceptor> interceptors = new ArrayList<>();
    private ArrayList<NetworkCallback> callbacks = new ArrayList<>();
    private ProgressListener progressListener;

    /**
     * Bundle and map contents are copied entry by entry with putAll, so later builder puts do not
     * reach this object. The file, context and listener are kept by reference.
     */
    public RequestParam(Builder builder) {
        url = builder.url;
        queryParams.putAll(builder.queryParams);
        postParams.putAll(builder.postParams);
        requestType = builder.requestType;
        extras.putAll(builder.extras);
        //headers
        headers.putAll(builder.headers);

        boolean cacheEnabled = builder.cacheEnabled;

        fileParams.putAll(builder.fileParams);
        file = builder.file;
        byteArrayParams.putAll(builder.byteArrayParams);

        //context
        context = builder.context;

        new HashMap<>();


        // These are the builder's own list objects, not copies, so a callback added through
        // Builder.addCallback after build() also appears in this request.
        interceptors = builder.interceptors;
        callbacks = builder.callbacks;

        boolean skipCache = builder.skipCache;

        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        tag = builder.tag;
        progressListener = builder.progressListener;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Bundle getPostParams() {
        return postParams;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public Bundle getQueryParams() {
        return queryParams;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isDebug() {
        // Returns false in every case, whatever the builder held.
        return false;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public ArrayList<RequestInterceptor> getInterceptors() {
        // Returns the live list, so anything added to it changes this request and the builder that
        // made it.
        return interceptors;
    }

    @Override
    public ArrayList<NetworkCallback> getCallbacks() {
        return callbacks;
    }

    @Override
    public RequestType getRequestType() {
        return requestType;
    }

    @Override
    public Map<String, FileParam<File>> getFileParams() {
        return fileParams;
    }

    @Override
    public FileExt getFile() {
        return file;
    }

    @Override
    public Map<String, byte[]> getByteArrayParams() {
        return byteArrayParams;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public static final class Builder {

        String url;
        Bundle queryParams = new Bundle();
        Bundle postParams = new Bundle();
        Bundle headers = new Bundle();
        /**
         * Requests are POST unless setRequestType is called, so by default SignInterceptor writes
         * its common fields into postParams.
         */
        RequestType requestType = RequestType.POST;
        Bundle extras = new Bundle();
        boolean cacheEnabled = true;
        private Map<String, FileParam<File>> fileParams = new HashMap<>();
        private FileExt file;
        private Map<String, byte[]> byteArrayParams = new HashMap<>();
        Context context;
        ArrayList<RequestInterceptor> interceptors = new ArrayList<>();
        private ArrayList<NetworkCallback> callbacks = new ArrayList<>();
        boolean skipCache = false;
        /**
         * Both timeouts default to 30000 and are copied unchanged. No range check is made, so zero
         * or negative values pass straight through.
         */
        private int connectTimeout = 30000;
        private int readTimeout = 30000;
        private String tag;
        private ProgressListener progressListener;

        /**
         * Only the context is set here; every other field keeps its default until a setter or add
         * method is called.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new RequestParam from the current state, but every result shares this
         * builder's interceptor and callback lists.
         */
        public RequestParam build() {
            return new RequestParam(this);
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public void setRequestType(RequestType requestType) {
            this.requestType = requestType;
        }

        /**
         * No null or duplicate check is made, so the same callback added twice is stored twice.
         */
        public void addCallback(NetworkCallback callback) {
            this.callbacks.add(callback);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Null or empty values are dropped, so the key is not written and any earlier value stays.
         * For example, adding page "1" and then page "" leaves page as "1", while a later
         * non-empty value replaces it.
         */
        public void addQueryParam(String key, String value) {
            if (!TextUtils.isEmpty(value))
                this.queryParams.putString(key, value);
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

        /**
         * Uses the same rule as addQueryParam: empty or null values are ignored, and a non-empty
         * value replaces any earlier value for the key.
         */
        public void addPostParam(String key, String value) {
            if (!TextUtils.isEmpty(value))
                this.postParams.putString(key, value);
        }

    }

}
