// Stand-in for the HiSense game/pay SDK's pay-state callback interface (com.zalmevik.hitvgame.sdk.callback).
package com.zalmevik.hitvgame.sdk.callback;

public interface GamePayCallBack {
    void onSuccess(String msg, int code);

    void onQRScan(String msg, int code);

    void onNoResulte(String msg, int code);

    void onFailure(String msg, int code);
}
