package com.zalnera.atv.sports.common.event;

/**
 * Account change posted on the EventBus (as the older module's UserCenterEvent): 1 secret
 * exchange done, 2 logged in, 3 logged out.
 */
public class AccountEvent {

    public static final int EVENT_SECRET_EXCHANGE_SUCCESS = 1;
    public static final int EVENT_LOGIN_SUCCESS = 2;
    public static final int EVENT_LOGOUT_SUCCESS = 3;
    private int type;

    public AccountEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
