/*
 * Result of a token check, reported as a BusinessError. isErrorCode returns true whatever
 * errorCode holds, and the error id is "0603" followed by ACTION_ERROR_ID, giving "06030106".
 * errorCode and message are public fields filled in from outside.
 */
package com.ixraren.tvsports.model.passport;

import com.ixraren.tvsports.feedback.BusinessError;

public class CheckTokenResult implements BusinessError {

    private static final String ACTION_ERROR_ID = "0106";
    public int errorCode;
    public String message;

    @Override
    public boolean isErrorCode() {
        return true;
    }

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
        // Prefix "0603" plus "0106" gives the eight-character id "06030106".
        return "0603" + ACTION_ERROR_ID;
    }

    @Override
    public String toString() {
        return "CheckTokenResult{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }
}
