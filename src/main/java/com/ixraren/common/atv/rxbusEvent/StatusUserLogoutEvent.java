package com.ixraren.common.atv.rxbusEvent;

/**
 * Posted on logout: code 2 when the polling found the account signed in elsewhere (with a message
 * for the user), code 3 for a logout of this device.
 */
public class StatusUserLogoutEvent {
    public String mMessage;
    public int mStatusCode;

    public StatusUserLogoutEvent(String message, int code) {
        mMessage = message;
        mStatusCode = code;
    }

    public String getmMessage() {
        return mMessage;
    }

    public int getmStatusCode() {
        return mStatusCode;
    }
}
