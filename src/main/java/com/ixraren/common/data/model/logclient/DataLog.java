/*
 * Turns arrays of key/value entries into the query string of a statistics log and joins it with
 * the base URL of its DataLogSource. The result is either one GET URL or a PostResult that holds
 * the URL and the parameters apart. All public methods share encode, so GET and POST carry the
 * same parameter string.
 */
package com.ixraren.common.data.model.logclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map.Entry;

/**
 * Builds the request of one statistics log of a DataLogSource from its meta items and items
 * (key/value pairs, URL-encoded).
 */
public class DataLog {

    private final DataLogSource mLogSource;

    public DataLog(DataLogSource logSource) {
        mLogSource = logSource;
    }

    /** the log as one GET URL */
    public String getCountLogUrl(Entry<String, String>[] metaItems, Entry<String, String>[] items) {
        // The parameters follow the base URL directly; no separator is added between them.
        return mLogSource.getBaseUrl() + encode(metaItems, items);
    }

    public String getLogUrl(Entry<String, String>[] metaItems, Entry<String, String>[] items) {
        return getCountLogUrl(metaItems, items);
    }

    public PostResult getPostResult(Entry<String, String>[] metaItems, Entry<String, String>[] items) {
        return new PostResult(mLogSource.getBaseUrl(), encode(metaItems, items));
    }

    public PostResult getPostResult(Entry<String, String>[] metaItems, Entry<String, String>[] items,
                                    boolean compressed, Object... objects) {
        return getPostResult(metaItems, items);
    }

    private static String encode(Entry<String, String>[] metaItems, Entry<String, String>[] items) {
        // Meta items come before items; e.g. meta {a="x y"} and items {b=null} give a=x+y&b=.
        StringBuilder sb = new StringBuilder();
        append(sb, metaItems);
        append(sb, items);
        return sb.toString();
    }

    private static void append(StringBuilder sb, Entry<String, String>[] entries) {
        if (entries == null) {
            return;
        }
        for (Entry<String, String> entry : entries) {
            // Null entries and entries with a null key are skipped; the key itself is not encoded.
            if (entry == null || entry.getKey() == null) {
                continue;
            }
            // An ampersand goes before every pair but the first, across both arrays.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(urlEncode(entry.getValue()));
        }
    }

    private static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
