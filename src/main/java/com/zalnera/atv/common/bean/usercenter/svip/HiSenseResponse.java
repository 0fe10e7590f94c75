/*
 * Holds nine String fields for a payment order, with a getter and a setter for each. The fields
 * cover goods name, description, count and price, a trade number, a notify URL, a package name, a
 * key and a user amount.
 */
package com.zalnera.atv.common.bean.usercenter.svip;

public class HiSenseResponse {

    /**
     * goodsCount and goodsPrice are Strings, so counts and prices need parsing before any
     * arithmetic.
     */
    private String goodsCount;
    private String goodsDesc;
    private String goodsName;
    private String goodsPrice;
    private String notifyUrl;
    private String packageName;
    /**
     * Kept as given and returned unchanged; nothing in this class hashes or checks it.
     */
    private String paymentMD5Key;
    private String tradeNum;
    private String alipayUserAmount;

    public String getAlipayUserAmount() {
        return alipayUserAmount;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPaymentMD5Key() {
        return paymentMD5Key;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    /**
     * Setters store values as given, null or empty included, with no trimming or format check.
     */
    public void setAlipayUserAmount(String alipayUserAmount) {
        this.alipayUserAmount = alipayUserAmount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPaymentMD5Key(String paymentMD5Key) {
        this.paymentMD5Key = paymentMD5Key;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }
}
