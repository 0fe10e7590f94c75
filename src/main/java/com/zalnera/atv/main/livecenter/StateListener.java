/*
 * Callback contract reporting whether playback is currently running.
 */
package com.zalnera.atv.main.livecenter;

public interface StateListener {
    void onStateChanged(boolean isPlaying);
}
