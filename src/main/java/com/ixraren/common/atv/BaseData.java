package com.ixraren.common.atv;

/**
 * Base of the config answers: the server's error code as text ("0" when the answer is usable)
 * and its message, set by the factory that parses the answer.
 */
public class BaseData {

    private String errorCode;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
