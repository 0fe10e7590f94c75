package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * Answer of the account (register, SMS code, image code) requests, filled by Gson: status,
 * error code ("0" when fine) and message.
 */
public class AnAccountObj implements Serializable {

    private int status;
    private String errorCode;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
