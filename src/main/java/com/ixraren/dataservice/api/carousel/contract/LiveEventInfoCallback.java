package com.ixraren.dataservice.api.carousel.contract;

import com.ixraren.protocols.error.NetError;

/**
 * onSuccess receives an untyped Object; UpdateLiveEvent casts it to LiveEventBean.
 */
public interface LiveEventInfoCallback {
    void onSuccess(Object liveEventBean);
    void onFailed(NetError error);
}
