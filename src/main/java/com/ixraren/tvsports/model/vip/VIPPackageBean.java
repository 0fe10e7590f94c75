/*
 * Wraps a single package lookup with success, a numeric code, a string errorcode and msg. Its data
 * reuses every field and getter of VIPPackagesBean.DataBean.
 */
package com.ixraren.tvsports.model.vip;

/**
 * One sports VIP package looked up by id.
 */
public class VIPPackageBean {
    private boolean success;
    private int code;
    private String errorcode;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * An empty subclass, so this response shares the list item's fields and any field added there
     * appears here too.
     */
    public static class DataBean extends VIPPackagesBean.DataBean {
    }
}
