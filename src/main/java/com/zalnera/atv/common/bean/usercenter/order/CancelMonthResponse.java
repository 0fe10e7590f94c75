/*
 * Carries a reply's numeric code, a message and a successful flag; the flag reads false both on
 * failure and when its key is missing.
 */
package com.zalnera.atv.common.bean.usercenter.order;


/**
 * Response bean (filled by Gson).
 */
public class CancelMonthResponse {
    private int code;
    private String msg;
    private boolean successful;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
