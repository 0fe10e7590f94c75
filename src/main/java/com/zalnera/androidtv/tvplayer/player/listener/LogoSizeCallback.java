package com.zalnera.androidtv.tvplayer.player.listener;

/**
 * Told the measured size of the video surface, so the channel logo can be placed on it.
 */
public interface LogoSizeCallback {
    void callback(int w, int h);
}
