package com.ixraren.common.data.passport;

/**
 * Answer of the picture code check (checkCorrectness): errorCode 0 when the typed code matches.
 */
public class CheckVerifyCodeObj {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CheckVerifyCodeObj [errorCode=" + errorCode + ", message=" + message + "]";
    }
}
