// Stand-in for the HiSense game/pay SDK's callback interface (its jar's com.zalmevik.hitvgame.sdk.callback), with the calls the SDK code and the app make.
package com.zalmevik.hitvgame.sdk.callback;

import android.os.Bundle;

public interface GameCallBack {
    void onSuccess(Bundle bundle);

    void onFailure(String msg, int code);
}
