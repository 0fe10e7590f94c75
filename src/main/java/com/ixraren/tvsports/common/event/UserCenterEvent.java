/*
 * Wraps one int type, read back through getType; the three public constants give the values 1, 2
 * and 3 that callers can pass in.
 */
package com.ixraren.tvsports.common.event;

public class UserCenterEvent {

    public static final int EVENT_SECRET_EXCHANGE_SUCCESS = 1;
    public static final int EVENT_LOGIN_SUCCESS = 2;
    public static final int EVENT_LOGOUT_SUCCESS = 3;
    private int type;

    public UserCenterEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
