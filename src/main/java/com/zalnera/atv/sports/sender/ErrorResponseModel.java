package com.zalnera.atv.sports.sender;

/**
 * Failure handed to DefaultCallback.onFail: the HTTP status (0 for a transport failure) and a
 * message.
 */
public class ErrorResponseModel {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorResponseModel{code=" + code + ", message='" + message + "'}";
    }
}
