package com.zalnera.atv.player.callback;

/**
 * What a play manager of the older generation is to its player (manager/VideoPlayManager implements
 * it). Nothing in the tree calls the player through this type, so it names no members.
 */
public interface PlayCallback {
}
