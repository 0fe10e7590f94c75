package com.ixraren.tvsports.model;

/**
 * Answer of the passport's checkNeedVerifyCode request (TvSportsSender.sendGerLoginRiskServer),
 * filled by Gson: errorCode 0 when the request went through, status non-zero when the login needs
 * an image verify code, uuid of that code.
 */
public class LoginRiskServerObj {
    private int errorCode;
    private String message;
    private int status;
    private String uuid;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }
}
