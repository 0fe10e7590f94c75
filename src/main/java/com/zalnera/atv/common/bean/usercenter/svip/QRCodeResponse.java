/*
 * Carries a code and a data value, both plain strings; data here is text, not a nested object as
 * in the other replies.
 */
package com.zalnera.atv.common.bean.usercenter.svip;


/**
 * Response bean (filled by Gson).
 */
public class QRCodeResponse {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
