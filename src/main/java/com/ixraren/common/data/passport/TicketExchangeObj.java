package com.ixraren.common.data.passport;

import java.io.Serializable;

/**
 * Answer of the ticket exchange request (TicketExchangeVolleyFactory, Gson): error code ("0"
 * when the ticket was exchanged) and message.
 */
public class TicketExchangeObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private String errorCode;
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
