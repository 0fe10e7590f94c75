/*
 * Collects query parameters in a map and adds them to the URL when the request is built.
 * Parameters come from a map, from a single key and value, or from a raw query string that is
 * parsed and checked. Keys are unique, so a later value for the same key replaces the earlier one.
 */
package com.ju.lib.datacommunication.network.http.builder;

import android.text.TextUtils;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class QueryRequestBuilder<T extends QueryRequestBuilder<?>> extends BaseRequestBuilder<T> {
    private Map<String, String> mQuery = new HashMap<>();

    public QueryRequestBuilder(HiHttpClient client) {
        super(client);
    }

    public T addQueryParams(Map<String, String> params) {
        this.mQuery.putAll(params);
        return getTypeObject();
    }

    public T addQueryParams(String key, String value) {
        this.mQuery.put(key, value);
        return getTypeObject();
    }

    /**
     * For example, "a=1&b= 2" stores a=1 and b=2. "c=" stores c with an empty value, because split
     * drops the trailing empty string. A null or empty string throws IllegalArgumentException, and
     * so do "=x", "a=b=c", "a&&b" and "=" (which splits to an empty array).
     */
    public T addQueryParams(String query) {
        if (TextUtils.isEmpty(query)) {
            this.throwQueryException(query);
        }

        String[] queryParams = query.split("&");
        if (queryParams == null) {
            this.throwQueryException(query);
        }

        for (String queryParam : queryParams) {
            if (TextUtils.isEmpty(queryParam)) {
                this.throwQueryException(query);
            }

            String[] split = queryParam.split("=");
            if (split == null) {
                this.throwQueryException(query);
            }

            if (split.length > 2 || split.length == 0) {
                this.throwQueryException(query);
            }

            if (TextUtils.isEmpty(split[0])) {
                this.throwQueryException(query);
            }

            String key = split[0].trim();
            String value = split.length == 1 ? "" : split[1].trim();
            this.mQuery.put(key, value);
        }

        return this.getTypeObject();
    }

    /**
     * Always throws, so callers never run past a failed check.
     */
    private void throwQueryException(String query) {
        throw new IllegalArgumentException("Query is error! " + query);
    }

    /**
     * super.onBuild is not called; the URL is set here together with the query map. A HeadBuilder
     * sends HEAD, every other subclass GET.
     */
    @Override
    void onBuild(HiRequest.Builder builder) {
        if (this instanceof HeadBuilder) {
            builder.head();
        } else {
            builder.get();
        }
        builder.url(this.mUrl, this.mQuery);
    }
}
