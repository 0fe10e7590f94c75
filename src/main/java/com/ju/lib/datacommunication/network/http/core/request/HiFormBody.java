/*
 * Builds and writes a URL-encoded form request body. Builder collects name/value pairs and
 * URL-encodes each one as it is added. build copies the list, so later Builder changes do not
 * alter a body that is already built. writeTo then joins the encoded pairs with '=' and '&' in
 * insertion order.
 */
package com.ju.lib.datacommunication.network.http.core.request;

import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HiFormBody extends HiRequest.Body {

    private final String mContentType;
    private final List<FormPair> mPairs;

    @Override
    public String contentType() {
        return mContentType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        final int size = mPairs.size();
        // For example, the pairs ("a b", "x&y") and ("k", null) are written as a+b=x%26y&k=.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                out.write((byte) '&');
            }
            FormPair pair = mPairs.get(i);
            out.write(pair.getEncodedName().getBytes());
            out.write((byte) '=');
            out.write(pair.getEncodedValue().getBytes());
        }
    }

    private HiFormBody(Builder builder) {
        // Copying keeps the body's pairs fixed once build has run.
        mPairs = new ArrayList<FormPair>(builder.mPairs);
        mContentType = builder.mContentType;
    }

    private static class FormPair {
        final String encodedName;
        final String encodedValue;

        FormPair(String name, String value) {
            try {
                encodedName = URLEncoder.encode(name, Charset.defaultCharset().name());
                // A null value is encoded as an empty string, giving "name="; names get no such
                // substitution.
                encodedValue = URLEncoder.encode(value == null ? "" : value, Charset.defaultCharset().name());
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException("name  = " + name + ", value = " + value);
            }

        }

        String getEncodedName() {
            return encodedName;
        }

        String getEncodedValue() {
            return encodedValue;
        }
    }

    public static final class Builder {

        private final List<FormPair> mPairs = new ArrayList<FormPair>();
        /**
         * This is the default content type, and contentType(null) keeps the current value.
         */
        private String mContentType = "application/x-www-form-urlencoded";

        public Builder add(Map<String, String> param) {
            // Entries are added in the map's iteration order, and duplicate keys across calls are
            // all kept.
            for (Map.Entry<String, String> entry : param.entrySet()) {
                mPairs.add(new FormPair(entry.getKey(), entry.getValue()));
            }
            return this;
        }

        public HiFormBody build() {
            return new HiFormBody(this);
        }

        public Builder contentType(String contentType) {
            if (contentType != null) {
                mContentType = contentType;
            }
            return this;
        }

        public Builder add(String key, String value) {
            mPairs.add(new FormPair(key, value));
            return this;
        }
    }
}
