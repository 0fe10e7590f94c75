package com.zalnera.androidtv.tvplayer;

import com.ixraren.launcher.R;

/**
 * Property animators of the legacy TV player, taken from R: the buffering spinner and
 * the loading spinner.
 */
public final class AnimIds {
    public static final int buffering_rotate = R.animator.tvplayer_buffering_rotate;
    public static final int loading_progress = R.animator.tvplayer_loading_progress;
}
