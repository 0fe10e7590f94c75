package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the player's info events to the wrapper (AndroidMediaPlayer). */
final class InfoListenerAdapter implements MediaPlayer.OnInfoListener {
	private final AndroidMediaPlayer owner;

	InfoListenerAdapter(AndroidMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return owner.notifyInfo(what, extra);
	}
}
