package com.zalnera.atv.common.bean.usercenter.card;


/**
 * Response bean (filled by Gson).
 * The exchange result: success, or why it failed (card already exchanged by this user, or card used).
 */
public class VideoCardExchangeResponse {
    private boolean success;
    private boolean exchanged;
    private boolean used;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public boolean isExchanged() {
        return exchanged;
    }

    public boolean isUsed() {
        return used;
    }

    public String getMessage() {
        return message;
    }
}
