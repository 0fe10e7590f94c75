package com.zalnera.atv.common.bean;

/**
 * Common response envelope: code 0 is success, msg tells why otherwise, data carries the result;
 * the error-report fields (code, URL) come from BaseDataBean.
 */
public class RootBean<T> extends BaseDataBean {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Code 0 is success.
     */
    @Override
    public boolean isSuccessful() {
        return code == 0;
    }
}
