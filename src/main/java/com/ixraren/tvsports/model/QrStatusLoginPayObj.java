package com.ixraren.tvsports.model;

/**
 * Status of a login-and-pay QR code (TvSportsSender.sendQueryLoginPayQRstatus), filled by Gson:
 * errorCode 0 when the query went through; status 2 when the code was scanned and the user signed
 * in (token and username of that account), 3 when it was paid.
 */
public class QrStatusLoginPayObj {
    private int errorCode;
    private String message;
    private int status;
    private String token;
    private String username;

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "QrStatusLoginPayObj{errorCode=" + errorCode + ", message=" + message + ", status=" + status
                + ", username=" + username + "}";
    }
}
