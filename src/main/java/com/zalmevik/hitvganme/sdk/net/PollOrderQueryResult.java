/*
 * Plain holder for an order status, a result code and a server signature string, set and read
 * through getters and setters.
 */
package com.zalmevik.hitvganme.sdk.net;

public class PollOrderQueryResult extends ChcaDataReply {
    private String orderStatus;
    private String resultCode;
    private String signatureServer;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getSignatureServer() {
        return signatureServer;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSignatureServer(String signatureServer) {
        this.signatureServer = signatureServer;
    }

    /**
     * The text form shows only resultCode and orderStatus; signatureServer is left out, so it
     * never appears where this object is logged as a string.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("{");
        b.append("resultCode:");
        b.append(resultCode).append(",");
        b.append("orderStatus:");
        b.append(orderStatus);
        b.append("}");
        return b.toString();
    }
}
