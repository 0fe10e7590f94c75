/*
 * Callbacks an ad controller uses to drive the launch screen: binding ad listeners, revealing the
 * ad view, and reporting that the ad ended.
 */
package com.zalnera.androidxl.view;

import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.PlayStateCallback;

public interface StartAdCallback {

    void showAdView();

    void bindAdListeners(FreshPlayStatusAdapter playStatusListener, PlayStateCallback adPlayStateCallback);

    void onAdFinished();
}
