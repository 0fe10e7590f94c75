package com.ixraren.common.data.model.logclient;

/**
 * A log to send by POST: the endpoint URL and the encoded parameters.
 */
public class PostResult {

    private final String mUrl;
    private final String mParams;

    public PostResult(String url, String params) {
        mUrl = url;
        mParams = params;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getParams() {
        return mParams;
    }
}
