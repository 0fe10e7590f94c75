package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the player's info events to the wrapper (SystemMediaPlayer). */
final class SystemInfoListener implements MediaPlayer.OnInfoListener {
	private final SystemMediaPlayer owner;

	SystemInfoListener(SystemMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return owner.notifyInfo(what, extra);
	}
}
