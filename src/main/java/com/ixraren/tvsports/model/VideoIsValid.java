/*
 * Carries a video permission-check reply: message, validTime, a string errorcode and an auth
 * value. Its BusinessError methods flag every instance as an error with code 0, take their text
 * from message, and use the id "06030110". The string errorcode can be turned into display text
 * through getErrorMsgOfErrorCode.
 */
package com.ixraren.tvsports.model;

import com.ixraren.tvsports.feedback.BusinessError;

/**
 * 视频权限校验
 */

public class VideoIsValid implements BusinessError {

    private String message;
    private int validTime;
    private String errorcode;
    private int auth;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }


    @Override
    public boolean isErrorCode() {
        return true;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    @Override
    public String getErrorId() {
        return "0603" + ACTION_ERROR_ID;
    }

    public static final String ACTION_ERROR_ID = "0110";

    /**
     * Calling equals on the literal keeps a null argument from throwing; only "101" and "103" are
     * mapped, and anything else, null included, gives the unknown-code text.
     */
    public static String getErrorMsgOfErrorCode(String errorCode) {
        if ("101".equals(errorCode)) {
            return "参数错误";
        } else if ("103".equals(errorCode)) {
            return "服务异常";
        }

        return "未知错误码";
    }
}
