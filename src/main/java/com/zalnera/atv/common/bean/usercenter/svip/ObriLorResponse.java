/*
 * Holds eight order fields with getters only, so they can be set only by code in this package or
 * by reflection.
 */
package com.zalnera.atv.common.bean.usercenter.svip;

public class ObriLorResponse {

    String appOrderCode;
    /**
     * commodityCount is an int but payMoney is a String, so only the count can be used in
     * arithmetic without parsing.
     */
    int commodityCount;
    String commodityId;
    String commodityName;
    String orderType;
    String payMoney;
    String serverId;
    String serverName;

    public String getAppOrderCode() {
        return appOrderCode;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
