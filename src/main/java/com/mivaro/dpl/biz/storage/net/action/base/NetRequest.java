/*
 * Immutable request description built by Builder: the constructor folds the parameters into the
 * URL for GET, or into a byte body otherwise. Null or empty parameters leave the URL untouched and
 * the body null.
 */
package com.mivaro.dpl.biz.storage.net.action.base;

import util.common.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NetRequest {
    private String url;
    private byte[] body;
    private BaseNetAction.Method method;
    private int timeout;
    private Map<String, String> headers = new HashMap<>();


    private NetRequest(String url, BaseNetAction.Method method, Map<String, Object> params, int timeout) {
        this.method = method;
        this.timeout = timeout;
        if (params == null || params.isEmpty()) {
            this.url = url;
            return;
        }

        String sortedQuery = buildQuery(params);
        // A method left unset is null, so it takes the body branch rather than the query branch.
        if (method == BaseNetAction.Method.GET) {
            if (url.indexOf("?") > 0) {
                this.url = url + "&" + sortedQuery;
            } else {
                this.url = url + "?" + sortedQuery;
            }
        } else {
            this.url = url;
            // The URL stays as given and the encoded query travels as the body.
            this.body = StringUtils.toBytes(sortedQuery);
        }
    }

    /**
     * Pairs come in the map's iteration order, which for a HashMap is not sorted or stable. Null
     * values are skipped, keys and values are trimmed, and only values are URL-encoded, so a value
     * "a b" becomes "a+b".
     */
    private static String buildQuery(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>(1);
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            if (query.length() > 0) {
                query.append("&");
            }
            String value = entry.getValue().toString().trim();
            query.append(entry.getKey().trim()).append("=").append(URLEncoder.encode(value));
        }
        return query.toString();
    }


    public byte[] getBody() {
        return body;
    }

    public BaseNetAction.Method getMethod() {
        return method;
    }


    public int getTimeout() {
        return timeout;
    }

    public String getUrl() {
        return url;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private int timeout;
        private BaseNetAction.Method method;
        private Map<String, Object> params;

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setMethod(BaseNetAction.Method method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * The params map is passed by reference and read once here, so later changes to it do not
         * alter a built request.
         */
        public NetRequest build() {
            return new NetRequest(this.url, this.method, this.params, this.timeout);
        }


    }
}
