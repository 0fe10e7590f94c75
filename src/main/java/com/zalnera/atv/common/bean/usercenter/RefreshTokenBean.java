/*
 * Carries an error code and a token, both as strings; either one is null when its key is missing.
 */
package com.zalnera.atv.common.bean.usercenter;


/**
 * Response bean (filled by Gson).
 */
public class RefreshTokenBean {
    private String errorCode;
    private String token;

    public String getErrorCode() {
        return errorCode;
    }

    public String getToken() {
        return token;
    }
}
