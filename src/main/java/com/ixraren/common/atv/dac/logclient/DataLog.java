/*
 * A front for one log source: each getLogUrl or getPostResult call builds a new
 * Base64LogUrlGenerator bound to the source given at construction and passes the arguments through
 * unchanged, so no generator state carries between calls.
 */
package com.ixraren.common.atv.dac.logclient;
import com.ixraren.common.data.model.logclient.PostResult;

import java.util.Map.Entry;

public class DataLog {

    public DataLogSource getDataLogSource() {
        return _logSource;
    }


    public DataLog(DataLogSource logSource) {
        _logSource = logSource;
    }

    public String getLogUrl(
            final Entry<String, String>[] metaItems,
            final Entry<String, String>[] items,
            final Object ... objects) {

        LogUrlGenerator generator = CreateLogUrlGenerator();
        return generator.getLogUrl(metaItems, items, objects);
    }

    /**
     * Every call creates a fresh generator, and the class chosen here decides the encoding of both
     * the URL and the POST output.
     */
    private LogUrlGenerator CreateLogUrlGenerator() {
        return  new Base64LogUrlGenerator(_logSource);
    }

    public PostResult getPostResult(
            final Entry<String, String>[] metaItems,
            final Entry<String, String>[] items,
            boolean compressed,
            final Object ... objects) {

        LogUrlGenerator generator = CreateLogUrlGenerator();
        return generator.getPostResult(metaItems, items, compressed, objects);
    }

    private final DataLogSource _logSource;
}
