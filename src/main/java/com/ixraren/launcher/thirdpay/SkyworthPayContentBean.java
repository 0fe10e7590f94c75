/*
 * Serializable holder for another vendor's payment parameters from the same payContent JSON: app
 * code, product names and types, trade id and amount. All are strings, with getters only.
 */
package com.ixraren.launcher.thirdpay;

import java.io.Serializable;

/**
 * The Skyworth (CcApi) pay parameters in a third-party order's payContent (JSON, parsed with fastjson in TvUtils.skyworthPay).
 */
public class SkyworthPayContentBean implements Serializable {

    /**
     * A fixed serial version keeps a serialized copy readable after fields change.
     */
    private static final long serialVersionUID = 1L;
    private String appcode;
    private String productsubname;
    private String producttype;
    private String specialtype;
    private String tradeid;
    private String amount;

    public String getAppcode() {
        return appcode;
    }

    public String getProductsubname() {
        return productsubname;
    }

    public String getProducttype() {
        return producttype;
    }

    public String getSpecialtype() {
        return specialtype;
    }

    public String getTradeid() {
        return tradeid;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order. A null field prints as "null".
        return "SkyworthPayContentBean [" + "appcode=" + appcode + ", " + "productsubname=" + productsubname + ", " + "producttype=" + producttype + ", " + "specialtype=" + specialtype + ", " + "tradeid=" + tradeid + ", " + "amount=" + amount + "]";
    }
}
