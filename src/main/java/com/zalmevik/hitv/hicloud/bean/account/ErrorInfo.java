package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

/**
 * The error a cloud reply carries when its reply code is not 0 (TokenManager logs getErrorCode).
 */
public class ErrorInfo implements Serializable {

    private String errorCode;
    private String errorName;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorName() {
        return errorName;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }
}
