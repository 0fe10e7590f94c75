/*
 * Gson model for a product display payload: a list of products with two server time strings. A
 * Product can carry designated commodities, and the Product(DesignatedCommodity) constructor turns
 * one commodity into a standalone Product. The Product getters add fallbacks, with getName falling
 * back to productName and getPrice preferring lowPrice, while the raw fields stay as received.
 */
package com.zalnera.atv.sports.goods.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品展示
 */
public class ProductDisplayBean implements Serializable {
    /**
     * Explicit id; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6788683338838827893L;

    /**
     * Null when the payload has no itemList; getMessage treats that as size 0.
     */
    @SerializedName("itemList")
    private List<Product> itemList;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("utc_time")
    private String utc_time;

    public ProductDisplayBean() {
    }

    public List<Product> getItemList() {
        return itemList;
    }

    /**
     * Log summary; for example, timestamp "100", no utc_time and 3 items give
     * "timestamp=100,utc_time=null,size=3".
     */
    public String getMessage() {
        int size = 0;
        if (itemList != null) {
            size = itemList.size();
        }
        return "timestamp=" + getTimestamp() + ",utc_time=" + getUtc_time() + ",size=" + size;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUtc_time() {
        return utc_time;
    }

    public void setItemList(List<Product> itemList) {
        this.itemList = itemList;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUtc_time(String utc_time) {
        this.utc_time = utc_time;
    }

    @Override
    public String toString() {
        return "Data [itemList=" + itemList;
    }


    /**
     * One item as sent by the server; prices and dates are kept as strings and never parsed here.
     */
    public static class Product implements Serializable {
        private static final long serialVersionUID = 6795034157217017022L;

        @SerializedName("packageId")
        private String packageId;
        @SerializedName("productId")
        private String productId;
        @SerializedName("name")
        private String name;
        @SerializedName("productName")
        private String productName;
        @SerializedName("price")
        private String price;
        @SerializedName("originPrice")
        private String originPrice;
        @SerializedName("lowPrice")
        private String lowPrice;
        @SerializedName("notLowPrice")
        private String notLowPrice;
        @SerializedName("description")
        private String description;
        @SerializedName("background")
        private String background;
        @SerializedName("icon")
        private String icon;
        @SerializedName("validDate")
        private String validDate;
        @SerializedName("type")
        private String type;
        /**
         * Untyped list, so Gson fills it with its own generic maps, lists, strings, numbers or
         * booleans.
         */
        @SerializedName("productList")
        private List<Object> productList;
        /**
         * When non-empty, isAddProduct returns true.
         */
        @SerializedName("designatedCommodityList")
        private List<DesignatedCommodity> designatedCommodityList;

        public Product() {
        }

        /**
         * Copies seven commodity fields, mapping productName into name; packageId, description,
         * icon, background, type and both lists stay null. A null commodity yields an all-null
         * Product.
         */
        public Product(DesignatedCommodity designatedCommodity) {
            if (designatedCommodity != null) {
                this.productId = designatedCommodity.getProductId2();
                this.validDate = designatedCommodity.getValidDate2();
                this.name = designatedCommodity.getProductName2();
                this.price = designatedCommodity.getPrice2();
                this.originPrice = designatedCommodity.getOriginPrice2();
                this.lowPrice = designatedCommodity.getLowPrice2();
                this.notLowPrice = designatedCommodity.getNotLowPrice2();
            }
        }

        public String getBackground() {
            return background;
        }

        public String getDescription() {
            return description;
        }

        public List<DesignatedCommodity> getDesignatedCommodityList() {
            return designatedCommodityList;
        }

        public String getIcon() {
            return icon;
        }

        public String getLowPrice() {
            return lowPrice;
        }

        public String getName() {
            // An empty or null name falls back to productName, so name "" and productName "VIP"
            // give "VIP".
            return TextUtils.isEmpty(name) ? getProductName() : name;
        }

        public String getNotLowPrice() {
            return notLowPrice;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getPrice() {
            // A non-empty lowPrice wins over price: lowPrice "9.9" and price "19.9" return "9.9",
            // while toString still prints the raw price.
            if (!TextUtils.isEmpty(getLowPrice())) {
                return getLowPrice();
            } else {
                return price;
            }
        }

        public String getProductId() {
            return productId;
        }

        public List<Object> getProductList() {
            return productList;
        }

        public String getProductName() {
            return productName;
        }

        public boolean isAddProduct(){
            // True only for a non-null, non-empty designated commodity list.
            return getDesignatedCommodityList()!=null && getDesignatedCommodityList().size()>0;
        }

        public String getType() {
            return type;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDesignatedCommodityList(
                List<DesignatedCommodity> designatedCommodityList) {
            this.designatedCommodityList = designatedCommodityList;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLowPrice(String lowPrice) {
            this.lowPrice = lowPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotLowPrice(String notLowPrice) {
            this.notLowPrice = notLowPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        /**
         * Sets only the raw price; getPrice still returns lowPrice whenever that is non-empty.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductList(List<Object> productList) {
            this.productList = productList;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        @Override
        public String toString() {
            return "Item [packageId=" + packageId + ", productId=" + productId + ", name=" + name + ", price=" + price + ", originPrice=" + originPrice + ", description="
                    + description + ", icon=" + icon + ", validDate=" + validDate + ", background=" + background + ", productList=" + productList;
        }

    }

    /**
     * Commodity entry nested in a Product and read through the getters ending in 2, which the
     * Product constructor uses. It has no explicit serialVersionUID, so the JVM derives one from
     * the class shape.
     */
    public static class DesignatedCommodity implements Serializable {

        @SerializedName("productId")
        private String productId;
        @SerializedName("validDate")
        private String validDate;
        @SerializedName("productName")
        private String productName;
        @SerializedName("price")
        private String price;
        @SerializedName("originPrice")
        private String originPrice;
        @SerializedName("lowPrice")
        private String lowPrice;
        @SerializedName("notLowPrice")
        private String notLowPrice;


        public String getLowPrice2() {
            return lowPrice;
        }

        public String getNotLowPrice2() {
            return notLowPrice;
        }

        public String getOriginPrice2() {
            return originPrice;
        }

        public String getPrice2() {
            return price;
        }

        public String getProductId2() {
            return productId;
        }

        public String getProductName2() {
            return productName;
        }

        public String getValidDate2() {
            return validDate;
        }


    }
}
