/*
 * Plain bean holding a payment platform code, a status code and a parent trade number, with a
 * toString such as UsrEntrust{payPlatform:1, status:0, outParentTradeNo:null}.
 */
package com.zalmevik.hitvganme.sdk.net.entrustbean;

public class UsrEntrust {

    private int payPlatform;

    private int status;

    private String outParentTradeNo;

    public String getOutParentTradeNo() {
        return outParentTradeNo;
    }

    public int getPayPlatform() {
        return payPlatform;
    }

    public int getStatus() {
        return status;
    }

    public void setOutParentTradeNo(String outParentTradeNo) {
        this.outParentTradeNo = outParentTradeNo;
    }

    public void setPayPlatform(int payPlatform) {
        this.payPlatform = payPlatform;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // A null outParentTradeNo prints as "null", because StringBuffer.append writes that text
        // for a null string.
        return new StringBuffer("UsrEntrust{")
                .append("payPlatform:").append(payPlatform).append(", status:")
                .append(status).append(", outParentTradeNo:")
                .append(outParentTradeNo).append('}').toString();
    }
}
