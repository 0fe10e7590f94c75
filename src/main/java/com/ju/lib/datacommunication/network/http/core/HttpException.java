package com.ju.lib.datacommunication.network.http.core;

/**
 * Failure of a request: the response's status code, 1001 for a failed call, 1002 for a body that
 * could not be parsed or verified.
 */
public class HttpException extends Exception {
    private final int mCode;

    public HttpException(int code) {
        super("code " + code);
        mCode = code;
    }

    public HttpException(int code, String message) {
        super(message);
        mCode = code;
    }

    public HttpException(int code, Throwable cause) {
        super("code " + code, cause);
        mCode = code;
    }

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
