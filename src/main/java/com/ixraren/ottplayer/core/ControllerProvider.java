package com.ixraren.ottplayer.core;

/**
 * Hands out the scene controller that drives playback: each call gives a new CentralController.
 */
public class ControllerProvider {

    public static BaseSceneController createInstance() {
        return new CentralController();
    }
}
