package com.zalnera.androidtv.tvplayer.player.base;

/** Told when a BaseMediaPlayer starts playing. */
public interface OnStartListener {
	void onStart(BaseMediaPlayer player);
}
