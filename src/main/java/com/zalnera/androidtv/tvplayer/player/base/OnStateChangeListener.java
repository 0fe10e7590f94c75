package com.zalnera.androidtv.tvplayer.player.base;

/** Told each new state of a BaseMediaPlayer. */
public interface OnStateChangeListener {
	void onStateChanged(BaseMediaPlayer player, int state);
}
