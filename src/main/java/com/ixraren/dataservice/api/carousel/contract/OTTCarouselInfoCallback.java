/*
 * Receives an untyped carousel-info result on success, or an SdkError on failure.
 */
package com.ixraren.dataservice.api.carousel.contract;

import com.ixraren.ottplayer.error.SdkError;

public interface OTTCarouselInfoCallback {
    void onSuccess(Object carouselInfoBean);
    void onFailed(SdkError error);
}
