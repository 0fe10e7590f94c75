package com.ixraren.tvsports.model.vip;

/**
 * Answer of spending a coupon (sports ticket) on a product.
 */
public class ConsumeCouponBean {
    private boolean success;
    private String retCode;
    private String retMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
