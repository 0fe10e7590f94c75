/*
 * Turns log key-value pairs into either a GET URL or a POST body, hiding the joined parameters by
 * UTF-8 encoding, optional gzip, a byte shift with the source's repeating key, and Base64. Both
 * getLogUrl and getPostResult first join the meta items and then the items into name=value pairs
 * through the base class. They then drop the final '&' and pass the string to encodeUrlParams, and
 * differ only in where the encoded text ends up.
 */
package com.ixraren.common.atv.dac.logclient;
import com.ixraren.common.data.model.logclient.PostResult;

import android.util.Log;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Map.Entry;

class Base64LogUrlGenerator extends LogUrlGenerator {
    public Base64LogUrlGenerator(DataLogSource logSource) {
        super(logSource);

        try {
            _charsetUtf8 = Charset.forName("UTF-8");
        } catch (IllegalCharsetNameException ex) {
            assert false;
        } catch (IllegalArgumentException ex) {
            assert false;
        }
    }

    /**
     * When objects are given, they fill format specifiers in the base URL through String.format.
     * The encoded parameters, never compressed here, are appended right after the base URL without
     * form encoding. With both arrays null, the result is the base URL plus an empty Base64
     * string.
     */
    @Override
    public String getLogUrl(
            final Entry<String, String>[] metaItems,
            final Entry<String, String>[] items,
            final Object... objects) {

        StringBuilder sb = new StringBuilder();

        if (metaItems != null)
            appendUrlParam(sb, metaItems);
        if (items != null)
            appendUrlParam(sb, items);

        // Every appended pair ends in '&', so for a=1 and b=2 the builder holds a=1&b=2& and
        // becomes a=1&b=2.
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&')
            sb.deleteCharAt(sb.length() - 1);

        String baseUrl = getLogSource().getBaseUrl();
        return objects == null || objects.length <= 0 ?
                baseUrl + encodeUrlParams((sb.toString()), false) :
                String.format(baseUrl, objects) + encodeUrlParams((sb.toString()), false);
    }

    protected String encodeUrlParams(final String urlParams, boolean compress) {
        byte[] urlParamsBytes;
        try {
            urlParamsBytes = urlParams.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            assert false;
            urlParamsBytes = urlParams.getBytes();
        }

        // If gzip throws, the assignment never happens, and the uncompressed bytes go on to be
        // shifted.
        if (compress) {
            try {
                urlParamsBytes = gzip(urlParamsBytes);
            } catch (IOException ex) {
                assert false;
            }
        }

        // Shift every byte by the repeating source key before Base64 encoding
        byte[] keyBytes = getLogSource().getKeyBytes();
        int keyLength = keyBytes.length;
        // Addition wraps within a signed byte: 97 plus a key byte of 3 gives 100, while 127 plus 1
        // gives -128. The key restarts at index 0 after every keyLength bytes.
        for (int i = 0; i < urlParamsBytes.length; i++)
            urlParamsBytes[i] += keyBytes[i % keyLength];
        String  result = Base64.encodeBase64String(urlParamsBytes);
        return result;
    }

    @Override
    public PostResult getPostResult(
            final Entry<String, String>[] metaItems,
            final Entry<String, String>[] items,
            boolean compressed,
            final Object... objects) {

        StringBuilder urlParameters = new StringBuilder();

        StringBuilder sb = new StringBuilder();
        if (metaItems != null){
            appendUrlParam(sb, metaItems);
        }
        if (items != null){
            appendUrlParam(sb, items);
        }
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&'){
            sb.deleteCharAt(sb.length() - 1);
        }
        String baseUrl = getLogSource().getBaseUrl();

        // The body names the source by its enum constant, such as key=UserAction, not by its key
        // string. c=gzip marks data that was compressed before shifting.
        urlParameters.append("key=" + getLogSource().name());
        Log.d("", "jdoe Base64LogUrlGenerator str->" + sb.toString());
        if (compressed) {
            urlParameters.append("&c=" + "gzip");
            // Base64 output can contain '+', '/' and '=', so it is form-encoded to survive as a
            // body value.
            urlParameters.append("&data=" + formEncode(encodeUrlParams((sb.toString()), true)));
        } else {
            urlParameters.append("&data=" + formEncode(encodeUrlParams((sb.toString()), false)));
        }

        // Checking the length first avoids charAt(-1) on an empty base URL. A trailing '?' is cut
        // because the parameters travel in the body.
        if (baseUrl.length() > 0) {
            if (baseUrl.charAt(baseUrl.length() - 1) == '?') {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
        }
        return (objects == null || objects.length <= 0) ?
                new PostResult(
                        baseUrl,
                        urlParameters.toString()) :
                new PostResult(
                        String.format(baseUrl, objects),
                        urlParameters.toString());
    }

    private static String formEncode(final String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            assert false;
            return value;
        }
    }

    private Charset _charsetUtf8;
}
