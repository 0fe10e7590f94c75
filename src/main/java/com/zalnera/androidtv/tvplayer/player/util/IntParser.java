package com.zalnera.androidtv.tvplayer.player.util;

/**
 * Integer query values of player links (start_pos): 0 when missing or not a number.
 */
public final class IntParser {
    private IntParser() {
    }

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
