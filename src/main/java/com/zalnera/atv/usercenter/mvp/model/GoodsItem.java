/*
 * Value object for one purchasable package shown in a package list. It holds the current and
 * original price, the first-period prices, the display description, the package number, a
 * monthly-renewal flag, the valid-days text and a URL. All fields are set once in the constructor
 * and only read afterwards. compareTo orders items by originPrice. toString renders every field
 * except goodsUrl as a JSON-shaped string.
 */
package com.zalnera.atv.usercenter.mvp.model;

public class GoodsItem implements Comparable {
    private String name;
    private float price;
    private float originPrice;
    /**
     * firstPrice and firstOriginPrice stay 0 unless GoodsListPresenter finds a price policy marked
     * with firstAgreement "1".
     */
    private float firstPrice;
    private float firstOriginPrice;
    private String description;
    private String goodsNo;
    /**
     * Set by GoodsListPresenter when the property PROPF has the value "1".
     */
    private boolean monthlyRate;
    /**
     * The raw PROPB property text, stored as received and never parsed into a number.
     */
    private String validDays;

    private String goodsUrl;

    public GoodsItem(String name, float price, float originPrice, float firstPrice, float firstOriginPrice, String description, String goodsNo, boolean monthlyRate, String validDays, String goodsUrl) {
        this.name = name;
        this.price = price;
        this.originPrice = originPrice;
        this.firstPrice = firstPrice;
        this.firstOriginPrice = firstOriginPrice;
        this.description = description;
        this.goodsNo = goodsNo;
        this.monthlyRate = monthlyRate;
        this.validDays = validDays;
        this.goodsUrl = goodsUrl;
    }

    public String getDescription() {
        return description;
    }

    public float getFirstOriginPrice() {
        return firstOriginPrice;
    }

    public float getFirstPrice() {
        return firstPrice;
    }

    /**
     * Takes a raw Object, so the cast throws ClassCastException for any argument that is not a
     * GoodsItem. Float.compare also orders NaN after every number and puts -0.0 before 0.0.
     */
    @Override
    public int compareTo(Object object) {
        // Sorts by originPrice, lowest first (as before). Equal prices give 0.
        return Float.compare(originPrice, ((GoodsItem) object).getOriginPrice());
    }

    public String getName() {
        return name;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public float getPrice() {
        return price;
    }

    public String getValidDays() {
        return validDays;
    }

    public boolean isMonthlyRate() {
        return monthlyRate;
    }

    @Override
    public String toString() {
        return "{" +
                "\"goodsName\":\"" + name + '\"' +
                ",\"originPrice\":" + originPrice +
                ",\"price\":" + price +
                ",\"firstPrice\":" + firstPrice +
                ",\"firstOriginPrice\":" + firstOriginPrice +
                ",\"description\":\"" + description + '\"' +
                ",\"goodsNo\":\"" + goodsNo + '\"' +
                ",\"isMonthlyRate\":" + monthlyRate +
                ",\"validDays\":\"" + validDays + '\"' +
                '}';
    }
}
