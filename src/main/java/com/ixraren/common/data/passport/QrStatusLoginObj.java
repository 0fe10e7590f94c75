package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * Answer of the login QR status poll (LoginUtils.queryQRstatus, Gson after 3DES decoding): error
 * code (0 answered, 3 invalid, 15 expired) and the result: status (2 = logged in) with the token
 * and user name of the account that scanned it.
 */
public class QrStatusLoginObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private int errorCode;
    private String message;
    private ResultBean result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private static final long serialVersionUID = 1L;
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
