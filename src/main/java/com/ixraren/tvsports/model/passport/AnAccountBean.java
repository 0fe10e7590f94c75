package com.ixraren.tvsports.model.passport;

/**
 * Answer of the passport's account requests (register risk check, phone check, image code, SMS
 * code, phone register), filled by Gson: error code ("0" when fine), status and message.
 */
public class AnAccountBean {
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
