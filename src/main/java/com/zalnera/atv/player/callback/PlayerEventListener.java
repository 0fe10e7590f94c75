package com.zalnera.atv.player.callback;

/**
 * Adds no methods and only extends PlayerEventMarker.
 */
public interface PlayerEventListener extends
                                    PlayerEventMarker {
}
