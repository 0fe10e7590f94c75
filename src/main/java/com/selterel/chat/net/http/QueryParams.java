/*
 * Ordered parameter map that renders itself as a URL-encoded query string or form body.
 */
package com.selterel.chat.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in insertion order.
 */
public class QueryParams {
    /**
     * LinkedHashMap keeps first-insertion order. Putting an existing key again replaces its value
     * without moving it.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> toMap() {
        // Returns the live map, not a copy.
        return params;
    }

    /** key=value pairs joined with '&', URL-encoded. */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For example, a="x y" and b=null gives "a=x+y&b=".
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
