package com.ixraren.ottplayer.ad.entity;

import org.apache.http.Header;

/**
 * Answer of an ad HTTP request: the body text, its cache expiry and the kind of exception met
 * (NO_EXP when none), on top of the error code, message and status code of BaseModel.
 */
public class BaseLocalModel extends BaseModel {

    public static final int NO_EXP = -1;
    public static final int CONN_TIMEOUT_EXP = 0;
    public static final int IO_EXP = 1;
    public static final int EXP = 2;
    public static final int CLIENTPROTOCOL_EXCEPTION = 3;
    public static final int SOC_TIMEOUT_EXP = 4;

    private String data;
    private long expire;
    private int expType = NO_EXP;
    /** The response headers (e.g. Location of a redirect); null when there was no response. */
    private Header[] headers;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public int getExpType() {
        return expType;
    }

    public void setExpType(int expType) {
        this.expType = expType;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        return data;
    }
}
