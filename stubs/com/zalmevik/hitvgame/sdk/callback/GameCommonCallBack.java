// Stand-in for the HiSense game/pay SDK's common callback interface (com.zalmevik.hitvgame.sdk.callback).
package com.zalmevik.hitvgame.sdk.callback;

public interface GameCommonCallBack {
    void onSuccess(String msg, int code);

    void onFailure(String msg, int code);
}
