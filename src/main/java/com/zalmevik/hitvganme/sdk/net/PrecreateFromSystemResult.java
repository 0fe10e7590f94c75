/*
 * Plain holder for a pay-info id, a QR code string, a result code and a trade status, set and read
 * through getters and setters.
 */
package com.zalmevik.hitvganme.sdk.net;

public class PrecreateFromSystemResult extends ChcaDataReply {
    private String payInfoId;
    /**
     * The field is named qr_code, but its accessors are getQrcode and setQrcode.
     */
    private String qr_code;
    private String resultCode;
    private String tradeStatus;

    public String getPayInfoId() {
        return payInfoId;
    }

    public String getQrcode() {
        return qr_code;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setPayInfoId(String payInfoId) {
        this.payInfoId = payInfoId;
    }

    public void setQrcode(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
}
