package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * Answer of the token refresh (LoginUtils, Gson): error code (0 on success), message and the new
 * token.
 */
public class RefreshTokenObj implements Serializable {

    private static final long serialVersionUID = 1L;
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
