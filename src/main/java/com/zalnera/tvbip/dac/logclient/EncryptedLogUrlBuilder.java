/*
 * Builds the final log URL. buildUrl joins defaultParams then params into a query string and
 * removes its trailing '&'. If appendix arguments are given, it fills them into the source URL
 * with String.format. It then appends encodeData of the query: the UTF-8 bytes are shifted by the
 * source key and Base64-encoded. buildUrl always passes gzip false, so no compression takes place
 * on this path.
 */
package com.zalnera.tvbip.dac.logclient;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

class EncryptedLogUrlBuilder extends BaseLogUrlBuilder {
    public EncryptedLogUrlBuilder(DataLogSource source) {
        super(source);
        try {
            Charset.forName("UTF-8");
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public String buildUrl(Map.Entry<String, String>[] defaultParams,
            Map.Entry<String, String>[] params, Object... appendix) {
        StringBuilder sb = new StringBuilder();
        if (defaultParams != null) {
            this.appendEntries(sb, defaultParams);
        }
        if (params != null) {
            this.appendEntries(sb, params);
        }

        // Entries a=1 and b=2 give "a=1&b=2&", trimmed here to "a=1&b=2"; an empty query stays
        // empty.
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }

        String url = this.getSource().getUrl();
        
        // The source URL acts as a format pattern only when appendix arguments are present.
        if (appendix != null && appendix.length > 0) {
            url = String.format(url, appendix);
        }
        
        url += encodeData(sb.toString(), false);
        
        return url;
    }

    protected String encodeData(String value, boolean gzip) {
        byte[] bytes = null;
        
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // will never happen.
            bytes = value.getBytes();
        }
        
        if (gzip) {
            try {
                bytes = this.gzipBytes(bytes);
            } catch (IOException e) {
            }
        }
        
        // shift each byte by the repeating source key
        byte[] key = this.getSource().getKey();
        int keyLen = key.length;
        // Key bytes repeat over the data, and the byte cast wraps the sum modulo 256. For example
        // 0x61 plus key byte 0x10 gives 0x71, and 0xF0 plus 0x20 gives 0x10.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte)(bytes[i] + key[i % keyLen]);
        }
        
        // The Base64 text is appended to the URL without further URL encoding.
        value = Base64.encodeBase64String(bytes);
        return value;
    }
}
