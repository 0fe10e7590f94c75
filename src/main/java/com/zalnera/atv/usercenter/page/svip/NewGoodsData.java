/*
 * Holds one membership goods item: its name, description and number, its regular and discounted
 * price, and a separate first-period price pair used for monthly-rate items. Setters allow each
 * field to be changed after construction. The compareTo method orders items by regular price only,
 * so a list of these can be sorted from cheapest to dearest.
 */
package com.zalnera.atv.usercenter.page.svip;

//新的会员商品数据
public class NewGoodsData implements Comparable {
    //商品名字
    private String goodsName;
    //原价
    private float originPrice;
    //优惠价
    private float price;
    //包月折扣,首期优惠价格
    private float firstPrice;
    //包月折扣,首期原价
    private float firstOriginPrice;
    //商品描述
    private String description;
    //商品编号
    private String goodsNo;
    //是否包月折扣商品
    private boolean isMonthlyRate;

    /**
     * The discounted price comes before the regular price here, the reverse of the field order, so
     * callers must pass them in that order.
     */
    public NewGoodsData(String goodsName, float price, float originPrice, float firstPrice, float firstOriginPrice,
                        String description, String goodsNo, boolean isMonthlyRate) {
        this.goodsName = goodsName;
        this.price = price;
        this.originPrice = originPrice;
        this.firstPrice = firstPrice;
        this.firstOriginPrice = firstOriginPrice;
        this.description = description;
        this.goodsNo = goodsNo;
        this.isMonthlyRate = isMonthlyRate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public float getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(float firstPrice) {
        this.firstPrice = firstPrice;
    }

    public float getFirstOriginPrice() {
        return firstOriginPrice;
    }

    public void setFirstOriginPrice(float firstOriginPrice) {
        this.firstOriginPrice = firstOriginPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public boolean isMonthlyRate() {
        return isMonthlyRate;
    }

    public void setMonthlyRate(boolean monthlyRate) {
        isMonthlyRate = monthlyRate;
    }

    @Override
    public String toString() {
        return "NewGoodsData{" +
                "goodsName='" + goodsName + '\'' +
                ", originPrice='" + originPrice + '\'' +
                ", price='" + price + '\'' +
                ", description=" + description +
                ", goodsNo='" + goodsNo + '\'' +
                ", isMonthlyRate=" + isMonthlyRate +
                '}';
    }

    /**
     * Sorts ascending by originPrice and throws ClassCastException for any other type. It returns
     * -1 when this item is cheaper, 1 when it is dearer, and 0 for equal prices. For
     * example, 30 against 50 gives -1, and 50 against 30 gives 1.
     */
    @Override
    public int compareTo(Object other) {
        // Float.compare also places NaN after every number and puts -0.0 before 0.0, so these
        // values have a fixed place in the order.
        return Float.compare(originPrice, ((NewGoodsData) other).getOriginPrice());
    }
}
