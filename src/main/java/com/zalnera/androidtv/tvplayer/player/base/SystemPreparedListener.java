package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the player's prepared event to the wrapper (SystemMediaPlayer). */
final class SystemPreparedListener implements MediaPlayer.OnPreparedListener {
	private final SystemMediaPlayer owner;

	SystemPreparedListener(SystemMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.prepared = true;
		owner.notifyPrepared();
	}
}
