package com.ixraren.protocols;

/**
 * Constants of the player protocols, the older face of com.ixraren.ottplayer.app.Constants (its
 * ProductDataLevel and keys are inherited): the service level (SIT/PRE/PRD) whose hosts the data
 * urls use, the scene a play info is built for, and whether the carousel is opened for the
 * first time.
 */
public class Constants extends com.ixraren.ottplayer.app.Constants {

    public static ProductDataLevel HOST_LEVEL = ProductDataLevel.PRD;

    /** Cleared once the carousel screen has been opened. */
    public static boolean CARSOUL_FIRST_TIME = true;

    /** The scene a loading info is built for: normal play or the shop channels. */
    public enum SceneType {
        NORMAL,
        SHOP
    }
}
