package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Seek completion of the player; the wrapper (SystemMediaPlayer) reports no seek event. */
final class SystemSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	private final SystemMediaPlayer owner;

	SystemSeekCompleteListener(SystemMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}
}
