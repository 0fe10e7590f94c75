/*
 * Carries a reply's numeric code and one result string, left at 0 and null when their keys are
 * absent.
 */
package com.zalnera.atv.common.bean.usercenter;


/**
 * Response bean (filled by Gson).
 */
public class LoginQRIdBean {
    private int code;
    private String result;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
