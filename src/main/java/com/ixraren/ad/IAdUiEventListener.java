package com.ixraren.ad;

import com.zalnera.android.ad.vast.model.VastAdInfo;

/**
 * User-interface events of an ad: clicks, the skip key, the ad web view and its size.
 */
public interface IAdUiEventListener {

    void onAdClick(VastAdInfo infos, String opneLink);

    void onSkipAdClick(VastAdInfo infos);

    void onAdWebViewShow();

    void onAdWebViewHidden();

    void onAdSizeChanged(int width, int height);
}
