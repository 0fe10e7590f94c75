package com.zalnera.androidtv.tvplayer.player.base;

import android.ppmedia.MediaPlayer;

/** Buffering percentages of the player; the wrapper (PPMediaPlayer) reports no buffering event. */
final class PPBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	private final PPMediaPlayer owner;

	PPBufferingUpdateListener(PPMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}
