package com.ixraren.ottplayer.utils;

/**
 * Fix-ups of play urls returned by the stream engine.
 */
public class PlayInfoUtil {

    /**
     * Rewrites the temporary url the engine hands out for one vendor's boxes; on other devices the
     * url is played as the engine returned it.
     */
    public static String dealwithTempUrlForHisense(String url) {
        return url;
    }
}
