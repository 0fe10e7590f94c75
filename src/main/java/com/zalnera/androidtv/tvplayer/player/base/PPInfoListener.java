package com.zalnera.androidtv.tvplayer.player.base;

import android.ppmedia.MediaPlayer;

/** Passes the player's info events to the wrapper (PPMediaPlayer). */
final class PPInfoListener implements MediaPlayer.OnInfoListener {
	private final PPMediaPlayer owner;

	PPInfoListener(PPMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return owner.notifyInfo(what, extra);
	}
}
