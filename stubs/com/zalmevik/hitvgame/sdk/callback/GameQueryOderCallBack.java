// Stand-in for the HiSense game/pay SDK's order-query callback interface (com.zalmevik.hitvgame.sdk.callback).
package com.zalmevik.hitvgame.sdk.callback;

public interface GameQueryOderCallBack {
    void onSuccess(String msg, String tradeNum);

    void onPayWait(String msg, String tradeNum);

    void onQRScan(String msg, String tradeNum);

    void tooFrequently(String msg, String tradeNum);

    void onFailure(String msg, String tradeNum);
}
