/*
 * Re-exports the view ids of the legacy TV player's player and media_controller layouts under
 * short names, each copied from the launcher's R.id field of the same name, so player code reaches
 * them through this class. Renaming a view id in a layout breaks the build here until the matching
 * constant is renamed too, and a new view the player must find needs a new constant.
 */
package com.zalnera.androidtv.tvplayer;

import com.ixraren.launcher.R;

/**
 * View ids of the legacy TV player's layouts (player, media_controller), taken from R.
 */
public final class IdRes {
    /**
     * The constants are kept in alphabetical order of their names; a new id goes in at its place
     * in that order.
     */
    public static final int back_key_hint = R.id.back_key_hint;
    public static final int base_controller = R.id.base_controller;
    public static final int buffering_image = R.id.buffering_image;
    public static final int buffering_layout = R.id.buffering_layout;
    public static final int buffering_speed = R.id.buffering_speed;
    public static final int current_time = R.id.current_time;
    public static final int end_time = R.id.end_time;
    public static final int loading_background = R.id.loading_background;
    public static final int loading_progress = R.id.loading_progress;
    public static final int loading_source_traffic = R.id.loading_source_traffic;
    public static final int loading_title = R.id.loading_title;
    public static final int network_error_hint = R.id.network_error_hint;
    public static final int pause_view = R.id.pause_view;
    public static final int progress = R.id.progress;
    public static final int speeding_image = R.id.speeding_image;
    public static final int speeding_text = R.id.speeding_text;
    public static final int system_time = R.id.system_time;
    public static final int t_logoView = R.id.t_logoView;
    public static final int t_mediaLoading = R.id.t_mediaLoading;
    public static final int thumb_text = R.id.thumb_text;
    public static final int thumb_view = R.id.thumb_view;
    public static final int title = R.id.title;
    public static final int videoView = R.id.videoView;
}
