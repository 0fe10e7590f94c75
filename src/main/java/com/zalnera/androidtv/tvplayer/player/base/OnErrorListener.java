package com.zalnera.androidtv.tvplayer.player.base;

/** Told a BaseMediaPlayer's error (what/extra as android.media.MediaPlayer gives them). */
public interface OnErrorListener {
	boolean onError(BaseMediaPlayer player, int what, int extra);
}
