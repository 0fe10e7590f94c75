/*
 * Holds a QR-login status reply: an int error code plus a result holding a numeric status, a token
 * and a user name. The result is null when the reply lacks it, so check it before reading the
 * token.
 */
package com.zalnera.atv.common.bean.usercenter;


/**
 * Response bean (filled by Gson).
 */
public class LoginQRStatusBean {
    private int errorCode;
    private LoginQRStatusBean.ResultBean result;

    public int getErrorCode() {
        return errorCode;
    }

    public LoginQRStatusBean.ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int status;
        private String token;
        private String username;

        public int getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

    }
}
