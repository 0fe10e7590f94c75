/*
 * Carries a success flag, false when absent, and a message string.
 */
package com.zalnera.atv.common.bean.usercenter.order;


/**
 * Response bean (filled by Gson).
 */
public class RecoverMonthResponse {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
