package com.ixraren.ottplayer.external;

/**
 * Told when a layer of the player view (e.g. the episode list) has been dismissed.
 */
public interface IViewDissmissedListener {

    void onViewDissmissed();
}
