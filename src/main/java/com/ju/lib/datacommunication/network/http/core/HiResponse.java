/*
 * Carries one response: status, message, optional body and a timing Trace. The constructor wraps
 * the raw bytes in a Body together with the request's signature, so verification happens only when
 * the caller reads the body as text. HiHttpClient also builds instances for failed calls, with
 * code 1001 and no body.
 */
package com.ju.lib.datacommunication.network.http.core;

import com.ju.lib.datacommunication.network.http.core.signature.ISignature;
import com.ju.lib.datacommunication.network.http.core.signature.SignatureException;

import java.io.UnsupportedEncodingException;

/**
 * The answer to a HiRequest: status, message, body and the trace of the call.
 */
public final class HiResponse {
    private final HiRequest mRequest;
    private final int mCode;
    private final String mMessage;
    private final Body mBody;
    private final Trace mTrace;

    public HiResponse(HiRequest request, int code, String message, byte[] body, Trace trace) {
        mRequest = request;
        mCode = code;
        mMessage = message;
        // A null byte array leaves getBody returning null, as on the failure responses built by
        // HiHttpClient.
        mBody = body == null ? null : new Body(body, request.getSignature());
        mTrace = trace;
    }

    public boolean isSuccessful() {
        // Only 2xx counts: a 304, a 404 or the 1001 failure code all give false.
        return mCode >= 200 && mCode < 300;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Body getBody() {
        return mBody;
    }

    public HiRequest getRequest() {
        return mRequest;
    }

    public Trace getTrace() {
        return mTrace;
    }

    /**
     * The body, read fully. string() verifies it with the request's signature, if any: a body that
     * does not verify is an HttpException with code 1002.
     */
    public static final class Body {
        private final byte[] mBytes;
        private final ISignature mSignature;

        Body(byte[] bytes, ISignature signature) {
            mBytes = bytes;
            mSignature = signature;
        }

        public byte[] bytes() {
            // The raw bytes, with no signature check; string() is the only path that verifies.
            return mBytes;
        }

        public String string() throws HttpException {
            String content;
            try {
                content = new String(mBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new HttpException(1002, e);
            }
            if (mSignature == null) {
                return content;
            }
            try {
                // Returns what the signature hands back, which may differ from the raw text
                // decoded above.
                return mSignature.verifySigner(content);
            } catch (SignatureException e) {
                throw new HttpException(1002, "Signature verify error! ", e);
            }
        }
    }

    /**
     * Timing and route of one call.
     */
    public static final class Trace {
        public final String url;
        public final long startTime;
        public final long endTime;

        public Trace(String url, long startTime, long endTime) {
            this.url = url;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public String toString() {
            // The time is the wall-clock difference in milliseconds between end and start.
            return "Trace{url=" + url + ", time=" + (endTime - startTime) + "ms}";
        }
    }
}
