package com.zalnera.androidtv.tvplayer.player.base;

/** Told a BaseMediaPlayer's info event (what/extra as android.media.MediaPlayer gives them). */
public interface OnInfoListener {
	boolean onInfo(BaseMediaPlayer player, int what, int extra);
}
