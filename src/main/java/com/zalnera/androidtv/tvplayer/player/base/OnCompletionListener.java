package com.zalnera.androidtv.tvplayer.player.base;

/** Told when a BaseMediaPlayer reaches the end. */
public interface OnCompletionListener {
	void onCompletion(BaseMediaPlayer player);
}
