/*
 * Holds seven String fields for a product order, with a getter and a setter for each. The fields
 * cover an amount, an app code, product names and type, a special type and a trade id.
 */
package com.zalnera.atv.common.bean.usercenter.svip;

public class SkyworthResponse {

    private String amount;
    private String appcode;
    private String productname;
    private String productsubname;
    private String producttype;
    /**
     * The only field that starts with a capital letter; its accessors are still getSpecialtype and
     * setSpecialtype.
     */
    private String Specialtype;
    private String tradeid;

    public String getAmount() {
        return amount;
    }

    public String getAppcode() {
        return appcode;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductsubname() {
        return productsubname;
    }

    public String getProducttype() {
        return producttype;
    }

    public String getSpecialtype() {
        return Specialtype;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProductsubname(String productsubname) {
        this.productsubname = productsubname;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    /**
     * The parameter differs from the field only in case, so the assignment without this still sets
     * the field.
     */
    public void setSpecialtype(String specialtype) {
        Specialtype = specialtype;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }
}
