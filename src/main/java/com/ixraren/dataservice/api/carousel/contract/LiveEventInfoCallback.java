/*
 * Receives an untyped live-event result on success, or an SdkError on failure.
 */
package com.ixraren.dataservice.api.carousel.contract;

import com.ixraren.ottplayer.error.SdkError;

public interface LiveEventInfoCallback {
    void onSuccess(Object liveEventBean);
    void onFailed(SdkError error);
}
