package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * Answer of the movie ticket count request (TicketTotalVolleyFactory), filled by Gson: error code
 * ("0" when fine), message and the number of tickets.
 */
public class TicketTotalObj implements Serializable {

    private String errorCode;
    private String message;
    private int num;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getNum() {
        return num;
    }
}
