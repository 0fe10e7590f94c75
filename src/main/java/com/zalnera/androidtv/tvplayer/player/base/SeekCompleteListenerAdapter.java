package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Seek completion of the player; the wrapper (AndroidMediaPlayer) reports no seek event. */
final class SeekCompleteListenerAdapter implements MediaPlayer.OnSeekCompleteListener {
	private final AndroidMediaPlayer owner;

	SeekCompleteListenerAdapter(AndroidMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}
}
