package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

/**
 * Base of the cloud replies: reply code (0 = success) and the error otherwise.
 */
public class ReplyInfo implements Serializable {

    private int reply = -1;
    private ErrorInfo error;

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public ErrorInfo getError() {
        return error;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }
}
