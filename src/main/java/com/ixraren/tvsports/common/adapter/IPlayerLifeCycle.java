/*
 * Declares the pause, restart, stop and destroy callbacks of a player.
 */
package com.ixraren.tvsports.common.adapter;

public interface IPlayerLifeCycle {

    void onPlayerPause();

    void onPlayerRestart();

    void onPlayerStop();

    void onPlayerDestroy();

}
