package com.ixraren.dataservice.api.carousel;

import com.ixraren.ottplayer.error.SdkError;

/**
 * Result of an SN carousel query (ISNCarouselData): the program list or the channel list, as an
 * untyped Object like the sibling contract callbacks, or the error.
 */
public interface SNEpgLooplInfoCallback {
    void onSuccess(Object carouselInfoBean);
    void onChannelSuccess(Object channelInfoBean);
    void onFailed(SdkError error);
}
