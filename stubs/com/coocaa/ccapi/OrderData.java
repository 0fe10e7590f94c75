// Stand-in for the Skyworth (Coocaa) pay SDK's order, com.coocaa.ccapi.OrderData: the setters the
// app calls.
package com.coocaa.ccapi;

/**
 * Order values are only stored here; getTradeId alone reads one back, for the purchase callback.
 */
public class OrderData {

    private String appcode;
    private String productName;
    private String productType;
    private String specialType;
    private String tradeId;
    private double amount;

    public void setappcode(String appcode) {
        this.appcode = appcode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setamount(double amount) {
        this.amount = amount;
    }
}
