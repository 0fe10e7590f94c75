// Stand-in for the HiSense game/pay SDK's entrust-query callback interface (com.zalmevik.hitvgame.sdk.callback).
package com.zalmevik.hitvgame.sdk.callback;

import com.zalmevik.hitvganme.sdk.net.entrustbean.EntrustResponse;

public interface GameQueryEntrustCallBack {
    void onSuccess(EntrustResponse response);

    void onFailure(String msg);
}
