/*
 * Plain serializable holder for one channel-detail result: a DDPChannel plus purchase flags, a
 * purchase validity time, an error code and a message. Every field has a getter and setter with no
 * checks, so unset fields keep Java defaults (false, 0 or null).
 */
package com.ixraren.common.atv.epg.detail;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ChannelDetailObj implements Serializable {
    /**
     * Public constant 103 for comparing against errorCode; no method in this class reads it or
     * sets errorCode from it.
     */
    public static final int ERROR_CODE_INVALIDATE_TOKEN = 103;
    private boolean buyedExpired;
    /**
     * Serializing this object also serializes the nested channel, which works because DDPChannel
     * is itself Serializable; a null channel is written as null.
     */
    private DDPChannel channel;
    private int errorCode;
    private String message;
    private boolean userBuyed;
    private long userBuyedValidTime;

    public boolean isBuyedExpired() {
        return buyedExpired;
    }

    public void setBuyedExpired(boolean buyedExpired) {
        this.buyedExpired = buyedExpired;
    }

    public DDPChannel getChannel() {
        return channel;
    }

    public void setChannel(DDPChannel channel) {
        this.channel = channel;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isUserBuyed() {
        return userBuyed;
    }

    public void setUserBuyed(boolean userBuyed) {
        this.userBuyed = userBuyed;
    }

    public long getUserBuyedValidTime() {
        return userBuyedValidTime;
    }

    public void setUserBuyedValidTime(long userBuyedValidTime) {
        this.userBuyedValidTime = userBuyedValidTime;
    }
}
