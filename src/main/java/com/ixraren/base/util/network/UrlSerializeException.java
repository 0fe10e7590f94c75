/*
 * IOException for response content that could not be deserialized, carrying the offending text
 * (UrlFetcher passes at most 128 characters) for getContent; the form taking a cause also appends
 * that text to the message.
 */
package com.ixraren.base.util.network;

import java.io.IOException;

public class UrlSerializeException extends IOException {
    private static final long serialVersionUID = -2918733824689444398L;
    private String mContent;

    UrlSerializeException(String content, String message) {
        super(message);
        mContent = content;
    }

    UrlSerializeException(String content, String message, Exception e) {
        super(message + ": " + content, e);
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
