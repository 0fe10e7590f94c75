package com.zalnera.atv.common.bip.upload;

/**
 * One BIP message waiting in the local cache (table bip_unload) for a later upload.
 */
public class BipRecord {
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
