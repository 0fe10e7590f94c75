package com.zalnera.androidtv.tvplayer.player.base;

/** Told when a BaseMediaPlayer is prepared. */
public interface OnPreparedListener {
	void onPrepared(BaseMediaPlayer player);
}
