package com.zalmevik.hitvganme.sdk.net;

import java.io.Serializable;

/**
 * Base of the pay server's replies (PollPolicyReply, PollOrderQueryResult,
 * PrecreateFromSystemResult, PermissionCheckResult): the error the server reported, null when the
 * call succeeded.
 */
public class ChcaDataReply implements Serializable {
    private static final long serialVersionUID = 1L;

    private ErrorInfo errorInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public static class ErrorInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String errorCode;
        private String errorName;

        public ErrorInfo(String errorCode, String errorName) {
            this.errorCode = errorCode;
            this.errorName = errorName;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorName() {
            return errorName;
        }
    }
}
