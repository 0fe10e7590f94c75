package com.zalnera.tvbip.dac;

/**
 * One DAC request that could not be sent (row of the Dac_Failed table): its id and the request URL.
 */
public class DacRecord {
    private int id;
    private String msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
