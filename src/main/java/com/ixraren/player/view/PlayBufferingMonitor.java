package com.ixraren.player.view;

/**
 * Watches the stalls (buffering) of the play a UI info shows; an implementation listens to the
 * info and raises its stall events on it.
 */
public abstract class PlayBufferingMonitor {
}
