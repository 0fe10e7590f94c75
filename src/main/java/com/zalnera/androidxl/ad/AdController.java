/*
 * Contract for a launch-ad driver: start loading the ad, record the first app launch, and drop
 * pending handler work by token.
 */
package com.zalnera.androidxl.ad;

import android.content.Context;

public interface AdController {
    void loadAd();

    void markFirstLaunch(Context context);

    void removeCallbacksAndMessages(Object sender);
}
