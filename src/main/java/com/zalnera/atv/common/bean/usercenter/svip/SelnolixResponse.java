/*
 * Holds the fields of a payment order as plain text, each with a getter and a setter that store
 * and return values unchanged.
 */
package com.zalnera.atv.common.bean.usercenter.svip;

/**
 * All eleven fields are Strings, including pay_amount, price and use_selnolix_user_sys. Amounts and
 * the flag must be parsed before use.
 */
public class SelnolixResponse {

    /**
     * app_id, cp_id and cp_order_id are separate ids; nothing here ties one to another.
     */
    private String app_id;
    private String cp_id;
    private String cp_order_id;
    private String distribution_channels;
    private String goods_id;
    private String goods_name;
    private String notify_url;
    /**
     * pay_amount and price are kept apart and never compared here, so any rule between the two
     * belongs to the code that parses them.
     */
    private String pay_amount;
    private String price;
    /**
     * sign is stored as given; no method here computes it or checks it against the other fields.
     */
    private String sign;
    private String use_selnolix_user_sys;

    public String getApp_id() {
        return app_id;
    }

    public String getCp_id() {
        return cp_id;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getDistribution_channels() {
        return distribution_channels;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPrice() {
        return price;
    }

    public String getSign() {
        return sign;
    }

    public String getUse_selnolix_user_sys() {
        return use_selnolix_user_sys;
    }

    /**
     * No setter trims or validates. Null and empty strings are kept, so the parsing the class
     * comment calls for must handle both.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setDistribution_channels(String distribution_channels) {
        this.distribution_channels = distribution_channels;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Stores the flag text as given; parsing it to a boolean is left to callers.
     */
    public void setUse_selnolix_user_sys(String use_selnolix_user_sys) {
        this.use_selnolix_user_sys = use_selnolix_user_sys;
    }
}
