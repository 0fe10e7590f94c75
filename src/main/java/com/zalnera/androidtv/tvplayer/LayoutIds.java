package com.zalnera.androidtv.tvplayer;

import com.ixraren.launcher.R;

/**
 * Layouts of the legacy TV player, taken from R.
 */
public final class LayoutIds {
    public static final int player = R.layout.tvplayer_player;
    public static final int media_controller = R.layout.tvplayer_media_controller;
}
