package com.ixraren.common.atv;

/**
 * Base of the config answers: the server's error code as text ("0" when the answer is usable),
 * set by the factory that parses the answer.
 */
public class BaseData {

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
