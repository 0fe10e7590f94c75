/*
 * Base for generators that turn log key-value arrays into a GET URL or a POST result for one
 * source. Subclasses implement both forms. They share appendUrlParam, which writes name=value&
 * pairs with selective URL encoding, and gzip, which compresses bytes.
 */
package com.ixraren.common.atv.dac.logclient;
import com.ixraren.common.data.model.logclient.PostResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map.Entry;
import java.util.zip.GZIPOutputStream;

abstract class LogUrlGenerator {
    public DataLogSource getLogSource() {
        return _logSource;
    }

    public LogUrlGenerator(final DataLogSource logSource) {
        _logSource = logSource;
    }

    public abstract String getLogUrl(
            final Entry<String, String>[] metaItems,
            final Entry<String, String>[] items,
            final Object ... objects);

    public abstract PostResult getPostResult(
            final Entry<String, String>[] metaItems,
            final Entry<String, String>[] items,
            boolean compressed,
            final Object... objects);

    /**
     * Pairs are written in array order, and each leaves a trailing '&' that callers strip after
     * the last array.
     */
    protected void appendUrlParam(StringBuilder sb, final Entry<String, String>[] items) {
        assert sb != null;
        assert items != null;

        for (Entry<String, String> item : items) {
            appendUrlParam(sb, item.getKey(), item.getValue());
        }
    }

    protected void appendUrlParam(StringBuilder sb, String name, String value) {
        assert sb != null;
        assert name != null;
        assert value != null;

        // Only values holding '%', '&' or '=' are encoded, since those would break the pair
        // layout: x&y becomes x%26y, while a b stays as it is. Names are never encoded.
        if (needUrlEncode(value)) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                assert false;
            }
        }
        sb.append(name).append('=').append(value).append('&');
    }

    private static boolean needUrlEncode(String value) {
        return value.indexOf('%') >= 0 || value.indexOf('&') >= 0 || value.indexOf('=') >= 0;
    }

    /**
     * Streams the input through GZIPOutputStream in chunks of up to 8192 bytes.
     */
    protected byte[] gzip(byte[] data) throws IOException {
        assert data != null && data.length > 0;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(data);

        int lengthBuf = 8192;
        byte[] bbuf = new byte[lengthBuf];
        int num;
        while ((num = bais.read(bbuf, 0, lengthBuf)) != -1) {
            gzip.write(bbuf, 0, num);
        }
        // finish writes the remaining compressed data and the gzip trailer; reading baos before
        // this would give a truncated stream.
        gzip.finish();

        byte[] resultByte = baos.toByteArray();
        baos.close();
        gzip.close();
        bais.close();

        return resultByte;
    }

    private final DataLogSource _logSource;
}
