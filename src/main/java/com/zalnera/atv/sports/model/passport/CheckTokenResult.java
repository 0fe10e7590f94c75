/*
 * Reports a token check outcome through the BusinessError interface: the public errorCode and
 * message fields are returned as the code and the text, and isErrorCode always answers true.
 */
package com.zalnera.atv.sports.model.passport;

import com.zalnera.atv.sports.feedback.BusinessError;

/**
 * token有效性返回结果
 */
public class CheckTokenResult implements BusinessError {
    // 该动作对应的错误码
    private static final String ACTION_ERROR_ID = "0106";
    public int errorCode;
    public String message;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    @Override
    public String getErrorId() {
        // Joins the fixed prefix with the action id, giving "06030106".
        return "0603" + ACTION_ERROR_ID;
    }

    @Override
    public boolean isErrorCode() {
        return true;
    }

    @Override
    public String toString() {
        return "CheckTokenResult{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }
}
