/*
 * Keeps an insertion-ordered copy of the given map; toMap returns that copy itself, not a new one.
 */
package com.ju.lib.datacommunication.network.http.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers of one multipart part.
 */
public final class HiHttpHeaders {
    private final Map<String, String> mHeaders;

    public HiHttpHeaders(Map<String, String> headers) {
        mHeaders = new LinkedHashMap<String, String>(headers);
    }

    public Map<String, String> toMap() {
        return mHeaders;
    }
}
