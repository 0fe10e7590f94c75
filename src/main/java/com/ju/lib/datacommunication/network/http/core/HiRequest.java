/*
 * Models an immutable request made by the nested Builder: build checks the url, then the private
 * constructor assigns an increasing id, applies any host replacement to the url and copies the
 * header list. Bodies are produced lazily: the createBody factories return Body objects whose
 * writeTo streams a string as UTF-8 or a file in 8 KB chunks only when the stack sends the
 * request. HiHttpClient matches the id, tag and tag code when cancelling, and HiResponse takes the
 * signature from the request to verify the body.
 */
package com.ju.lib.datacommunication.network.http.core;

import com.ju.lib.datacommunication.network.http.core.signature.ISignature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request: url, method, headers, body, tags, retry count and the signature that verifies the
 * answer. Built by HiRequest.Builder.
 */
public final class HiRequest {

    public enum Method {
        GET, HEAD, POST, PUT, DELETE, PATCH
    }

    /**
     * Shared by every request in the process; getAndIncrement keeps ids distinct when requests are
     * built on several threads, starting at 1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int mId;
    private final String mUrl;
    private final Method mMethod;
    private final Body mBody;
    /**
     * Each element is a two-item array {name, value}; a name can occur more than once when
     * addHeader was used.
     */
    private final List<String[]> mHeaders;
    private final Object mTag;
    private final int mTagCode;
    private final int mRetry;
    private final ISignature mSignature;

    private HiRequest(Builder builder) {
        mId = NEXT_ID.getAndIncrement();
        String url = builder.mUrl;
        if (url != null && builder.mReplaceHost != null && builder.mNewHost != null) {
            url = url.replace(builder.mReplaceHost, builder.mNewHost);
        }
        mUrl = url;
        mMethod = builder.mMethod;
        mBody = builder.mBody;
        // Copied so that using the builder again after build leaves this request's headers as they
        // were; the String[] pairs themselves are shared.
        mHeaders = new ArrayList<String[]>(builder.mHeaders);
        mTag = builder.mTag;
        mTagCode = builder.mTagCode;
        mRetry = builder.mRetry;
        mSignature = builder.mSignature;
    }

    public int getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public Method getMethod() {
        return mMethod;
    }

    public Body getBody() {
        return mBody;
    }

    /**
     * Name/value pairs in the order they were set.
     */
    public List<String[]> getHeaders() {
        // This is the request's own list, not a copy.
        return mHeaders;
    }

    public Object getTag() {
        return mTag;
    }

    public int getTagCode() {
        return mTagCode;
    }

    public int getRetry() {
        return mRetry;
    }

    public ISignature getSignature() {
        return mSignature;
    }

    public static Body createBody(final String contentType, final String content) {
        return new Body() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                // A null content writes nothing, giving an empty body.
                if (content != null) {
                    out.write(content.getBytes("UTF-8"));
                }
            }
        };
    }

    public static Body createBody(final String contentType, final File file) {
        return new Body() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                // Each writeTo opens the file anew and reads from its start, so the body can be
                // written again on a later attempt; the stream is closed even when a write fails.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
            }
        };
    }

    /**
     * A request body: its content type and its bytes.
     */
    public abstract static class Body {
        public abstract String contentType();

        public abstract void writeTo(OutputStream out) throws IOException;
    }

    public static final class Builder {
        private String mUrl;
        /**
         * A builder given only a url therefore sends a GET.
         */
        private Method mMethod = Method.GET;
        private Body mBody;
        private final List<String[]> mHeaders = new ArrayList<String[]>();
        private Object mTag;
        private int mTagCode;
        /**
         * Extra attempts after the first; HttpStackImpl honours it only when its config enables
         * retry.
         */
        private int mRetry;
        private ISignature mSignature;
        private String mReplaceHost;
        private String mNewHost;

        public Builder tagCode(int tagCode) {
            mTagCode = tagCode;
            return this;
        }

        public Builder tag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * Sets a header, replacing any value already set under that name.
         */
        public Builder header(String name, String value) {
            // Walks backwards so removing an entry does not shift the indexes still to be checked.
            // Names compare without case: addHeader("accept", "b") then header("Accept", "a")
            // leaves only {Accept, a}.
            for (int i = mHeaders.size() - 1; i >= 0; i--) {
                if (mHeaders.get(i)[0].equalsIgnoreCase(name)) {
                    mHeaders.remove(i);
                }
            }
            mHeaders.add(new String[]{name, value});
            return this;
        }

        /**
         * Appends without removing, so the same name can be sent several times.
         */
        public Builder addHeader(String name, String value) {
            mHeaders.add(new String[]{name, value});
            return this;
        }

        public Builder retry(int count) {
            mRetry = count;
            return this;
        }

        public Builder signature(ISignature signature) {
            mSignature = signature;
            return this;
        }

        public Builder replaceHost(String host, String newHost) {
            mReplaceHost = host;
            mNewHost = newHost;
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        /**
         * The url with the query parameters appended, each name and value URL-encoded.
         */
        public Builder url(String url, Map<String, String> query) {
            if (url == null || query == null || query.isEmpty()) {
                mUrl = url;
                return this;
            }
            StringBuilder sb = new StringBuilder(url);
            sb.append(url.indexOf('?') >= 0 ? '&' : '?');
            boolean first = true;
            // The pairs are appended in the iteration order of the map passed in.
            for (Map.Entry<String, String> entry : new LinkedHashMap<String, String>(query).entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
            mUrl = sb.toString();
            return this;
        }

        private static String encode(String s) {
            try {
                // A null key or value is encoded as an empty string, and URLEncoder writes a space
                // as "+": {q: "a b", n: null} gives "?q=a+b&n=".
                return URLEncoder.encode(s == null ? "" : s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new IllegalArgumentException(s);
            }
        }

        /**
         * GET and HEAD also clear any body set earlier.
         */
        public Builder get() {
            return method(Method.GET, null);
        }

        public Builder head() {
            return method(Method.HEAD, null);
        }

        public Builder post(Body body) {
            return method(Method.POST, body);
        }

        public Builder put(Body body) {
            return method(Method.PUT, body);
        }

        public Builder delete(Body body) {
            return method(Method.DELETE, body);
        }

        public Builder patch(Body body) {
            return method(Method.PATCH, body);
        }

        /**
         * Each call replaces both method and body, so the last method call wins.
         */
        private Builder method(Method method, Body body) {
            mMethod = method;
            mBody = body;
            return this;
        }

        public HiRequest build() {
            // Only the url is checked; the method defaults to GET and every other field may stay
            // unset.
            if (mUrl == null) {
                throw new IllegalArgumentException("Url is null! ");
            }
            return new HiRequest(this);
        }
    }
}
