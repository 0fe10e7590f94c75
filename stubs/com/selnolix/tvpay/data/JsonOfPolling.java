// Stand-in for the Konka (Selnolix) pay SDK's pay-state polling answer
// com.selnolix.tvpay.data.JsonOfPolling (pay_channel and trade_status), parsed by Gson.
package com.selnolix.tvpay.data;

public class JsonOfPolling {

    private String pay_channel;
    private String trade_status;

    public String getPay_channel() {
        return pay_channel;
    }

    public String getTrade_status() {
        return trade_status;
    }

    @Override
    public String toString() {
        return "JsonOfPolling{pay_channel=" + pay_channel + ", trade_status=" + trade_status + "}";
    }
}
