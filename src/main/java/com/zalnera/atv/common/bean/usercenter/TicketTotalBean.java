/*
 * Carries a ticket count, 0 when absent, and an error code kept as a string.
 */
package com.zalnera.atv.common.bean.usercenter;


/**
 * Response bean (filled by Gson).
 */
public class TicketTotalBean {
    private int num;
    private String errorCode;

    public int getNum() {
        return num;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
