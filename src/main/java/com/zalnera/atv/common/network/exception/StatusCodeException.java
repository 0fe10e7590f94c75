package com.zalnera.atv.common.network.exception;

/**
 * A response that arrived but reports failure through its status code.
 */
public class StatusCodeException extends RuntimeException {

    private final int statusCode;

    public StatusCodeException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
