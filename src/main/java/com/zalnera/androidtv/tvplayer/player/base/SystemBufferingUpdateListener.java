package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Buffering percentages of the player; the wrapper (SystemMediaPlayer) reports no buffering event. */
final class SystemBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	private final SystemMediaPlayer owner;

	SystemBufferingUpdateListener(SystemMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}
