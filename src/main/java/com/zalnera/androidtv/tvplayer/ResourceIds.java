/*
 * Re-exports the legacy TV player's strings under short names, each read from the launcher's
 * R.string field of the same name with the tvplayer_ prefix dropped, so player code names them
 * without the prefix; a string renamed in the resources must be renamed here as well.
 */
package com.zalnera.androidtv.tvplayer;

import com.ixraren.launcher.R;

/**
 * Strings of the legacy TV player, taken from R.
 */
public final class ResourceIds {
    public static final int back_exit_hint = R.string.tvplayer_back_exit_hint;
    public static final int decode_error = R.string.tvplayer_decode_error;
    public static final int default_time = R.string.tvplayer_default_time;
    public static final int loading_source_traffic = R.string.tvplayer_loading_source_traffic;
    public static final int loading_traffic = R.string.tvplayer_loading_traffic;
    public static final int now_watch = R.string.tvplayer_now_watch;
    public static final int now_watch_episode = R.string.tvplayer_now_watch_episode;
    public static final int xiang_watch_date = R.string.tvplayer_xiang_watch_date;
}
