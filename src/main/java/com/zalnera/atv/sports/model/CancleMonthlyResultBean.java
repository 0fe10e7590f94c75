package com.zalnera.atv.sports.model;

/**
 * Answer of cancelling an auto-renew subscription: errorcode "0" is done, "101" means the account
 * was logged out.
 */
public class CancleMonthlyResultBean {
    private String errorcode;
    private String message;

    public String getErrorcode() {
        return errorcode;
    }

    @Override
    public String toString() {
        return "CancleMonthlyResultBean{errorcode='" + errorcode + "', message='" + message + "'}";
    }
}
