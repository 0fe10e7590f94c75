/*
 * Callback told when playback is prepared and when it completes.
 */
package com.zalnera.atv.player.callback;

public interface PlayStateCallback {

    void onPrepared();
    void onCompleted();
}
