/*
 * Builds a multipart/form-data request body from an ordered list of parts, each a HiRequest.Body
 * with optional headers. The Builder picks a random UUID as the boundary, and contentType
 * advertises the same boundary that writeTo places between parts. For each part writeTo emits the
 * delimiter line, the part headers, a Content-Type line when the part body has a type, a blank
 * line and the body bytes, then ends with the closing delimiter.
 */
package com.ju.lib.datacommunication.network.http.core.request;

import com.ju.lib.datacommunication.network.http.core.HiHttpHeaders;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data body made of parts, each with its own headers.
 */
public final class HiMultipartBody extends HiRequest.Body {

    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] DASHDASH = {'-', '-'};

    private final String mBoundary;
    private final List<Part> mParts;

    private HiMultipartBody(Builder builder) {
        mBoundary = builder.mBoundary;
        // A copy, so parts added to the builder after build do not enter this body.
        mParts = new ArrayList<Part>(builder.mParts);
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : mParts) {
            out.write(DASHDASH);
            out.write(mBoundary.getBytes("UTF-8"));
            out.write(CRLF);
            if (part.headers != null) {
                for (Map.Entry<String, String> entry : part.headers.toMap().entrySet()) {
                    out.write((entry.getKey() + ": " + entry.getValue()).getBytes("UTF-8"));
                    out.write(CRLF);
                }
            }
            // Taken from the part body, so a part from createFormData(name, value), whose body
            // type is null, gets no Content-Type line.
            String contentType = part.body.contentType();
            if (contentType != null) {
                out.write(("Content-Type: " + contentType).getBytes("UTF-8"));
                out.write(CRLF);
            }
            // The blank line ends the part headers; the body bytes follow directly.
            out.write(CRLF);
            part.body.writeTo(out);
            out.write(CRLF);
        }
        out.write(DASHDASH);
        out.write(mBoundary.getBytes("UTF-8"));
        // The trailing dashes mark the closing delimiter, written as "--" + boundary + "--" and
        // CRLF.
        out.write(DASHDASH);
        out.write(CRLF);
    }

    public static final class Part {
        final HiHttpHeaders headers;
        final HiRequest.Body body;

        private Part(HiHttpHeaders headers, HiRequest.Body body) {
            this.headers = headers;
            this.body = body;
        }

        public static Part create(HiRequest.Body body) {
            return create(null, body);
        }

        public static Part create(HiHttpHeaders headers, HiRequest.Body body) {
            if (body == null) {
                throw new NullPointerException("body == null");
            }
            return new Part(headers, body);
        }

        public static Part createFormData(String name, String value) {
            return createFormData(name, null, HiRequest.createBody(null, value));
        }

        public static Part createFormData(String name, String fileName, HiRequest.Body body) {
            // createFormData("f", "a.txt", body) gives: form-data; name="f"; filename="a.txt".
            String disposition = "form-data; name=\"" + name + "\"";
            if (fileName != null) {
                disposition += "; filename=\"" + fileName + "\"";
            }
            return create(new HiHttpHeaders(Collections.singletonMap("Content-Disposition", disposition)), body);
        }
    }

    public static final class Builder {
        /**
         * Random for each builder, so each body carries its own boundary.
         */
        private final String mBoundary = UUID.randomUUID().toString();
        private final List<Part> mParts = new ArrayList<Part>();

        public Builder addPart(Part part) {
            mParts.add(part);
            return this;
        }

        public HiMultipartBody build() {
            return new HiMultipartBody(this);
        }
    }
}
