/*
 * Collects the parameters of a private message list request: user name and token, a type, the
 * device, paging through pagesize and pageno, and a response format. It is a plain holder with a
 * getter and setter for each field. The ints stay 0 and the strings stay null until set, so every
 * value has to be filled before the request is built.
 */
package com.zalnera.atv.common.bean.msgcenter;

/**
 * Request parameters of the private message list.
 */
public class PMsgList {
    private String username;
    private String token;
    private String type;
    private String device;
    /**
     * pagesize and pageno are set on their own; nothing here checks that either is positive.
     */
    private int pagesize;
    private int pageno;
    private String format;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
