package com.zalnera.androidtv.tvplayer;

import com.ixraren.launcher.R;

/**
 * Drawables of the legacy TV player, taken from R.
 */
public final class DrawableIds {
    public static final int loading_background = R.drawable.tvplayer_loading_background;
    public static final int speed_backward = R.drawable.tvplayer_speed_backward;
    public static final int speed_forward = R.drawable.tvplayer_speed_forward;
}
