package com.zalnera.androidtv.tvplayer.player.base;

/** Told the new video size of a BaseMediaPlayer. */
public interface OnVideoSizeChangedListener {
	void onVideoSizeChanged(int width, int height);
}
