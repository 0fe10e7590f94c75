package com.zalnera.atv.common.bean.usercenter.single;


/**
 * Response bean (filled by Gson).
 */
public class TicketExchangeResponse {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }
}
