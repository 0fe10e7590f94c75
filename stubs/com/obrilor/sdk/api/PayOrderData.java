// Stand-in for the ObriLor pay SDK's order bean (com.obrilor.sdk.api.PayOrderData), which the SDK
// jar carried: the order the app hands to FunSdk.pay and the SDK's pay screen reads back from its
// Intent. Only the constructor the app calls.
package com.obrilor.sdk.api;

import java.io.Serializable;

public class PayOrderData implements Serializable {

    private final String extra;
    private final String appOrderCode;
    private final String orderType;
    private final String payMoney;
    private final String commodityName;
    private final String commodityId;
    private final int commodityCount;
    private final String serverId;
    private final String serverName;

    public PayOrderData(String extra, String appOrderCode, String orderType, String payMoney,
                        String commodityName, String commodityId, int commodityCount,
                        String serverId, String serverName) {
        this.extra = extra;
        this.appOrderCode = appOrderCode;
        this.orderType = orderType;
        this.payMoney = payMoney;
        this.commodityName = commodityName;
        this.commodityId = commodityId;
        this.commodityCount = commodityCount;
        this.serverId = serverId;
        this.serverName = serverName;
    }
}
