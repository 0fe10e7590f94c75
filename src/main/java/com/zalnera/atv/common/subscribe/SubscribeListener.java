package com.zalnera.atv.common.subscribe;

import android.os.Bundle;

/**
 * Told when a subscribed game is about to start; data holds the reminder to show.
 */
public interface SubscribeListener {

    void onSubscribe(Bundle data);
}
