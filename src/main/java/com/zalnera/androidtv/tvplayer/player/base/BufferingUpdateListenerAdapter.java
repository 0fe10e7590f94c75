package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Buffering percentages of the player; the wrapper (AndroidMediaPlayer) reports no buffering event. */
final class BufferingUpdateListenerAdapter implements MediaPlayer.OnBufferingUpdateListener {
	private final AndroidMediaPlayer owner;

	BufferingUpdateListenerAdapter(AndroidMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}
