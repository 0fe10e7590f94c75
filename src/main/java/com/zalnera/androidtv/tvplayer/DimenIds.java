package com.zalnera.androidtv.tvplayer;

import com.ixraren.launcher.R;

/**
 * Dimensions of the legacy TV player's seek bar, taken from R.
 */
public final class DimenIds {
    public static final int seekbar_padding = R.dimen.tvplayer_seekbar_padding;
    public static final int thumb_width = R.dimen.tvplayer_thumb_width;
}
