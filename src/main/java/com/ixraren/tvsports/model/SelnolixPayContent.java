/*
 * Describes the content of a Selnolix payment order: the CP id, order id and private info, the
 * user-system flag, notify URL, goods id and name, price, sign, pay amount, app id, distribution
 * channels and app user id. The @SerializedName annotations map the Java fields to snake_case
 * keys, while price and sign carry none and use their own names. Only getters exist, and
 * getGoodsName shortens long names on the way out.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

public class SelnolixPayContent {
    @SerializedName("cp_id")
    private String cpId;
    @SerializedName("cp_order_id")
    private String cpOrderId;
    /**
     * Typed as Object, so a JSON object or array here arrives as the generic map or list Gson
     * builds, not as a typed bean.
     */
    @SerializedName("cp_private_info")
    private Object cpPrivateInfo;
    @SerializedName("use_selnolix_user_sys")
    private String useSelnolixUserSys;
    @SerializedName("notify_url")
    private String notifyUrl;

    @SerializedName("goods_id")
    private String goodsId;
    private String price;
    private String sign;
    /**
     * An int, while price is a String, so the two amounts are held in different forms.
     */
    @SerializedName("pay_amount")
    private int payAmou;
    @SerializedName("goods_name")
    private String goodsName;//这个长度超过32？？
    @SerializedName("app_id")
    private String appId;
    @SerializedName("distribution_channels")
    private String distributionChannels;
    /**
     * Object like cpPrivateInfo, so a numeric id may arrive as a Double under Gson's default
     * mapping.
     */
    @SerializedName("app_user_id")
    private Object appUserId;

    public String getAppId() {
        return appId;
    }

    public Object getAppUserId() {
        return appUserId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public Object getCpPrivateInfo() {
        return cpPrivateInfo;
    }

    public String getDistributionChannels() {
        return distributionChannels;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        // names longer than 32 characters are cut to 28 plus ".."
        if (goodsName.length()>32){
            // For a 40-character name this returns its first 28 characters plus "..", 30 in all; a
            // name of exactly 32 characters is returned unchanged.
            return goodsName.substring(0,28)+"..";
        }else {
            return goodsName;
        }
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public int getPayAmou() {
        return payAmou;
    }

    public String getPrice() {
        return price;
    }

    public String getSign() {
        return sign;
    }

    public String getUseSelnolixUserSys() {
        return useSelnolixUserSys;
    }
}
