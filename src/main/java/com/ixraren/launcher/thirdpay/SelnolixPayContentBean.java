/*
 * Serializable holder for one vendor's payment parameters, read from the order's payContent JSON.
 * It carries several identifiers (cp_id, app_id, goods_id, cp_order_id), the goods name, price and
 * paid amount, channels, a notify address, a user-system flag and a signature. Every value is kept
 * as the string received, with getters only, and no amount is parsed or checked here.
 */
package com.ixraren.launcher.thirdpay;

import java.io.Serializable;

/**
 * The Selnolix pay parameters in a third-party order's payContent (JSON, parsed with fastjson in TvUtils.selnolixPay).
 */
public class SelnolixPayContentBean implements Serializable {

    /**
     * A fixed serial version keeps a serialized copy readable after fields change.
     */
    private static final long serialVersionUID = 1L;
    private String cp_id;
    private String app_id;
    private String goods_id;
    private String goods_name;
    private String cp_order_id;
    /**
     * price and pay_amount are separate strings, and nothing here relates or converts them.
     */
    private String price;
    private String pay_amount;
    private String distribution_channels;
    private String notify_url;
    private String use_selnolix_user_sys;
    private String sign;

    public String getCp_id() {
        return cp_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getDistribution_channels() {
        return distribution_channels;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getUse_selnolix_user_sys() {
        return use_selnolix_user_sys;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order. A null field prints as "null".
        return "SelnolixPayContentBean [" + "cp_id=" + cp_id + ", " + "app_id=" + app_id + ", " + "goods_id=" + goods_id + ", " + "goods_name=" + goods_name + ", " + "cp_order_id=" + cp_order_id + ", " + "price=" + price + ", " + "pay_amount=" + pay_amount + ", " + "distribution_channels=" + distribution_channels + ", " + "notify_url=" + notify_url + ", " + "use_selnolix_user_sys=" + use_selnolix_user_sys + ", " + "sign=" + sign + "]";
    }
}
