package com.ixraren.ottplayer.protocols.iplayer;

/**
 * Player status listener
 */
public interface BaseStatusListener {

  /**
   * Player status listener.
   */
  void onStatus(int status, MediaPlayInfo info);

  /**
   * Player event listener.
   */
  void onEvent(int event, MediaPlayInfo info);
}
