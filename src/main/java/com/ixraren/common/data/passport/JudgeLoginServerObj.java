package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * Answer of the login server's checkLogin (which server an account logs in on) request (LoginUtils, Gson); callers only log it and pass it on.
 */
public class JudgeLoginServerObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private String errorCode;
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "JudgeLoginServerObj [errorCode=" + errorCode + ", message=" + message + "]";
    }
}
