package com.ixraren.ottplayer.error;

/**
 * Kinds of SdkError: connection (network/url), data (play info) and engine (player) errors.
 */
public class Type {
    public static final int TYPE_CONN = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_ENG = 3;
}
