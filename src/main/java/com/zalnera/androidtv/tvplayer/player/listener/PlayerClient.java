package com.zalnera.androidtv.tvplayer.player.listener;

import com.zalnera.androidtv.tvplayer.player.TVPlayerParams;

/**
 * What the controller and the menus read from the player: whether a program is ready, the params
 * it plays and its title.
 */
public interface PlayerClient {
    boolean isPlayerReady();

    TVPlayerParams getPlayInfo();

    String getTitle();
}
