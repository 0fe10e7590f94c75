package com.ixraren.tvsports.model;

/**
 * Reply of the passport's refreshToken call (filled by Gson): errorCode 0 carries the new token.
 */
public class RefreshTokenBean {
    private int errorCode;
    private String message;
    private String token;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
