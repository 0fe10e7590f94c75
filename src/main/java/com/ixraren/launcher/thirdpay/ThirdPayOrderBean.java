package com.ixraren.launcher.thirdpay;

import java.io.Serializable;

/**
 * Answer of the third-party pay order request (ThirdPayOrderFactory, Gson): code, message and the payContent (JSON of the vendor's pay parameters).
 */
public class ThirdPayOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private String payContent;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayContent() {
        return payContent;
    }

    @Override
    public String toString() {
        return "ThirdPayOrderBean [" + "code=" + code + ", " + "msg=" + msg + ", " + "payContent=" + payContent + "]";
    }
}
