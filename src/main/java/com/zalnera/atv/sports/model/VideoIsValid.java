/*
 * Models a video validity reply holding an error code, a message, an auth value and a valid time,
 * and reports itself as a BusinessError; a static helper maps an error code string to a
 * description.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.feedback.BusinessError;

public class VideoIsValid implements BusinessError {

    private String errorcode;
    private String message;
    private int auth;
    private int validTime;

    public static final String ACTION_ERROR_ID = "0110";

    /**@param errorCode 错误号
     * @return 错误描述信息
     */
    public static String getErrorMsgOfErrorCode(String errorCode) {
        if ("101".equals(errorCode))
            return "参数错误";
        else if ("103".equals(errorCode))
            return "服务异常";
        return "未知错误码";
    }

    public int getAuth() {
        return auth;
    }

    public String getErrorMsg() {
        return message;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorId() {
        return "0603" + ACTION_ERROR_ID;
    }

    @Override
    public boolean isErrorCode() {
        return true;
    }

}
