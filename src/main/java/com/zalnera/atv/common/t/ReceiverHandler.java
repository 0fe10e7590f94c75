package com.zalnera.atv.common.t;

import android.content.Context;
import android.content.Intent;

/**
 * Global handler kept by IntentHolder (the update manager once the app starts): told about
 * start-up, receives the restart broadcast and takes the callback run before the update screen
 * opens.
 */
public interface ReceiverHandler {

    void onReceive(Context context, Intent intent);

    void init();

    void setCallback(ReceiverCallback callback);

    void stop();

    /**
     * At start-up (first screen): asks for the update state, as setCallback does, with no callback.
     */
    default void start() {
        setCallback(null);
    }

    default void clearAllPendingInstall() {
    }

    /**
     * The app was opened by another app through a pptv.atv link (SchemeFilterActivity); neither
     * handler (UpdateManager, IntentHolder's empty one) does anything with it.
     */
    default void onExternalLaunch() {
    }

    /**
     * Called right before the update screen is shown.
     */
    interface ReceiverCallback {
        void onFinished();
    }
}
