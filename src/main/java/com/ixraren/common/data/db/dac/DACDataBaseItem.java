package com.ixraren.common.data.db.dac;

/**
 * One DAC log url that failed to send, kept in the Dac_Failed table until DACService resends it.
 */
public class DACDataBaseItem {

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
